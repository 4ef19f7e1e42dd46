package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vue.exam.driver.control.evaluators.Variable;
import vue.exam.driver.control.evaluators.VariableType;

/**
 * Responsible for validating a variable node. 
 */
public final class VariableNodeValidator extends BaseNodeValidator {    
    /** Maintains a  map of Variable types to validators for those types**/
    private static final Map<VariableType, VariableTypeValidator> variableTypeValidators = 
        new HashMap<VariableType, VariableTypeValidator>(5);
    
    static {
        // Every VariableType that acceptNode can meet needs an entry here, or the lookup returns
        // null and the delegation throws.
        variableTypeValidators.put(VariableType.INTEGER, new VariableIntegerValidator());
        variableTypeValidators.put(VariableType.DOUBLE, new VariableDoubleValidator());
        variableTypeValidators.put(VariableType.BOOLEAN, new VariableBooleanValidator());
        variableTypeValidators.put(VariableType.STRING, new VariableStringValidator());
    }
    
    /**
     * Constructs a VariableNodeValidator class.
     */
    public VariableNodeValidator() {
        // These keys are what the base validator takes as the allowed attributes of a variable
        // node.
        super(AttributeKey.TITLE,
              AttributeKey.VARIABLE_ALIAS,
              AttributeKey.VARIABLE_DEFAULT_VALUE,
              AttributeKey.VARIABLE_MAX_VALUE,
              AttributeKey.VARIABLE_MIN_VALUE,
              AttributeKey.VARIABLE_NAME,
              AttributeKey.VARIABLE_TYPE,
              AttributeKey.RESPONSE_NAME);
    }    
    
    /** {@inheritDoc} */
    @Override
    public NodeFault[] acceptAttribute(ContentNode node, AttributeKey key, Object value) {
        // Perform basic validation on the current attribute.
        List<NodeFault> faults = new ArrayList<NodeFault>();
        // Base faults come first so the returned array keeps them ahead of the name check.
        List<NodeFault> baseFaults = Arrays.asList(super.acceptAttribute(node, key, value));
        faults.addAll(baseFaults);
        
        // Validate the variable name and alias.
        if (key.equals(AttributeKey.VARIABLE_NAME) || key.equals(AttributeKey.VARIABLE_ALIAS)) {
            // The same legality rule covers both names and aliases, and the fault text does not
            // say which one failed.
            if (!Variable.isLegalName((String) value)) {
                faults.add(new NodeFault(Boolean.TRUE, "The variable name/alias contains a character that is not allowed." ));
            }
        }
        
        // Return the errors list.
        return faults.toArray(new NodeFault[faults.size()]);
    }
    
    /** {@inheritDoc} */
    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
        // The dictionary is checked but not used; the node alone decides the result.
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        return acceptNode(node);
    }
    
    /**
     * {@inheritDoc}
     * 
     * Delegates validation to the validator registered for the variable's type.
     */
    @Override
    public NodeFault[] acceptNode(ContentNode node) {
        Validator.notNull("node", node);
        List<NodeFault> faults = new ArrayList<NodeFault>();
        
        // Get the type of variable. In the event that no type is defined default to integer
        VariableType type = (VariableType) node.getLocalAttribute(AttributeKey.VARIABLE_TYPE);
        // A node with no local type is validated as an integer.
        if (type == null) {
            type = VariableType.INTEGER;
        }
        
        // Delegate validation based on the Variable Type  
        VariableTypeValidator variableTypeValidator = variableTypeValidators.get(type);
        // A type without a registered validator gives a null here and fails with a
        // NullPointerException.
        faults.addAll(variableTypeValidator.performValidation(node));
        
        return faults.toArray(new NodeFault[faults.size()]);
    }
    
}
