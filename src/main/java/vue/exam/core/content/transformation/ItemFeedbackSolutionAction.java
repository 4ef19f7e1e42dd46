package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.Map;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This action performs the required transformation of Solution Feedback
 * containing Format, Images, Tables, etc. going from the (single)
 * SolutionMaterial child idiom to the (multiple) FeedbackMaterial idiom.
 */
public final class ItemFeedbackSolutionAction implements TransformationAction {
	/**
	 * Creates a new FEEDBACK_MATERIAL ContentNode and copies all values from the
	 * passed in argument.
	 * 
	 * @param attributes
	 *            The attribute map from SOLUTION_MATERIAL ContentNode.
	 * @return A new instance of a FEEDBACK_MATERIAL ContentNode with all
	 *         attributes copied from the passed in attributes.
	 */
	private static ContentNode createFeedbackMaterialNode(
			final Map<Object, Object> attributes) {
		// The new node has no parent; attributes are set one by one, so only the entries
		// themselves are carried over and the source map is not shared.
		final ContentNode solutionFeedback = new ContentNode(
				NodeType.FEEDBACK_MATERIAL, null);
		for (final Map.Entry<Object, Object> entry : attributes.entrySet()) {
			solutionFeedback.setAttribute(entry.getKey(), entry.getValue());
		}
		return solutionFeedback;
	}

	/**
	 * Performs the required transformations for the solution feedback idiom.
	 * 
	 * @param target
	 *            A ContentNode to transform.
	 * @return The transformed target ContentNode.
	 */
	public ContentNode perform(final ContentNode target) {
		Validator.notNull("target", target);
		// A null ITEMFEEDBACKS array fails at the loop, so callers must check for it first, as
		// ItemFeedbackSolutionRule does.
		final ContentNode[] itemFeedbacks = (ContentNode[]) target
				.getAttribute(AttributeKey.ITEMFEEDBACKS);
		for (final ContentNode itemFeedback : itemFeedbacks) {
			// Each feedback must hold a SOLUTION with a SOLUTIONMATERIAL, or the next dereference
			// fails mid-loop, leaving earlier feedbacks already converted.
			final ContentNode solution = (ContentNode) itemFeedback
					.getAttribute(AttributeKey.SOLUTION);
			final ContentNode solutionMaterial = (ContentNode) solution
					.getAttribute(AttributeKey.SOLUTIONMATERIAL);
			final Map<Object, Object> map = solutionMaterial.getAttributeMap();
			final ContentNode feedbackMaterial = 
				createFeedbackMaterialNode(map);
			// SOLUTION is dropped and replaced by a one-element FEEDBACK_MATERIALS array, turning
			// the single-child form into the list form.
			itemFeedback.removeAttribute(AttributeKey.SOLUTION);
			itemFeedback.setAttribute(AttributeKey.FEEDBACK_MATERIALS,
					new ContentNode[] { feedbackMaterial });
		}
		// The same array object, now modified in place, moves from ITEMFEEDBACKS to
		// SOLUTION_FEEDBACKS.
		target.removeAttribute(AttributeKey.ITEMFEEDBACKS);
		target.setAttribute(AttributeKey.SOLUTION_FEEDBACKS, itemFeedbacks);
		return target;
	}
}
