/*
 * Passes every ASSESSMENT, SECTION and ITEM node to a shared ItemReviewTransformationAction, which
 * removes precondition attributes and gives sections and assessments an empty selection.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public final class ItemReviewTransformationRule
		implements
			TransformationRule {
	/**
	 * getTargetTypes hands out this same set object on every call.
	 */
	private static final Set<NodeType> TARGET_TYPES = new HashSet<NodeType>(
			Arrays.asList(new NodeType[]{NodeType.ASSESSMENT, NodeType.SECTION,
					NodeType.ITEM}));

	private static final TransformationAction ACTION = new ItemReviewTransformationAction();

	public ContentNode apply(final ContentNode contentNode) {
		return ACTION.perform(contentNode);
	}

	public Set<NodeType> getTargetTypes() {
		return TARGET_TYPES;
	}
}
