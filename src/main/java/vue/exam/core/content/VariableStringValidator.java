/*
 * Enforces that a string variable has no minimum or maximum value, while leaving its default free.
 * Only checkHasValues can report faults. The type and range checks return empty lists, because any
 * text is a valid string and strings have no ordering rules here.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of VariableTypeValidator for String Variables. 
 * 
 */
public final class VariableStringValidator extends VariableTypeValidator {

    
    /** {@inheritDoc} */
    @Override
    public List<NodeFault> checkHasValues(ContentNode node) { 
        Validator.notNull("node", node);
        List<NodeFault> allFaults = new ArrayList<NodeFault>();
        String minimumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MIN_VALUE);
        String maximumValue = (String) node.getLocalAttribute(AttributeKey.VARIABLE_MAX_VALUE);
        // Presence alone triggers the fault, so even an empty-string minimum is reported. A node
        // with both bounds set gets two faults.
        if (minimumValue != null) {
            String faultErrorMsg = "The variable " + node.getLocalAttribute(AttributeKey.VARIABLE_NAME) + " is of type " +
                    node.getLocalAttribute(AttributeKey.VARIABLE_TYPE) + " and can not have a minimum value.";                    
            allFaults.add(new NodeFault(Boolean.TRUE, faultErrorMsg)); 
        }
        
        if (maximumValue != null) {
            String faultErrorMsg = "The variable " + node.getLocalAttribute(AttributeKey.VARIABLE_NAME) + " is of type " +
                    node.getLocalAttribute(AttributeKey.VARIABLE_TYPE) + " and can not have a maximum value.";                    
            allFaults.add(new NodeFault(Boolean.TRUE, faultErrorMsg)); 
        }
        return allFaults;
    }


    /** {@inheritDoc} */
    @Override
    public List<NodeFault> checkValidValues(ContentNode node) {
        // Nothing special to do.  Just return an empty list.
        return new ArrayList<NodeFault>();
    }


    /** {@inheritDoc} */
    @Override
    public List<NodeFault> checkValueTypes(ContentNode node) {
        // Any value is a valid string, so just return an empty list.
        return new ArrayList<NodeFault>();
    }


}
