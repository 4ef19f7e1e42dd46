package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

public final class VariableBooleanValidator
    extends VariableTypeValidator
{

    /**
     * Boolean type variable can't have a minimum value or maximum value attributes.
     *
     * @param node The variable content node to validate.
     * @return a list of faults for all attributes that shouldn't be set. 
     */
    public List<NodeFault> checkHasValues(ContentNode node) {
        // Only local attributes are checked, so values inherited from elsewhere never produce a
        // fault.
        Validator.notNull("node", node);
        List<NodeFault> allFaults = new ArrayList<NodeFault>();
        String minimumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MIN_VALUE);
        String maximumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MAX_VALUE);

        String faultErrorMsg;
        // The minimum and the maximum are reported separately, so having both set gives two
        // faults.
        if (minimumValue != null) {
            faultErrorMsg = "The variable "
                + node.getLocalAttribute(AttributeKey.VARIABLE_NAME)
                + " is of type " + node.getLocalAttribute(AttributeKey.VARIABLE_TYPE)
                + " and can not have a minimum value.";
            allFaults.add(new NodeFault(true, faultErrorMsg));
        }

        if (maximumValue != null) {
            faultErrorMsg = "The variable "
                + node.getLocalAttribute(AttributeKey.VARIABLE_NAME)
                + " is of type " + node.getLocalAttribute(AttributeKey.VARIABLE_TYPE)
                + " and can not have a maximum value.";
            allFaults.add(new NodeFault(true, faultErrorMsg));
        }

        return allFaults;
    }

    /**
     * nop.
     *
     * @param node The variable content node to validate.
     * @return an empty list.
     */
    public List<NodeFault> checkValidValues(ContentNode node) {
        return new ArrayList<NodeFault>();
    }

    /**
     * Make sure the default value, if given, is of type boolean ("true" or "false").
     *
     * @param node The variable content node to validate.
     * @return a list of faults for value mismatch.
     */
    public List<NodeFault> checkValueTypes(ContentNode node) {
        Validator.notNull("node", node);
        List<NodeFault> allFaults = new ArrayList<NodeFault>();

        String defaultValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_DEFAULT_VALUE);

        String faultErrorMsg;
        if (defaultValue != null) {
            // The check ignores case, so "TRUE" and "False" are accepted. An empty string produces
            // a fault.
            if (!"true".equalsIgnoreCase(defaultValue)
                    && !"false".equalsIgnoreCase(defaultValue)) {
                faultErrorMsg = "The variable "
                    + node.getLocalAttribute(AttributeKey.VARIABLE_NAME)
                    + " is of type " + node.getLocalAttribute(AttributeKey.VARIABLE_TYPE)
                    + ", but the default value (" + defaultValue + ") is not of same type";
                allFaults.add(new NodeFault(true, faultErrorMsg));
            }
        }

        return allFaults;
    }
    
}
