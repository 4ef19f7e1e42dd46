package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base class used for validating the three basic values of a variable
 * 1. Minimum Value,
 * 2. Default Value
 * 3. Maximum Value
 * 
 */
public abstract class VariableTypeValidator {
    /**
     * Performs specific validation on the Variable data types.
     * 
     * @param node the node to process.
     * 
     * @return never <code>null</code>.
     */
    public Collection<NodeFault> performValidation(ContentNode node) {

        // The three checks always all run, in this order, so faults are listed as presence, then
        // type, then range.
        Validator.notNull("node", node);
        List<NodeFault> allFaults = new ArrayList<NodeFault>();
        
        // The checks are split into separate methods so each variable type
        // can supply its own logic.
        allFaults.addAll(checkHasValues(node));
        allFaults.addAll(checkValueTypes(node));
        allFaults.addAll(checkValidValues(node));
        return allFaults;
    }

    
    /** Abstract method for checking which of the min/default/max values are allowed or required for the data type. */
    public abstract List<NodeFault> checkHasValues(ContentNode node);
    
    /** 
     * Abstract method ensuring min/default/max values are of the same data types as per variable. 
     */
    public abstract List<NodeFault> checkValueTypes(ContentNode node);
    
    /** 
     * Abstract method for checking logical rules of min/default/max values IF APPLICABLE for specific data type. 
     *  
     *  For example in integer variables --> minValue has to be less than maxValue etc.
     */
    public abstract List<NodeFault> checkValidValues(ContentNode node);    
    
    /**
     * Validate the ordering of Min/Default/Max values.
     * This is done using double precision irrespective of the variable type.
     * 
     * @param minimumValue minimum value for the variable.
     * @param defaultValue default value for the variable.
     * @param maximumValue maximum value for the variable.
     * @param variableName name of the variable, used in fault messages.
     * 
     * @return Collection of faults found. 
     */
    public static Collection<NodeFault> checkRanges(Number minimumValue, Number defaultValue, Number maximumValue, String variableName) {
        // Null bounds are skipped, so any single value or an absent pair gives no fault.
        List<NodeFault> allFaults = new ArrayList<NodeFault>();
        
        // The negated comparison also faults when a double bound is NaN, since every comparison
        // with NaN is false.
        if (minimumValue != null && maximumValue != null && 
                !(minimumValue.doubleValue() < maximumValue.doubleValue())) {
            String faultErrorMsg = "The minimum value must be less than the maximum value for the variable named " + variableName;
            allFaults.add(new NodeFault(Boolean.TRUE, faultErrorMsg)); 
        }
        
        // Min may equal default, and default may equal max, but min must be strictly below max;
        // e.g. 1, 1, 2 passes and 2, 2, 2 fails only the first check.
        if (minimumValue != null && defaultValue != null && 
                !(minimumValue.doubleValue() <= defaultValue.doubleValue())) {
            String faultErrorMsg = "The minimum value must be less than or equal to the default value for the variable named " + variableName;
            allFaults.add(new NodeFault(Boolean.TRUE, faultErrorMsg));
        }
        
        if (defaultValue != null && maximumValue != null && 
                !(defaultValue.doubleValue() <= maximumValue.doubleValue())) {
            String faultErrorMsg = 
                "The default value must be less than or equal to the maximum value for the variable named " + variableName;
            allFaults.add(new NodeFault(Boolean.TRUE, faultErrorMsg) );
        }
        
        return allFaults;
    }
}
