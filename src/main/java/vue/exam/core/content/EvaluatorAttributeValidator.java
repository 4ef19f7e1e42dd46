/*
 * Checks the evaluators attached to a node as a group: the ACT_LOOKUP engine's input variable, and
 * the uniqueness of output variable names across all evaluators. One pass gathers every outcome
 * variable, the lookup parameters and the lookup engine's own variable names. The input variable
 * named in those parameters must then be found among the gathered variables, must not be one of
 * the lookup engine's outputs, and must be Integer. validateNameVariables then rereads the
 * evaluators and reports each name produced twice, and nothing is checked when the evaluator array
 * is null or empty.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import vue.exam.driver.control.evaluators.VariableType;

/**
 * Validates the key EVALUATOR attribute
 */
public final class EvaluatorAttributeValidator extends BaseNodeValidator {
    public EvaluatorAttributeValidator() {
        super(AttributeKey.EVALUATOR);
    }
    
    @Override
    public NodeFault[] acceptContent(
        final ContentNode node, 
        final ContentDictionary dictionary
    ) {
        // Faults from the lookup check and the uniqueness check share this list, in that order.
        List<NodeFault> faults = new ArrayList<NodeFault>();
        ContentNode[] evaluators = (ContentNode[])node.getAttribute(
            AttributeKey.EVALUATOR
        );
        
        if ((evaluators != null) && (evaluators.length > 0)) {
            Collection<ContentNode> allOutcomeVars 
                = new ArrayList<ContentNode>();
            Collection<String> lookupOutcomeVars
                = new ArrayList<String>();
            ContentNode lookupParams = null;
            
            // Outcome variables from every evaluator are pooled, so the lookup input may come from
            // any evaluator, including the lookup one itself.
            for (int i = 0, limit = evaluators.length; i < limit; ++i) {
                ContentNode[] ov = (ContentNode[])evaluators[i]
                    .getLocalAttribute(
                    AttributeKey.OUTCOME_VARIABLES
                );
                
                if (ov != null) {
                    allOutcomeVars.addAll(Arrays.asList(ov));
                }
                
                EvaluationEngineType engineType
                    = (EvaluationEngineType)evaluators[i]
                        .getLocalAttribute(
                        AttributeKey.EVALUATION_ENGINE
                    );
                
                // Calling equals on the constant treats a null engine as simply not a lookup. When
                // several evaluators use ACT_LOOKUP, lookupParams ends up holding those of the
                // last one, while the variable names of each are added.
                if (EvaluationEngineType.ACT_LOOKUP.equals(engineType)) {
                    lookupParams = (ContentNode)evaluators[i]
                        .getLocalAttribute(
                        AttributeKey.EVALUATION_PARAMETERS
                    ); 
                    lookupOutcomeVars.addAll(
                        engineType.getVariableNames()
                    );
                }
            }
            
            // Without lookup parameters no lookup check runs and only the name uniqueness check
            // follows.
            if (lookupParams != null) {
                String inputVarName 
                    = (String)lookupParams.getLocalAttribute(
                    AttributeKey.INPUT_VARNAME
                );
                boolean nameFound = false;
                
                for (ContentNode outcomeVar : allOutcomeVars) {
                    String outcomeVarName = (String)outcomeVar
                        .getLocalAttribute(
                        AttributeKey.VARIABLE_NAME
                    );
                    VariableType outcomeVarType;
                    
                    // Variables with no name cannot match the input and are passed over.
                    if (outcomeVarName == null) {
                        continue;
                    }
                    
                    outcomeVarType = (VariableType)outcomeVar
                        .getLocalAttribute(
                        AttributeKey.VARIABLE_TYPE
                    );
                    
                    // Only the first variable whose name equals the input is judged; the break
                    // ends the scan, so later variables with that name are not checked here.
                    if (!nameFound && outcomeVarName.equals(inputVarName)) {
                        nameFound = true;
                        
                        // A clash with the lookup engine's own output names is reported in
                        // preference to the type check, so a match yields at most one fault.
                        if (lookupOutcomeVars.contains(inputVarName)) {
                            faults.add(new NodeFault(
                                true,
                                "Lookup input variable "
                                + inputVarName
                                + " cannot have the same name "
                                + "as one of its outcome variables"
                            ));
                        } else if (!VariableType.INTEGER.equals(outcomeVarType)) {
                            faults.add(new NodeFault(
                                true,
                                "data type of Lookup input variable '"
                                + inputVarName
                                + "' must be Integer, found "
                                + outcomeVarType
                             ));
                        }
                        break;
                    }
                }
                // Also reached when the input name is null, since equals on a non-null name never
                // matches null.
                if (!nameFound) {
                    faults.add(new NodeFault(
                        true,
                        "Lookup input variable "
                        + inputVarName
                        + " not found in any evaluator in "
                        + node.getName()
                    ));
                }
            }
            
            // verify all variable names used in all Evaluators
            // are unique
            validateNameVariables(
                node, 
                faults
            );
        }
        
        return faults.toArray(new NodeFault[faults.size()]);
    }
    
    /**
     * verifies that variable names outputed by Evaluators are
     * unique.
     */
    private void validateNameVariables(
        ContentNode node,
        Collection<NodeFault> faults
    ) {
        // The evaluators are read again here through getAttribute, not getLocalAttribute as in
        // acceptContent.
        ContentNode[] evaluators = (ContentNode[])node.getAttribute(
            AttributeKey.EVALUATOR
        );
        Collection<String> variableNames = new ArrayList<String>();
        
        if (evaluators != null) {
            for (ContentNode evaluator : evaluators) {
                ContentNode[] variableNodes
                    = (ContentNode[])evaluator.getAttribute(
                    AttributeKey.OUTCOME_VARIABLES
                );
                
                if (variableNodes == null) {
                    continue;
                }
                
                for (ContentNode variableNode : variableNodes) {
                    // The alias, when present, is the name that counts: a variable "score" aliased
                    // "total" clashes with another named or aliased "total", not with one named
                    // "score".
                    String varName = (String) variableNode.getAttribute(
                        AttributeKey.VARIABLE_ALIAS
                    );
                    if (varName == null) {
                        varName = (String) variableNode.getAttribute(
                            AttributeKey.VARIABLE_NAME
                        );
                    }
                    // Each repeat after the first adds its own fault, so three evaluators
                    // producing "x" give two faults; contains on a list is linear, making the
                    // check quadratic in the variable count.
                    if (variableNames.contains(varName)) {
                        faults.add(new NodeFault(
                            true, true,
                            "Two evaluators produce the same "
                            + "variable '"
                            + varName
                            + '\''));
                    } else {
                        variableNames.add(varName);
                    }
                }
            }
        }
    }
    
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // Node-level acceptance adds no faults.
        return EMPTY_FAULT_LIST;
    }
}
