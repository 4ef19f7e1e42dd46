package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

/**
 * This transformation action removes the duration and duration events attributes from the target node.
 */
public final class DisableTimingTransformationAction implements TransformationAction {
    @Override
    public ContentNode perform(ContentNode target) {
        // Both attributes are removed together, so no duration events are left without a duration.
        target.removeAttribute(AttributeKey.DURATION);
        target.removeAttribute(AttributeKey.DURATION_EVENTS);
        return target;
    }
}
