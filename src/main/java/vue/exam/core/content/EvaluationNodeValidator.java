/*
 * Checks evaluation nodes: an engine and outcome variables must be present, and each declared
 * outcome variable must match a name and type the engine reports. Attribute checks start from the
 * base validator's faults and add VariableMatcher's outcome-variable checks whenever an
 * outcome-variable array is set. acceptContent reads the engine and variables, runs the
 * per-variable check, then the same VariableMatcher pass. Faults are gathered in lists and
 * returned as arrays, and a null node or dictionary throws instead.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vue.exam.driver.control.evaluators.VariableType;

public final class EvaluationNodeValidator extends BaseNodeValidator {
    public EvaluationNodeValidator() {
        super(
            AttributeKey.EVALUATION_ENGINE,
            AttributeKey.EVALUATION_PARAMETERS,
            AttributeKey.OBJECTS_CONDITION,
            AttributeKey.OUTCOME_VARIABLES,
            AttributeKey.VARIABLE_NAME
        );
    }
    
    @Override
    public NodeFault[] acceptAttribute(
        final ContentNode node,
        final AttributeKey key,
        final Object value
    ) {
        // The base validator's faults come first, so this override only adds to them and never
        // drops one.
        List<NodeFault> faults = new ArrayList<NodeFault>(
            Arrays.asList(super.acceptAttribute(node, key, value))
        );
        
        // isAssignableFrom also accepts arrays of ContentNode subtypes, since Java arrays are
        // covariant; null or any other value type skips the VariableMatcher pass.
        if ((key == AttributeKey.OUTCOME_VARIABLES) 
            && (value != null)
            && ContentNode[].class.isAssignableFrom(value.getClass())
        ) {
            faults.addAll(
                VariableMatcher.validateOutcomeVariables((ContentNode[])value)
            );
        }
        
        return faults.toArray(new NodeFault[faults.size()]);
    }

    @Override
    public NodeFault[] acceptContent(
        final ContentNode node, 
        final ContentDictionary dictionary
    ) {
        if (node == null) {
            throw new IllegalArgumentException("Null: node");
        } else if (dictionary == null) {
            throw new IllegalArgumentException("Null: dictionary");
        }
        
        List<NodeFault> faults = new ArrayList<NodeFault>();
        ContentNode[] outcomeVariables = (ContentNode[])node.getAttribute(
            AttributeKey.OUTCOME_VARIABLES
        );
        EvaluationEngineType engineType = (EvaluationEngineType)node.getAttribute(
            AttributeKey.EVALUATION_ENGINE
        );
        
        // The engine is checked before the variables, so a node missing both gets only one fault,
        // for the engine, and variables are checked only when both are present.
        if (engineType == null) {
            faults.add(
                new NodeFault(
                    true,
                    "Missing required attribute: " 
                    + AttributeKey.EVALUATION_ENGINE
                )
            );
        } else if (outcomeVariables == null) {
            faults.add(
                new NodeFault(
                    true,
                    "Missing required attribute: "
                    + AttributeKey.OUTCOME_VARIABLES
                )
            );
        } else {
            // Each variable is checked against the engine first, then the whole array goes through
            // VariableMatcher, so one bad variable can draw faults from both passes.
            for (ContentNode variable : outcomeVariables) {
                EvaluationNodeValidator.validateOutcomeVariable(
                    faults, 
                    node,
                    variable, 
                    engineType
                );
            }
            faults.addAll(
                VariableMatcher.validateOutcomeVariables(outcomeVariables)
            );
        }
        
        return faults.toArray(new NodeFault[faults.size()]);
    }
    
    /**
     * Checks that an outcome variable is one the engine returns and
     * has the type the engine expects for it.
     */
    private static void validateOutcomeVariable(
        List<NodeFault> faults,
        ContentNode evaluationNode,
        ContentNode outcomeVariable,
        EvaluationEngineType engineType
    ) {
        // Engines with dynamic variable names skip every check here, as there is no fixed name
        // list or type to compare against.
        if (!engineType.hasDynamicVariableNames()) {
            String name 
                = ((String)outcomeVariable.getAttribute(
                    AttributeKey.VARIABLE_NAME
            ));
            VariableType variableType
                = ((VariableType)outcomeVariable.getAttribute(
                    AttributeKey.VARIABLE_TYPE
                ));
            // The expected type is looked up before the name check but is only used once the name
            // is known to be among the engine's variables.
            VariableType expectedType = engineType.getVariableType(
                name, 
                evaluationNode
            );
            
            // An unknown name yields one fault and no type check; otherwise a type fault is added
            // only when the engine gives a non-null expected type that differs from the declared
            // one.
            if (!engineType.getVariableNames().contains(name)) {
                faults.add(
                    new NodeFault(
                        true,
                        "Invalid variable defined.  The variable "
                        + name
                        + " is not a variable returned by "
                        + engineType
                        + '.'
                    )
                );
            } else if ((expectedType != null) 
                && !expectedType.equals(variableType)
            ) {
                String alias = (String)outcomeVariable.getAttribute(
                    AttributeKey.VARIABLE_ALIAS
                );
                // When an alias is set it follows the quoted name, so name score with alias s
                // reads "score" (aliased "s") in the message.
                StringBuffer varName = new StringBuffer();
    
                varName.append('"').append(name).append('"');
                if (alias != null) {
                    varName.append(" (aliased \"")
                        .append(alias)
                        .append("\")");
                }
                faults.add(
                    new NodeFault(
                        true,
                        "Invalid type for variable "
                        + varName
                        + ": Expected "
                        + expectedType
                        + "; found "
                        + variableType
                        + '.'
                    )
                );
            }
        }
    }
    
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        if (node == null) {
            throw new IllegalArgumentException("Null: node");
        }
        
        // Node-level acceptance adds no faults; it only rejects a null node.
        return EMPTY_FAULT_LIST;
    }
    
    @Override
    public boolean translateOnLoad() {
        return true;
    }
}
