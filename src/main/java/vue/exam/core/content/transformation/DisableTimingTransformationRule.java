package vue.exam.core.content.transformation;

import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This transformation rule is responsible for disabling timing on branch nodes that define a local duration.
 */
public final class DisableTimingTransformationRule implements TransformationRule {
    private static final TransformationAction ACTION = new DisableTimingTransformationAction();

    @Override
    public ContentNode apply(ContentNode contentNode) {
        // Only a locally defined duration triggers removal. A node that only inherits a duration
        // is left alone, and the ancestor that defines it handles the removal.
        if (contentNode.getLocalAttribute(AttributeKey.DURATION) != null) {
            return ACTION.perform(contentNode);
        } else {
            return contentNode;
        }
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        // Evaluated for every branch node type, not only items.
        return BRANCH_NODES;
    }
}
