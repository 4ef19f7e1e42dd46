package vue.exam.core.content.transformation;

import vue.exam.core.content.ContentNode;

/**
 * An action to be performed when a certain criteria is met.
 *   
 */
public interface TransformationAction {

	/**
	 * Performs a transformation on the specified {@link ContentNode}, operating
	 * on a particular characteristic.
	 * 
	 * 
	 * @param target
	 *            the target to perform the transformation upon
	 * @return the target itself. Returning the target allows it to be used in
	 *         a pipeline of {@link TransformationAction}s.
	 */
	public ContentNode perform(ContentNode target);
}
