package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public class ObfuscateGraphicTransformationRule
		implements
			TransformationRule {
	/**
	 * Only Graphic nodes are replaced.
	 */
	private static final Set<NodeType> TARGET_TYPES = new HashSet<NodeType>(
			Arrays.asList(new NodeType[]{NodeType.GRAPHIC}));

	/**
	 * Shared stateless action.
	 */
	private static final TransformationAction ACTION = new ObfuscateGraphicTransformationAction();

	public ContentNode apply(final ContentNode contentNode) {
		return ACTION.perform(contentNode);
	}

	public Set<NodeType> getTargetTypes() {
		return TARGET_TYPES;
	}
}
