package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

public final class VariableDoubleValidator
    extends VariableTypeValidator
{

    /**
     * nop.
     *
     * @param node The variable content node to validate.
     * @return an empty list
     */
    public List<NodeFault> checkHasValues(ContentNode node) {
        return new ArrayList<NodeFault>();
    }

    /**
     * Make sure minimum value, default value and maximum value form a valid
     * range.
     *
     * @param node The variable content node to validate.
     * @return a list of faults due to invalid ranges.
     */
    public List<NodeFault> checkValidValues(ContentNode node) {
        Validator.notNull("node", node);
        List<NodeFault> allFaults = new ArrayList<NodeFault>();

        String minimumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MIN_VALUE);
        String defaultValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_DEFAULT_VALUE);
        String maximumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MAX_VALUE);

        // A value that cannot be parsed turns into null here, so the range check skips it. The
        // type check reports it separately.
        Number ddMinimumValue = minimumValue != null ? parseDouble(minimumValue) : null;
        Number ddDefaultValue = defaultValue != null ? parseDouble(defaultValue) : null;
        Number ddMaximumValue = maximumValue != null ? parseDouble(maximumValue) : null;

        // Check ranges for the values.
        allFaults.addAll(checkRanges(ddMinimumValue, ddDefaultValue, ddMaximumValue, (String) node.getLocalAttribute(AttributeKey.VARIABLE_NAME)));

        return allFaults;
    }

    /**
     * Make sure that all values are of type double.
     *
     * @param node The variable content node to validate.
     * @return a list of faults for all values of invalid type.
     */
    public List<NodeFault> checkValueTypes(ContentNode node) {
        Validator.notNull("node", node);
        List<NodeFault> allFaults = new ArrayList<NodeFault>();

        String minimumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MIN_VALUE);
        String defaultValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_DEFAULT_VALUE);
        String maximumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MAX_VALUE);

        String faultErrorMsg;
        // Double.parseDouble also accepts forms such as "NaN", "Infinity", "1e3" and "2d", and it
        // trims surrounding whitespace.
        if (minimumValue != null && parseDouble(minimumValue) == null) {
            faultErrorMsg = "The variable " 
                + node.getLocalAttribute(AttributeKey.VARIABLE_NAME)
                + " is of type " + node.getLocalAttribute(AttributeKey.VARIABLE_TYPE)
                + ", but the minimum value (" + minimumValue + ") is not of the same type.";
            allFaults.add(new NodeFault(true, faultErrorMsg));
        }
        if (defaultValue != null && parseDouble(defaultValue) == null) {
            faultErrorMsg = "The variable " 
                + node.getLocalAttribute(AttributeKey.VARIABLE_NAME)
                + " is of type " + node.getLocalAttribute(AttributeKey.VARIABLE_TYPE)
                + ", but the default value (" + defaultValue + ") is not of the same type.";
            allFaults.add(new NodeFault(true, faultErrorMsg));
        }
        if (maximumValue != null && parseDouble(maximumValue) == null) {
            faultErrorMsg = "The variable " 
                + node.getLocalAttribute(AttributeKey.VARIABLE_NAME) 
                + " is of type " + node.getLocalAttribute(AttributeKey.VARIABLE_TYPE)
                + ", but the maximum value (" + maximumValue + ") is not of the same type.";
            allFaults.add(new NodeFault(true, faultErrorMsg));
        }

        return allFaults;
    }

    /**
     * Parses the input string as a double, if it can't be parsed returns null.
     */
    private static Double parseDouble(String rangeValue) {
        // The argument must not be null; callers check for null before calling.
        Validator.notNull("rangeValue", rangeValue);
        Double result = null;
        try {
            result = Double.parseDouble(rangeValue);
        } catch (NumberFormatException ignore) {
        }

        return result;
    }
    
}
