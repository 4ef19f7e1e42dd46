/*
 * Sets SHUFFLE to false on the node it is given and returns that node; a null target is rejected
 * before any change.
 */
package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

public final class DisableShuffleTransformationAction implements TransformationAction {
    @Override
    public ContentNode perform(ContentNode target) {
        Validator.notNull("target", target);
        target.setAttribute(AttributeKey.SHUFFLE, false);
        return target;
    }
}
