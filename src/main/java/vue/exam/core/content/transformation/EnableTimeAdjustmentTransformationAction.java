package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ElapsedTimeAdjustmentType;

/**
 * This transformation action enables all elapsed time adjustment on the targeted content node.
 * 
 * This transformation action will operate on a target in all instances.
 */
public final class EnableTimeAdjustmentTransformationAction implements TransformationAction {
    @Override
    public ContentNode perform(ContentNode target) {

        // Always overwritten with ALL, replacing any narrower adjustment setting the node had.
        target.setAttribute(AttributeKey.ALLOWED_ELAPSED_TIME_ADJUSTMENT, ElapsedTimeAdjustmentType.ALL);

        return target;
    }

}
