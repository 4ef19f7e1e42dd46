package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * Used for changing a "reviewer" view mode attribute on assessment and
 * section nodes.
 */
public final class ViewModeTransformationRule implements TransformationRule {
	/**
	 * Updates the view mode to {@link vue.exam.core.content.ViewMode#AUTHOR}.
	 */
	private static final TransformationAction ACTION = new ViewModeTransformationAction();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContentNode apply(ContentNode contentNode) {
		// Only the node's own attribute counts; a value inherited from an ancestor never triggers
		// the change.
		String viewMode = (String) contentNode.getLocalAttribute(AttributeKey.VIEW_MODE);
		// The match ignores case, so "Reviewer" also switches the mode.
		if (viewMode != null && "reviewer".equalsIgnoreCase(viewMode)) {
			ACTION.perform(contentNode);
		}
		return contentNode;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<NodeType> getTargetTypes() {
		List<NodeType> nodeTypeList = Arrays.asList(NodeType.ASSESSMENT,
				NodeType.SECTION);
		// A new set is built on every call, so callers never share it.
		return Collections.unmodifiableSet(new HashSet<NodeType>(nodeTypeList));
	}

}
