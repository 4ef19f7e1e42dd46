/*
 * Turns the NAVIGATION_MODE of ASSESSMENT and SECTION nodes into a string MODE_OF_NAVIGATION
 * attribute through a shared NavigationModeTransformationAction.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public final class NavigationModeTransformationRule
		implements
			TransformationRule {
	private static final TransformationAction ACTION = new NavigationModeTransformationAction();

	private static final Set<NodeType> TARGET_TYPES = new HashSet<NodeType>(
			Arrays.asList(new NodeType[]{NodeType.ASSESSMENT, NodeType.SECTION}));

	public ContentNode apply(final ContentNode contentNode) {
		// Only nodes that hold the mode locally are converted; all others pass through unchanged.
		if (contentNode.getLocalAttribute(AttributeKey.NAVIGATION_MODE) != null) {
			return ACTION.perform(contentNode);
		} else {
			return contentNode;
		}
	}

	public Set<NodeType> getTargetTypes() {
		// Each call wraps the shared set read-only, so callers cannot change it.
		return Collections.unmodifiableSet(TARGET_TYPES);
	}
}
