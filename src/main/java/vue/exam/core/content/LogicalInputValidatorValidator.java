package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vue.exam.driver.ui.controllers.validator.LogicalOperator;
import vue.exam.driver.ui.controllers.validator.RelationalOperator;

/**
 * Validate relationships between the logical operator and validation method.
 */
public final class LogicalInputValidatorValidator extends BaseNodeValidator {

	/**
	 * Construct a new instance.
	 */
	public LogicalInputValidatorValidator() {
	}

	/**
	 * Identify for a given relationship the other relational operators that may pose a conflict.
	 *
	 * <p>
	 * For example, if rel_op1 is GT and rel_op2 is GTE and both represent & attributes, then either the GT or the GTE is
	 * sufficient for the comparison. However, only the non-error case exists when rel_op1 is LT, where the final
	 * constraint is no valid value may exists.
	 *
	 * <p>
	 * The name of this field does not reflect the purpose very well; a more suitable name might be
	 * CONFLICTING_RELATIONAL_OPERATORS_FOR_LOGICAL_AND. However, the definition seems better.
	 */
	private static final Map<String, List<String>> CONFLICTING_RELATIONAL_OPS = new HashMap<String, List<String>>(6);

	/*
	 * Populate our conflicting operators map.
	 */
	static {
		// Each key maps to the operators that can contradict it under AND; a value is the pair
		// that the key's bound could exclude, such as GT 10 with LT 5.
		CONFLICTING_RELATIONAL_OPS.put(RelationalOperator.GT.toString(),
				Arrays.asList(new String[] { RelationalOperator.LT.toString(), RelationalOperator.LTE.toString() }));
		CONFLICTING_RELATIONAL_OPS.put(RelationalOperator.GTE.toString(),
				Arrays.asList(new String[] { RelationalOperator.LT.toString(), RelationalOperator.LTE.toString() }));
		CONFLICTING_RELATIONAL_OPS.put(RelationalOperator.LT.toString(),
				Arrays.asList(new String[] { RelationalOperator.GT.toString(), RelationalOperator.GTE.toString() }));
		CONFLICTING_RELATIONAL_OPS.put(RelationalOperator.LTE.toString(),
				Arrays.asList(new String[] { RelationalOperator.GT.toString(), RelationalOperator.GTE.toString() }));
		// EQ lists itself too, so two equalities to different values, such as EQ 3 and EQ 4, are
		// caught.
		CONFLICTING_RELATIONAL_OPS.put(RelationalOperator.EQ.toString(),
				Arrays.asList(new String[] { RelationalOperator.EQ.toString(), RelationalOperator.NEQ.toString() }));

		// This last one is a hack and does not do much. In theory, we could account for value mismatches, but it
		// does not seem safe to equate integers and decimals anyway. By doing nothing, we at least favor false negatives.
		CONFLICTING_RELATIONAL_OPS.put(RelationalOperator.NEQ.toString(), new ArrayList<String>(0));
	}

	/**
	 * Map holding mapping of enums to user friendly text.
	 */
	private static final Map<String, String> OPERATOR_DESCRIPTION = new HashMap<String, String>(5);

	// Populate the descriptions.
	static {
		OPERATOR_DESCRIPTION.put(RelationalOperator.GT.toString(), "greater than");
		OPERATOR_DESCRIPTION.put(RelationalOperator.GTE.toString(), "greater than or equal to");
		OPERATOR_DESCRIPTION.put(RelationalOperator.LT.toString(), "less than");
		OPERATOR_DESCRIPTION.put(RelationalOperator.LTE.toString(), "less than or equal to");
		OPERATOR_DESCRIPTION.put(RelationalOperator.EQ.toString(), "equal to");
		OPERATOR_DESCRIPTION.put(RelationalOperator.NEQ.toString(), "not equal to");
	}

