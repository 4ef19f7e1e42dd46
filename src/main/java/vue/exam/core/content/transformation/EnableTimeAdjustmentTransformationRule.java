package vue.exam.core.content.transformation;

import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This transformation rule applies a transform to enable time adjustment for all branch nodes.
 */
public final class EnableTimeAdjustmentTransformationRule implements TransformationRule {
    /**
     * The action is stateless, so one shared instance serves every rule application.
     */
    private static final TransformationAction ACTION = new EnableTimeAdjustmentTransformationAction();

    @Override
    public ContentNode apply(ContentNode contentNode) {
        // No condition applies; every branch node is changed.
        return ACTION.perform(contentNode);
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        return BRANCH_NODES;
    }
}
