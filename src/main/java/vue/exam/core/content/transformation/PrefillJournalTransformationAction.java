package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.EvaluationEngineType;
import vue.exam.core.content.NavigationMode;
import vue.exam.core.content.NodeType;

/**
 * This action sets the prefillSequencer flag on Section nodes, unless a node
 * has already had the flag turned off.
 */
public final class PrefillJournalTransformationAction
		implements
			TransformationAction {
	/**
	 * Performs the required transformations for Prefill Sequencer.
	 * 
	 * @param target
	 *            A ContentNode. In the context of a transformation, this node
	 *            must be of type SECTION or ASSESSMENT.
	 * @return The transformed target ContentNode, with the prefill sequencer
	 *         turned off on it and its ancestors if it has journaling IRT
	 *         evaluators or child preconditions, and turned on for non-linear
	 *         or initial review Sections where it has not been turned off.
	 */
	public ContentNode perform(final ContentNode target) {
		Validator.notNull("target", target);
		// Checked first, so the turn-off from this node can still block the Section turn-on below.
		final boolean containsJournalingIRTNode = containsJournalingIRTNode(target);
		if ((containsJournalingIRTNode || target
				.getLocalAttribute(AttributeKey.CHILD_PRECONDITIONS) != null)) {
			// Turn off the prefill sequencer from bottom up through all
			// ancestors to the assessment.
			ContentNode node = target;
			// The flag is written as false on every ancestor up to the root, overwriting any value
			// set there earlier.
			while (node != null) {
				node.setAttribute(AttributeKey.PREFILL_SEQUENCER, false);
				node = node.getParent();
			}
		}

		if (target.getType().equals(NodeType.SECTION)) {
			// We only want to set the prefill sequencer if it has not yet been
			// turned off on this node.
			final boolean nonLinear = NavigationMode.NON_LINEAR
					.equals(NavigationMode.fromString((String) target
							.getAttribute(AttributeKey.MODE_OF_NAVIGATION)));
			final Boolean isInitialReview = (Boolean) target
					.getAttribute(AttributeKey.INITIAL_REVIEW_AVAILABLE);
			// When the mode is not non-linear, INITIAL_REVIEW_AVAILABLE must be non-null, since
			// unboxing a null Boolean throws.
			if ((nonLinear || isInitialReview)
					&& !Boolean.FALSE.equals(target
							.getLocalAttribute(AttributeKey.PREFILL_SEQUENCER))) {
				target.setAttribute(AttributeKey.PREFILL_SEQUENCER, true);
			}
		}
		return target;
	}

	/**
	 * Determines whether or not a SECTION or ASSESSMENT ContentNode has an
	 * evaluator that is both journaling and IRT.
	 * 
	 * @param sectionOrAssessment
	 *            the ContentNode to check, which is required to be of type
	 *            SECTION or ASSESSMENT.
	 * 
	 * @return whether the node has one or more journaling IRT evaluators.
	 */
	protected static boolean containsJournalingIRTNode(
			final ContentNode sectionOrAssessment) {
		// EVALUATOR must be an array of EVALUATION nodes; any other node type fails the check in
		// isJournalingIRTNode.
		if (sectionOrAssessment.getAttribute(AttributeKey.EVALUATOR) != null) {
			final ContentNode[] evaluators = (ContentNode[]) sectionOrAssessment
					.getAttribute(AttributeKey.EVALUATOR);
			for (final ContentNode evaluator : evaluators) {
				if (isJournalingIRTNode(evaluator)) {
					return true;
				}
			}
		}
		// No journaling node found.
		return false;
	}

	/**
	 * Tests whether a Evaluation ContentNode is a journaling IRT evaluation.
	 * 
	 * @param evaluatorNode
	 *            A ContentNode of type EVALUATION.
	 * @return true if the evaluatorNode is an IRT evaluator that will journal
	 *         values; otherwise false.
	 */
	private static boolean isJournalingIRTNode(
			final ContentNode evaluatorNode) {

		Validator.notNull("evaluatorNode", evaluatorNode);
		Validator.isEqual("evaluatorNodeType", NodeType.EVALUATION,
				evaluatorNode.getContentType());

		boolean journalValues = false;

		final EvaluationEngineType type = (EvaluationEngineType) evaluatorNode
				.getAttribute(AttributeKey.EVALUATION_ENGINE);
		if (EvaluationEngineType.IRT_EVALUATOR.equals(type)) {
			final ContentNode params = (ContentNode) evaluatorNode
					.getAttribute(AttributeKey.EVALUATION_PARAMETERS);
			// IRT evaluators must have parameters with a non-null JOURNAL_VALUES, or unboxing
			// throws.
			if ((Boolean) params.getAttribute(AttributeKey.JOURNAL_VALUES)) {
				journalValues = true;
			}
		}
		return journalValues;
	}
}
