package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NavigationMode;

/**
 * This action replaces the NavigationMode attribute with its string form
 * stored as the mode of navigation.
 */
public final class NavigationModeTransformationAction
		implements
			TransformationAction {
	/**
	 * NAVIGATION_MODE must be non-null here, since toString is called on it; the rule checks this
	 * locally first.
	 */
	public ContentNode perform(final ContentNode target) {
		final NavigationMode navigationMode = (NavigationMode) target
				.getAttribute(AttributeKey.NAVIGATION_MODE);
		target.removeAttribute(AttributeKey.NAVIGATION_MODE);
		target.setAttribute(AttributeKey.MODE_OF_NAVIGATION, navigationMode
				.toString());
		return target;
	}
}
