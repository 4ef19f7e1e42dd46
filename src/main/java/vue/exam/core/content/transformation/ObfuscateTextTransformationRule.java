package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public class ObfuscateTextTransformationRule implements TransformationRule {
	/**
	 * Titles and page text are scrambled on items, sections and assessments.
	 */
	private static final Set<NodeType> TARGET_TYPES = new HashSet<NodeType>(
			Arrays.asList(new NodeType[]{NodeType.ITEM, NodeType.SECTION,
					NodeType.ASSESSMENT}));

	/**
	 * Shared stateless action.
	 */
	private static final TransformationAction ACTION =
		new ObfuscateTextTransformationAction();

	public ContentNode apply(final ContentNode contentNode) {
		return ACTION.perform(contentNode);
	}

	public Set<NodeType> getTargetTypes() {
		return TARGET_TYPES;
	}
}
