/*
 * Passes every ITEM node to a shared ItemScoredTransformationAction, which sets SCORED to true
 * when the response rule set declares a variable named SCORE in any letter case, and to false
 * otherwise, keeping a value already set locally.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * Rule that applies the scored flag transformation to Item nodes.
 */
public class ItemScoredTransformationRule implements TransformationRule {
	private static final Set<NodeType> TARGET_TYPES = new HashSet<NodeType>(
			Arrays.asList(new NodeType[]{NodeType.ITEM}));

	private static final TransformationAction ACTION = new ItemScoredTransformationAction();

	public ContentNode apply(final ContentNode contentNode) {
		return ACTION.perform(contentNode);
	}

	public Set<NodeType> getTargetTypes() {
		return TARGET_TYPES;
	}
}
