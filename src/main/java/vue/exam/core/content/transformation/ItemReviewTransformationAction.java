package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This action removes precondition related attributes from the CN and adds a
 * dummy selection to Section and Assessment nodes.
 */
public final class ItemReviewTransformationAction
		implements
			TransformationAction {
	/**
	 * Preconditions are dropped before a selection is added, so every node of the target types
	 * ends with no precondition.
	 */
	public ContentNode perform(final ContentNode target) {
		target.removeAttribute(AttributeKey.PRECONDITION);
		target.removeAttribute(AttributeKey.CHILD_PRECONDITIONS);
		// Items keep their existing selection; only Section and Assessment get a fresh empty one,
		// replacing any present.
		if (target.getType().equals(NodeType.SECTION)
				|| target.getType().equals(NodeType.ASSESSMENT)) {
			target.setAttribute(AttributeKey.SELECTION, new ContentNode(
					NodeType.SELECTION, null));
		}
		return target;
	}
}
