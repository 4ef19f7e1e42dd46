package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

/**
 * This action removes the {@code CHILD_PRECONDITIONS} *list* attribute.
 */
public final class RemovePreconditionsTransformationAction implements TransformationAction {
    //delete the *list* parameter for preconditions

    /**
     * {@inheritDoc}
     * <p/>
     * This implementation is mutable and returns this only for convenience.
     *
     * @param target never null
     */
    @Override
    public ContentNode perform(final ContentNode target) {
        // Rejects null before the attribute is removed.
        Validator.notNull("target", target);
        // Only the precondition list attribute is removed; the node itself is changed in place.
        target.removeAttribute(AttributeKey.CHILD_PRECONDITIONS);
        return target;
    }

}
