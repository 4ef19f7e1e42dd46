/*
 * Validates a mapped-evaluator content node. The single-attribute check screens the mapping scale.
 * The whole-node check looks for required attributes, applies the rounding mode and precision
 * rules, and checks for a usable lookup table. That table step also rewrites the node's
 * LOOKUP_TABLE attribute, converting its keys according to the mapping scale, so acceptNode
 * changes the node as well as reporting on it. acceptContent only checks its arguments and then
 * delegates to acceptNode.
 */
package vue.exam.core.content;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MappedEvaluatorNodeValidator extends BaseNodeValidator
{

    /**
     * Construct a new instance of <code>MappedEvaluatorNodeValidator</code>.
     */
    public MappedEvaluatorNodeValidator()
    {
        // acceptNode walks these five keys; it treats all of them as required except ROUNDING_MODE
        // and PRECISION.
        super(AttributeKey.LOOKUP_TABLE,
                  AttributeKey.INPUT_VARNAME,
                  AttributeKey.MAPPING_SCALE,
                  AttributeKey.ROUNDING_MODE,
                  AttributeKey.PRECISION);
    }


    /**
     * {@inheritDoc}
     */
    public NodeFault[] acceptAttribute(ContentNode node,
                                                           AttributeKey attKey,
                                                           Object value)
    {
        // The superclass's faults are kept, and any scale fault is appended after them.
        NodeFault[] superFaults = super.acceptAttribute(node, attKey, value);
        List<NodeFault> faults = new ArrayList<NodeFault>(
                Arrays.asList(superFaults));
        if (attKey == AttributeKey.MAPPING_SCALE)
        {
            //ok, now we check and see if the mapping_scale is a String, if so
            //we need to move forward with checking to see if it contains
            //a value of nominal or interpolative or continuous plus a
            //rounding mode.
            if (value.getClass().equals(String.class))
            {
                String scale = (String) value;

                // The continuous set holds upper-case names, so the scale is upper-cased first.
                // For example, "continuous_round_up" is accepted and "linear" is rejected.
                if (!"NOMINAL".equalsIgnoreCase(scale)
                    && !"INTERPOLATIVE".equalsIgnoreCase(scale)
                    && !continuousScales.contains(scale.toUpperCase()))
                {
                      faults.add(new NodeFault(true,
                              AttributeKey.MAPPING_SCALE + "must be one of " +
                                      "\"NOMINAL\", \"INTERPOLATIVE\", or " +
                                      continuousScales.toString() +
                                      "; received: " + scale));
                  }
            }
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }


    /**
     * Requires a non-null <code>node</code> and <code>dictionary</code>.
     *
     * @throws IllegalArgumentException If <code>node</code> is null.
     * @throws IllegalArgumentException If <code>dictionary</code> is null.
     */

    public NodeFault[] acceptContent(ContentNode node,
                                                         ContentDictionary dictionary)
    {
        if(node == null)
            throw new IllegalArgumentException("Null: node");
        if(dictionary == null)
            throw new IllegalArgumentException("Null: dictionary");

        return acceptNode(node);
    }

    /**
     * Requires a non-null <code>node</code>.
     *
     * @throws IllegalArgumentException If <code>node</code> is null.
     */

    public NodeFault[] acceptNode(ContentNode node)
    {
        if (node == null)
        {
            throw new IllegalArgumentException("Null: node");
        }

        List<NodeFault> faults = new ArrayList<NodeFault>();

        Iterator iter = getPermittedKeys().iterator();
        AttributeKey key;

        while (iter.hasNext())
        {
            key = (AttributeKey)iter.next();

            // ROUNDING_MODE and PRECISION are optional here; validateRoundingModeAndPrecision
            // decides whether they may appear at all.
            if ((node.getAttribute(key) == null) &&
                (key != AttributeKey.ROUNDING_MODE) &&
                (key != AttributeKey.PRECISION))
            {
                faults.add(new NodeFault(true, true,
                          "missing required processing parameter " + key));
            }
        }

        // add errors for an unrecognized rounding mode when the mapping scale
        // is INTERPOLATIVE, or for rounding mode or precision attrs given
        // with any other mapping scale
        faults.addAll(MappedEvaluatorNodeValidator.validateRoundingModeAndPrecision(node));
        // When the table is non-empty and the scale is recognized, this replaces the node's
        // LOOKUP_TABLE attribute with a converted map. Its faults follow the rounding faults.
        faults.addAll(MappedEvaluatorNodeValidator.validateLookupTable(node));

        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * The accepted continuous scale names are plain CONTINUOUS or CONTINUOUS with a rounding
     * suffix.
     */
    private static final String [] contScales =
        {"CONTINUOUS_ROUND_CEILING",
         "CONTINUOUS_ROUND_DOWN",
         "CONTINUOUS_ROUND_FLOOR",
         "CONTINUOUS_ROUND_HALF_DOWN",
         "CONTINUOUS_ROUND_HALF_EVEN",
         "CONTINUOUS_ROUND_HALF_UP",
         "CONTINUOUS",
         "CONTINUOUS_ROUND_UP"};
    /**
     * Membership tests are case-sensitive, which is why every caller upper-cases the scale before
     * testing.
     */
    private static final Collection<String> continuousScales =
            new HashSet<String>(Arrays.asList(contScales));


    /**
     * Convert the given map's keys (of String type)
     * into Double objects. Non-string or invalid
     * keys will generate an entry in the fault list.
     *
     * @return a map with Double keys
     */
    private static Map convertMapKeysToDouble(final Map src,
            final List<NodeFault> faults, final String fieldName)
    {
        if (src == null)
            throw new IllegalArgumentException("Null: src");
        if (faults == null)
            throw new IllegalArgumentException("Null: faults");
        if (fieldName == null)
            throw new IllegalArgumentException("Null: fieldName");

        // An empty map is returned as the same instance rather than as a converted copy.
        if (src == null || src.isEmpty())
            return src;

        // map keys may be Strings or Doubles

        Map<Object, Object> result = new TreeMap<Object, Object>();

        // The TreeMap result is sorted by key. Null keys and keys that are neither String nor
        // Double add a fault and are left out, and so do unparseable Strings, so the result can
        // hold fewer entries than src. Keys that parse to the same Double, such as "1" and "1.0",
        // collapse into one entry, and the later one in src's iteration order wins.
        for (Object srcKey : src.keySet())
        {
            if (srcKey == null)
            {
                faults.add(new NodeFault(true, "Found a null key in map " +
                        fieldName + "; keys must be non-null Strings"));
            }
            else if (srcKey instanceof String)
            {
                try
                {
                    // For example "2.5" becomes 2.5, while "abc" throws NumberFormatException,
                    // which is caught below.
                    Double dbleKey = new Double(srcKey.toString());
                    result.put(dbleKey, src.get(srcKey));
                }
                catch (NumberFormatException nfe)
                {
                    faults.add(new NodeFault(true,
                            "Error converting map keys to Doubles in " +
                            fieldName + ": " + nfe.getMessage()));
                }
                catch (Exception e)
                {
                    faults.add(new NodeFault(true,
                            "Error in converting map keys in " +
                            fieldName + ": " + e.getMessage()));
                }
            }
            else if (srcKey instanceof Double)
            {
                result.put(srcKey, src.get(srcKey));
            }
            else
            {
                faults.add(new NodeFault(true,
                        "Expected key of type String or Double, found key " +
                        "of type " + srcKey.getClass() + " in " + fieldName));
            }
        }

        return result;
    }

    /**
     * Requires <code>src</code> non-null.
     */
    private static Map convertMapKeysToLowerCaseStrings(Map src,
            List<NodeFault> faults, String fieldName)
    {
        if (src == null)
            throw new IllegalArgumentException("Null: src");
        if (faults == null)
            throw new IllegalArgumentException("Null: faults");
        if (fieldName == null)
            throw new IllegalArgumentException("Null: fieldName");

        // all map keys must be Strings

        Map<String, Object> map = new LinkedHashMap<String, Object>();

        // Keys are trimmed and lower-cased, so " Pass" and "pass" become one key and the later
        // value in src's order wins. The LinkedHashMap keeps src's iteration order.
        for (Object srcKey : src.keySet())
        {
            if (srcKey == null)
            {
                faults.add(new NodeFault(true,
                        "Found a null key in map " + fieldName +
                        "; keys must be non-null Strings"));
            }

            if (srcKey != null && !(srcKey instanceof String))
            {
                faults.add(new NodeFault(true,
                        "Expected key of type String, found key of type " +
                        srcKey.getClass() + " in " + fieldName));
            }

            if (srcKey instanceof String)
            {
                String key = srcKey.toString().toLowerCase().trim();
                map.put(key, src.get(srcKey));
            }
        }

        return map;
    }

    /**
     * Returns UNNECESSARY for null, so an INTERPOLATIVE node with no rounding mode passes. Returns
     * null for an unknown name.
     */
    private static RoundingMode roundingModeFromString(String roundingModeStr)
    {
        if (roundingModeStr == null)
            return RoundingMode.UNNECESSARY;

        roundingModeStr = roundingModeStr.trim().toUpperCase();
        // Removing the prefix lets both spellings match: " round_half_up " becomes "HALF_UP",
        // which is the name of RoundingMode.HALF_UP, and "half_up" works too.
        roundingModeStr = roundingModeStr.replace("ROUND_", "");

        for (RoundingMode e: RoundingMode.values())
        {
            if (e.toString().equals(roundingModeStr))
                return e;
        }

        return null;
    }

    private static Collection<NodeFault> validateLookupTable(ContentNode node)
    {
        List<NodeFault> faults = new ArrayList<NodeFault>(5);

        // The cast assumes a Map, so an attribute of another type throws ClassCastException here.
        Map lookupTable = (Map)node.getAttribute(AttributeKey.LOOKUP_TABLE);

        if (lookupTable == null)
        {
            faults.add(
                new NodeFault(true,
                    "missing required processing parameter " +
                    AttributeKey.LOOKUP_TABLE));
        }
        else
        {
            if (lookupTable.isEmpty())
            {
                faults.add(
                    new NodeFault(true,
                        "processing parameter '" + AttributeKey.LOOKUP_TABLE +
                        "' must define at least one entry"));
            }
            else
            {
                // A null scale gets no conversion and no fault here, because acceptNode already
                // reports it as missing.
                String scale = (String) node.getAttribute(AttributeKey.MAPPING_SCALE);

                if (scale != null)
                {
                    // Continuous scales are tested first. They keep the values as given and change
                    // only the keys to Doubles.
                    if (continuousScales.contains(scale.toUpperCase()))
                    {
                        // The converted map replaces the attribute even when conversion added
                        // faults, so entries with bad keys are gone from the node afterwards.
                        node.setAttribute(AttributeKey.LOOKUP_TABLE,
                                MappedEvaluatorNodeValidator.convertMapKeysToDouble(
                                lookupTable, faults, AttributeKey.LOOKUP_TABLE.toString()));
                    }
                    else if ("NOMINAL".equalsIgnoreCase(scale))
                    {
                        node.setAttribute(AttributeKey.LOOKUP_TABLE,
                                MappedEvaluatorNodeValidator.convertMapKeysToLowerCaseStrings(
                                lookupTable, faults, AttributeKey.LOOKUP_TABLE.toString()));
                    }
                    else if ("INTERPOLATIVE".equalsIgnoreCase(scale))
                    {
                        // INTERPOLATIVE asks convertMap for both Double keys and Double values.
                        node.setAttribute(AttributeKey.LOOKUP_TABLE,
                                BaseNodeValidator.convertMap(
                                lookupTable,
                                Double.class,
                                Double.class,
                                faults,
                                AttributeKey.LOOKUP_TABLE.toString()));
                    }
                    else
                    {
                      faults.add(new NodeFault(true,
                              AttributeKey.MAPPING_SCALE + "must be one of " +
                                      "\"NOMINAL\", \"INTERPOLATIVE\", or " +
                                      continuousScales.toString() +
                                      "; received: " + scale));
                    }
                }
            }
        }

        return faults;
    }

    private static Collection<NodeFault> validateRoundingModeAndPrecision(
                                                             ContentNode node)
    {
        Collection<NodeFault> faults = new ArrayList<NodeFault>();

        String mappingScale =
            (String) node.getAttribute(AttributeKey.MAPPING_SCALE);
        String roundingMode =
            (String) node.getAttribute(AttributeKey.ROUNDING_MODE);
        Integer precision =
            (Integer) node.getAttribute(AttributeKey.PRECISION);

        // This test is case-sensitive, unlike the other scale checks. A scale of "interpolative"
        // falls to the else branch, so a rounding mode or precision given with it is rejected.
        if ("INTERPOLATIVE".equals(mappingScale))
        {
            RoundingMode mode = roundingModeFromString(roundingMode);

            if (mode == null)
            {
                // token not recognized

                String modes = "";

                // Builds "ROUND_UP, ROUND_DOWN, ..." from every RoundingMode, in enum declaration
                // order.
                for (RoundingMode m : RoundingMode.values())
                {
                    if (modes.length() > 0)
                        modes += ", ";
                    modes += "ROUND_" + m;
                }

                faults.add(
                    new NodeFault(true, true,
                        "Rounding mode [" + roundingMode +
                        "] does not match one of [" + modes + "]"));
            }
        }
        else
        {
            // For any other scale, including null, both attributes must be absent. Under
            // INTERPOLATIVE, precision is not checked beyond its cast.
            if (roundingMode != null)
                faults.add(
                    new NodeFault(true, true, "The attribute \"rounding_mode" +
                    "\" is not allowed for a mapping scale of " + mappingScale));

            if (precision != null)
                faults.add(
                    new NodeFault(true, true, "The attribute \"precision" +
                    "\" is not allowed for a mapping scale of " + mappingScale));
        }

        return faults;
    }
}
