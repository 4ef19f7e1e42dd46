/*
 * Rejects a reporting group whose locally set evaluators use either adaptive evaluation engine. It
 * adds one fault per such evaluator, naming the engine and the group, while acceptNode reports
 * nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

public final class ReportingGroupNodeValidator extends BaseNodeValidator {
	
	public ReportingGroupNodeValidator() {
		// The evaluator and title keys are handed to the base class as this validator's keys.
		super(AttributeKey.EVALUATOR, AttributeKey.TITLE);
	}
	
	/* (non-Javadoc)
	 * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
	 */
	@Override
	public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);
		
		List<NodeFault> faults = new ArrayList<NodeFault>();
		
		// Ensure the evaluators are not adaptive section or assessment.
		ContentNode[] evaluators = (ContentNode[]) node.getLocalAttribute(AttributeKey.EVALUATOR);
		// A missing or empty evaluator list yields no faults.
		if (evaluators != null && evaluators.length > 0) {
			for (ContentNode evaluator : evaluators) {
				EvaluationEngineType engineType = (EvaluationEngineType) evaluator.getLocalAttribute(AttributeKey.EVALUATION_ENGINE);
				// Comparing from the constant side keeps an evaluator without an engine from
				// failing; such an evaluator simply adds no fault.
				if (EvaluationEngineType.ACT_ADAPTIVE_ASSESSMENT.equals(engineType) || 
						EvaluationEngineType.ACT_ADAPTIVE_SECTION.equals(engineType)) {
					faults.add(new NodeFault(true, "Invalid Evaluation Engine " + engineType +
							" configured with the reporting group " + node.getName()));
				}
			}
		}
		
		return faults.toArray(new NodeFault[faults.size()]);
	}

	/* (non-Javadoc)
	 * @see vue.exam.core.content.BaseNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
	 */
	@Override
	public NodeFault[] acceptNode(ContentNode node) {
		return EMPTY_FAULT_LIST;
	}
}
