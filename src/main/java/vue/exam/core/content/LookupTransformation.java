/*
 * Maps an integer score to an integer through a sorted table in one of four ways, each a singleton
 * constant. The static block builds each constant as an anonymous subclass that supplies its own
 * transform. It then fixes the list that getMembers exposes read-only and that selectorFromString
 * searches. stream writes the class type, the stream version and the constant's toString text.
 * unstream checks that version and looks the constant up again from the decoded text.
 */
package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.SortedMap;

import vue.type.SelectorEnumeration;

@Deprecated
public abstract class LookupTransformation extends SelectorEnumeration
        implements Streamable {
    public static final LookupTransformation INTERPOLATE;
    public static final LookupTransformation LOOKUP;
    public static final LookupTransformation PERCENTILE_RANK;
    public static final LookupTransformation ROUND;
    /**
     * unstream accepts only a stream version of 0; any other number makes it throw
     * StreamException.
     */
    private static final int STREAM_VERSION = 0;
    private static final List<LookupTransformation> selectors;

    private LookupTransformation(String name, String label) {
        super(name, label);
    }

    public static List<LookupTransformation> getMembers() {
        return Collections.unmodifiableList(selectors);
    }

    public static LookupTransformation selectorFromString(String label) {
        Enumeration e = Collections.enumeration(selectors);
        return (LookupTransformation) selectorFromString(e, label);
    }

    /**
     * Implementations cast the table's keys and values to Integer, so other types throw
     * ClassCastException. With an empty table every variant throws NoSuchElementException: three
     * through firstKey, and LOOKUP because no key is contained.
     */
    public abstract int transform(Integer key, SortedMap lookupTable);

    public void stream(StreamEncoder encoder) {
        if (encoder == null)
            throw new IllegalArgumentException("Null: encoder");
        encoder.encodeType(getClass(), STREAM_VERSION).encodeString(toString());
    }

    public static LookupTransformation unstream(StreamDecoder decoder,
            int version) throws StreamException {
        if (decoder == null)
            throw new IllegalArgumentException("Null: decoder");
        if (version != STREAM_VERSION)
            throw new StreamException("Incompatible version: Expected "
                    + STREAM_VERSION + "; got " + version);
        // A NoSuchElementException from the label lookup is rethrown as StreamException, with the
        // original kept as its cause.
        try { return selectorFromString(decoder.decodeString()); }
        catch (NoSuchElementException ex) { throw new StreamException(
            "Failed to unstream SectionOrder", ex); }
    }

    static {
        INTERPOLATE = new LookupTransformation("Interpolate", "Interpolate") {
            public int transform(Integer value, SortedMap lookupTable) {
                Integer intMin = (Integer) lookupTable.firstKey();
                Integer intMax = (Integer) lookupTable.lastKey();

                // A value at or below the smallest key gets that key's value, and a value above
                // the largest key gets the largest key's value. Only values past the smallest key
                // and up to the largest reach the else branch, so headMap and tailMap there are
                // never empty.
                if(value <= intMin)
                    return (Integer) lookupTable.get(intMin);
                else if (value > intMax)
                    return (Integer) lookupTable.get(intMax);
                else {
                    // headMap excludes the key itself, so a key between entries, or an exact
                    // match on a later key, gets its lower neighbour.
                    Integer lo = (Integer) lookupTable.headMap(value).lastKey();
                    Integer hi = (Integer) lookupTable.tailMap(value).firstKey();
                    Integer intLoValue = (Integer) lookupTable.get(lo);
                    Integer intHiValue = (Integer) lookupTable.get(hi);

                    float diff = intHiValue.floatValue() - intLoValue.floatValue();
                    float scale = diff / (hi.floatValue() - lo.floatValue());

                    // This is linear interpolation rounded by Math.round. With {10:100, 20:200}
                    // and a value of 15, diff is 100 and scale is 10, so the result is 100 + 50 =
                    // 150. An exact match on a later key spans the full gap and gives back that
                    // key's value.
                    return intLoValue + Math.round(scale * (value - lo));
                }
            }
        };
        LOOKUP = new LookupTransformation("Lookup", "Lookup") {
            public int transform(Integer value, SortedMap lookupTable) {
                // Only a key in the table has a value; any other key throws.
                if (lookupTable.containsKey(value))
                    return (Integer) lookupTable.get(value);
                throw new NoSuchElementException("key value of " + value
                        + " not found in lookup table.");
            }
        };
        PERCENTILE_RANK = new LookupTransformation("Percentile Rank",
                "Percentile Rank") {
            public int transform(Integer value, SortedMap lookupTable) {
                Integer intMin = (Integer) lookupTable.firstKey();
                Integer intMax = (Integer) lookupTable.lastKey();
                if(value <= intMin)
                    return (Integer) lookupTable.get(intMin);
                else if (value > intMax)
                    return (Integer) lookupTable.get(intMax);
                else {
                    // Takes the value's own key, else the nearest key below it, so with
                    // {10:1, 20:2} the value 15 maps to 1 and the value 20 maps to 2.
                    Integer key = lookupTable.containsKey(value) ? value
                            : (Integer) lookupTable.headMap(value).lastKey();
                    return (Integer) lookupTable.get(key);
                }
            }
        };
        ROUND = new LookupTransformation("Round", "Round") {
            public int transform(Integer value, SortedMap lookupTable) {
                Integer intMin = (Integer) lookupTable.firstKey();
                Integer intMax = (Integer) lookupTable.lastKey();
                if(value <= intMin)
                    return (Integer) lookupTable.get(intMin);
                else if (value > intMax)
                    return (Integer) lookupTable.get(intMax);
                else {
                    // As in INTERPOLATE, lo is the nearest key strictly below the value and hi is
                    // the nearest key at or above it.
                    Integer lo = (Integer) lookupTable.headMap(value).lastKey();
                    Integer hi = (Integer)lookupTable.tailMap(value).firstKey();

                    // Takes the nearer key, and a tie goes to the lower one. With {10:1, 20:2}, 15
                    // gives 1 and 16 gives 2. An exact key match is zero distance from hi, so it
                    // returns its own value.
                    if (Math.abs(value - lo) <= Math.abs(value - hi))
                        return (Integer) lookupTable.get(lo);
                    else
                        return (Integer) lookupTable.get(hi);
                }
            }
        };

        // This order is the order getMembers returns and the order handed to selectorFromString.
        selectors = Arrays.asList(new LookupTransformation[] {
            PERCENTILE_RANK,
            LOOKUP,
            ROUND,
            INTERPOLATE
        });
    }
}
