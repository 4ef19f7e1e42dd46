/*
 * Applies the navigation-disabling action to item nodes only, and returns the same node after the
 * action has rewritten its flags.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This rule is responsible for disabling navigation controls for item nodes.
 */
public final class DisableNavigationControlsTransformationRule implements TransformationRule {
    private static final Set<NodeType> TARGET_TYPES =
        new HashSet<NodeType>(Arrays.asList(NodeType.ITEM));
    /**
     * One stateless action instance is shared by every rule instance.
     */
    private static final TransformationAction ACTION = new DisableNavigationControlsTransformationAction();

    @Override
    public ContentNode apply(ContentNode contentNode) {
        return ACTION.perform(contentNode);
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }
}
