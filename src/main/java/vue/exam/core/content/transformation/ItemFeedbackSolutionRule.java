/*
 * Sends ITEM nodes that carry an ITEMFEEDBACKS array to one shared ItemFeedbackSolutionAction; all
 * other nodes come back unchanged. The target type set is built once and wrapped read-only, so
 * callers cannot change which types the rule covers.
 */
package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This rule initiates the operation to modify the item feedback idiom to the
 * solution feedback idiom.
 */
public final class ItemFeedbackSolutionRule implements TransformationRule {

	private static final TransformationAction ACTION = new ItemFeedbackSolutionAction();

	private static final Set<NodeType> TARGET_TYPES = Collections
			.unmodifiableSet(new HashSet<NodeType>(Arrays
					.asList(new NodeType[] {NodeType.ITEM })));

	public ContentNode apply(final ContentNode contentNode) {
		Validator.notNull("contentNode", contentNode);
		final ContentNode[] itemFeedbacks = (ContentNode[]) contentNode
				.getAttribute(AttributeKey.ITEMFEEDBACKS);
		// A null array means there is nothing to convert, and the action loops over this array
		// without testing it for null.
		if (itemFeedbacks != null) {
			return ACTION.perform(contentNode);
		} else {
			return contentNode;
		}
	}

	public Set<NodeType> getTargetTypes() {
		return TARGET_TYPES;
	}
}