	/**
	 * Validate the content node against the dictionary; this validator only checks the node data against itself and
	 * thus need not implement this method.
	 *
	 * @param node
	 *            the node to validate
	 * @param dictionary
	 *            the dictionary to access for this validation
	 * @return an array of faults if any exists; otherwise, this returns an empty array.
	 */
	@Override
	public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
		return EMPTY_FAULT_LIST;
	}

	/**
	 * Validate the input validator methods to ensure that the logical operator is valid.
	 *
	 * <p>
	 * While all types must equate to at least &gt; and &lt;, we treat unequal as a special case. It is like its
	 * namesake; i.e. it is only able to detect a non-match because it lacks an = modifier.
	 *
	 * @param node
	 *            the node to validate
	 * @return an array of node faults, if any exist
	 */
	@Override
	public NodeFault[] acceptNode(ContentNode node) {

		Validator.notNull("node", node);
		Collection<NodeFault> faults = new ArrayList<NodeFault>(0);

		// The value (character, word, etc) are not relevant for this validation type. In the event that the author
		// provided an invalid operator for the matching, that is caught by validation.
		validate(node, "Character Count", NodeType.LENGTH_INPUT_VALIDATOR, AttributeKey.LENGTH, faults);
		validate(node, "Word Count", NodeType.WORD_COUNT_INPUT_VALIDATOR, AttributeKey.LENGTH, faults);
		validate(node, "Precision", NodeType.PRECISION_INPUT_VALIDATOR, AttributeKey.PRECISION, faults);
		validate(node, "Value", NodeType.COMPARISON_INPUT_VALIDATOR, AttributeKey.OPERAND, faults);

		return faults.toArray(new NodeFault[faults.size()]);
	}

	/**
	 * Perform the validation.
	 *
	 * @param node
	 *            the node to validate
	 * @param fieldDescription
	 *            a field description
	 * @param validatorType
	 *            the node type of each validator found on this node
	 * @param valueAttribute
	 *            attribute to fetch from each validator
	 * @param faults
	 *            collection in which to log discovered faults
	 */
	private static void validate(ContentNode node, String fieldDescription, NodeType validatorType,
			AttributeKey valueAttribute, Collection<NodeFault> faults) {

		String logicalOperator = (String) node.getAttribute(AttributeKey.LOGICAL_OPERATOR);
		ContentNode[] validators = (ContentNode[]) node.getAttribute(AttributeKey.INPUT_VALIDATORS);

		Collection<ContentNode> validatorsOfType = new ArrayList<>();
		// A node without input validators would throw here, since the array is walked without a
		// null test.
		for (ContentNode validatorNode : validators) {
			if (validatorNode.getType().equals(validatorType)) {
				validatorsOfType.add(validatorNode);
			}
		}

		// This is *only* required when the logical connector is an AND, AND when we have more than one
		// validator to examine.
		if (validatorsOfType.size() > 1 && LogicalOperator.AND.toString().equals(logicalOperator)) {

			// When this field holds at least one element, then one of the relational statements may be disregarded.
			// The purpose of this optimization is to avoid that we generate a message for both && sides.
			Collection<ContentNode> duplicates = new ArrayList<>();

			// Exam all of the validations
			for (ContentNode validatorNode : new ArrayList<>(validatorsOfType)) {

				// If the first half of the error has already been logged, then it need not be logged again.
				if (duplicates.contains(validatorNode)) {
					continue;
				}

				String relOp = (String) validatorNode.getAttribute(AttributeKey.RELATIONAL_OPERATOR);
				List<String> opposing = CONFLICTING_RELATIONAL_OPS.get(relOp);

				// This error case might be an indication of an inconsistent database
				if (opposing == null) {
					// A null or unrecognized operator yields a fault and is not compared further.
					faults.add(new NodeFault(true, "Unknown relational operator type '" + relOp + "'"));

					continue;
				}

				for (ContentNode otherValidator : validatorsOfType) {

					String otherRelOp = (String) otherValidator.getAttribute(AttributeKey.RELATIONAL_OPERATOR);

					if (opposing.contains(otherRelOp)) {
						RelationalOperator otherOperator = RelationalOperator.fromString(otherRelOp);

						Comparable value1 = (Comparable) validatorNode.getAttribute(valueAttribute);
						Comparable value2 = (Comparable) otherValidator.getAttribute(valueAttribute);

						// A true evaluation means it WILL be testable.
						if (!otherOperator.evaluate(value1, value2)) {
							String message = "Can never satisfy response validation where " + fieldDescription + " is "
									+ OPERATOR_DESCRIPTION.get(relOp) + " " + value1 + " and "
									+ OPERATOR_DESCRIPTION.get(otherRelOp) + " " + value2;
							faults.add(new NodeFault(true, message));

							// Because other validator logged a conflict, that evidence is sufficient; don't log it when
							// we consider the other validator.
							duplicates.add(otherValidator);
						}
					}
				}
			}
		}
	}
}
