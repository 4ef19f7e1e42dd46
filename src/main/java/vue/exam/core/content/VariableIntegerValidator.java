/*
 * Validates an integer variable's minimum, default and maximum attributes, which are held on the
 * node as strings. Presence is never checked. checkValueTypes reports each string that does not
 * parse as an int. checkValidValues parses the same strings and hands them to the shared
 * checkRanges ordering test. Both checks use parseInteger, which turns an unparseable string into
 * null instead of throwing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation for integer variables.
 * 
 */
public final class VariableIntegerValidator extends VariableTypeValidator {
    
    /** {@inheritDoc} */
    @Override
    public List<NodeFault> checkHasValues(ContentNode node) { 
        // integer variable always has a valid value so just return an empty list
        return new ArrayList<NodeFault>();
    }

    /** {@inheritDoc} */
    @Override
    public List<NodeFault> checkValidValues(ContentNode node) {
        Validator.notNull("node", node);
        List<NodeFault> allFaults = new ArrayList<NodeFault>();
        String minimumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MIN_VALUE);
        String defaultValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_DEFAULT_VALUE);
        String maximumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MAX_VALUE);
        // A value that fails to parse becomes null here, so checkRanges skips every comparison
        // that involves it; the type fault for that value comes from checkValueTypes instead. For
        // min "5", default "x" and max "3", only the min-versus-max test runs, and it fails.
        Number intMinimumValue = minimumValue != null ? parseInteger(minimumValue) : null;
        Number intDefaultValue = defaultValue != null ? parseInteger(defaultValue) : null;
        Number intMaximumValue = maximumValue != null ? parseInteger(maximumValue) : null;
        
        // checkRanges compares as doubles. It requires min to be strictly below max but lets the
        // default equal either bound, so min "10", default "10" and max "10" give one fault, for
        // min not being below max.
        allFaults.addAll(checkRanges(intMinimumValue, intDefaultValue, intMaximumValue, (String) node.getLocalAttribute(AttributeKey.VARIABLE_NAME)));
        return allFaults;
    }

    /** {@inheritDoc} */
    @Override
    public List<NodeFault> checkValueTypes(ContentNode node) {
        Validator.notNull("node", node);
        List<NodeFault> allFaults = new ArrayList<NodeFault>();
        String minimumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MIN_VALUE);
        String defaultValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_DEFAULT_VALUE);
        String maximumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MAX_VALUE);
        // Each of the three values is tested on its own and absent values are skipped, so a node
        // can collect up to three faults here.
        if (minimumValue != null && parseInteger(minimumValue) == null) {
            String faultErrorMsg = "The variable " + node.getLocalAttribute(AttributeKey.VARIABLE_NAME) + " is of type " +
                    node.getLocalAttribute(AttributeKey.VARIABLE_TYPE) + ", but the minimum value (" + 
                    minimumValue + ") is not of the same type.";
            allFaults.add(new NodeFault(Boolean.TRUE, faultErrorMsg)); 
        }
        if (defaultValue != null && parseInteger(defaultValue) == null) {
            String faultErrorMsg = "The variable " + node.getLocalAttribute(AttributeKey.VARIABLE_NAME) + " is of type " +
                    node.getLocalAttribute(AttributeKey.VARIABLE_TYPE) + ", but the default value (" + 
                    defaultValue + ") is not of the same type.";
            allFaults.add(new NodeFault(Boolean.TRUE, faultErrorMsg)); 
        }
        if (maximumValue != null && parseInteger(maximumValue) == null) {
            String faultErrorMsg = "The variable " + node.getLocalAttribute(AttributeKey.VARIABLE_NAME) + " is of type " +
                    node.getLocalAttribute(AttributeKey.VARIABLE_TYPE) + ", but the maximum value (" + 
                    maximumValue + ") is not of the same type.";
            allFaults.add(new NodeFault(Boolean.TRUE, faultErrorMsg));             
        }
        return allFaults;
    }

    /**
     * Parse the rangeValue as an Integer value.   If the rangeValue can't
     * be parsed correctly we return null. 
     *  
     * @param rangeValue the value to parse
     *
     * @return the value as an Integer or null if the string can't be parsed. 
     */
    private static Integer parseInteger(String rangeValue) {
        Validator.notNull("rangeValue", rangeValue);
        try {
            // Integer.parseInt accepts only an optional leading sign followed by digits. So "1.5",
            // " 7" with a leading space, and "2147483648", which exceeds the int range, all end up
            // as null.
            return Integer.parseInt(rangeValue);
        } catch (NumberFormatException ignore) {
            return null;
        }
    }
    
}
