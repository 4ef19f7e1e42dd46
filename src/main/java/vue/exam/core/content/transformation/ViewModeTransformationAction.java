package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ViewMode;

/**
 * This is applied to any type of node that might trigger a need to set the view
 * mode.
 * 
 * 
 */
public final class ViewModeTransformationAction implements
		TransformationAction {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContentNode perform(ContentNode target) {
		// The stored value is the enum's string form, matching the String read by the rule.
		target.setAttribute(AttributeKey.VIEW_MODE, ViewMode.AUTHOR.toString());
		return target;
	}

}
