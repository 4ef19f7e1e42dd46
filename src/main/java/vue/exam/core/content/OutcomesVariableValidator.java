package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import vue.exam.driver.control.evaluators.VariableType;

/**
 * {@link OutcomesVariableValidator} is responsible for performing semantic validation against an
 * {@link NodeType#OUTCOMES} {@link ContentNode} to verify that it contains the expected
 * {@link NodeType#OUTCOME_VARIABLE} nodes.
 * <p>
 * The criteria by which this rule is enforced is that {@link NodeType#OUTCOMES} with
 * {@link AttributeKey#EVALUATION_ENGINE} that matches the {@link EvaluationEngineType} which this
 * {@link OutcomesVariableValidator} was constructed with have contained {@link NodeType#OUTCOME_VARIABLE}
 * nodes that contain the expected variable names.
 *
 * @see NodeType#OUTCOMES
 * @see NodeType#OUTCOME_VARIABLE
 * @see ContentNode
 *
 */
public final class OutcomesVariableValidator
    extends BaseNodeValidator {
    /**
     * The {@link EvaluationEngineType} to check.
     */
    private final EvaluationEngineType evalEngineType;
    /**
     * The expected outcome variables.
     */
    private final OutcomesVariable[] variables;

    /**
     * Constructs a {@linkplain OutcomesVariableValidator} that validates whether or not the
     * variables specified exist within outcomes element nodes that have an evaluation engine
     * attribute value that matches the specified {@link EvaluationEngineType} {@code evalEngineType}.
     *
     * @param evalEngineType
     *        Specifies the {@link EvaluationEngineType} to check.
     *        Cannot be {@code null}.
     * @param variables
     *        Represents the tests or variables expected when evaluating a content node.
     */
    public OutcomesVariableValidator(final EvaluationEngineType evalEngineType, final OutcomesVariable... variables) {
        // Chain Superconstructor
        super(AttributeKey.EVALUATOR);
        // Validate
        Validator.notNull("evalEngineType", evalEngineType);
        // At least one variable is required, so the missing-variables report always has something
        // to list.
        Validator.notNull("variables", variables);
        Validator.notEmpty("variables", variables);

        // Configure Member Variables
        this.evalEngineType = evalEngineType;
        // The array is copied so that later changes to the caller's array do not alter the
        // expected variables.
        this.variables = new OutcomesVariable[variables.length];

        // Populate variable data member
        System.arraycopy(variables, 0, this.variables, 0, variables.length);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        // Container For Node Faults
        List<NodeFault> faults;
        EvaluationEngineType engine;

        faults = new ArrayList<NodeFault>();
        // The engine attribute is cast to EvaluationEngineType; a node with no engine does not
        // match and yields no faults.
        engine = (EvaluationEngineType) node.getAttribute(AttributeKey.EVALUATION_ENGINE);

        if (evalEngineType.equals(engine)) {
            final ContentNode[] variableNodes;
            final Map<String, OutcomesVariable> expectedVariablesMap;
            final Set<String> missingVariableNames;

            variableNodes = (ContentNode[]) node.getAttribute(AttributeKey.OUTCOME_VARIABLES);
            // The map is rebuilt on every call; a duplicate name in variables keeps only the last
            // entry.
            expectedVariablesMap = buildNameToVariableMap();
            missingVariableNames = new HashSet<String>(expectedVariablesMap.keySet());

            if (variableNodes != null) {
                for (final ContentNode variableNode : variableNodes) {
                    final Object variableName;
                    final OutcomesVariable outcomesVariable;

                    // The name is used as a map key without a cast, so a non-String name simply
                    // finds no entry.
                    variableName = variableNode.getAttribute(AttributeKey.VARIABLE_NAME);
                    outcomesVariable = expectedVariablesMap.get(variableName);
                    missingVariableNames.remove(variableName);

                    if (outcomesVariable == null) {
                        // Each variable whose name is not among the expected ones adds one fault.
                        faults.add(new NodeFault(true, true, "U"));
                    }

                    variableNode.getAttribute(AttributeKey.VARIABLE_TYPE);
                }
            }

            // This reports whenever any expected variable has no matching variable node.
            if (!missingVariableNames.isEmpty()) {
                final StringBuilder buffy;
                // Example output: Evaluation Engine 'X' is missing expected outcome variables:
                // [score:[NUMBER]] .
                buffy = new StringBuilder("Evaluation Engine '" + engine.toString() +
                    "' is missing expected outcome variables: ");

                for (final OutcomesVariable variable : variables) {
                    if (!missingVariableNames.contains(variable.getName())) {
                        continue;
                    }
                    buffy.append('[');
                    buffy.append(variable.getName());
                    buffy.append(':');
                    buffy.append(Arrays.toString(variable.getTypes()));
                    buffy.append("] ");
                }

                faults.add(new NodeFault(true, true, buffy.toString()));
            }
        }

        return faults.toArray(new NodeFault[faults.size()]);
    }

    /**
     * Coverts {@linkplain OutcomesVariableValidator#variables}
     * to a {@link Map} where the key is the name of the expected outcomes variable name.
     *
     * @return A {@linkplain OutcomesVariable} {@link Map} where the key a corresponding
     * {@linkplain String} variable name.
     */
    private Map<String, OutcomesVariable> buildNameToVariableMap() {
        // Container For Return
        final Map<String, OutcomesVariable> result;

        // Construct Return Container
        result = new HashMap<String, OutcomesVariable>(2);

        // The keys are exact names, so lookups are case-sensitive.
        for (final OutcomesVariable variable : variables) {
            result.put(variable.getName(), variable);
        }

        return result;
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.ContentNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // All checks need the node's engine and children, so they are done in acceptContent.
        return EMPTY_FAULT_LIST; //nothing to do
    }

    /**
    * The name and the types of an expected outcomes variable.
    */
   public static final class OutcomesVariable {
       /**
        * The name of the outcomes variable.
        * <p>
        * This string is never null.
        */
       private final String name;
       /**
        * The one or more {@linkplain VariableType}s of the outcomes variable.
        * <p>
        * This value is never null or empty.
        */
       private final VariableType[] types;

       /**
        * The name must be non-null and at least one type is required; the types array is copied so
        * later changes to the caller's array do not affect it.
        */
       public OutcomesVariable(final String variableName, final VariableType...variableTypes) {
           // Delegate and Validate
           super();
           Validator.notNull("variableName", variableName);
           Validator.notNull("variableTypes", variableTypes);
           Validator.notEmpty("variableTypes", variableTypes);

           // Assign Member Variables
           name = variableName;
           types = new VariableType[variableTypes.length];

           // Populate Variable Types
           System.arraycopy(variableTypes, 0, types, 0, variableTypes.length);
       }

       /**
        * Retrieves
        * @return
        * Returns the {@linkplain #name} member variable.
        */
       public String getName() {
           return name;
       }

       /**
        * Retrieves
        * @return
        * Returns the {@linkplain #types} member variable.
        */
       public VariableType[] getTypes() {
           // The internal array itself is returned, so callers must not modify it.
           return types;
       }
   }
}
