package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public class ResponseRuleSetsTransformationRule implements TransformationRule {

    private static final Set<NodeType> TARGET_TYPES =
        new HashSet<NodeType>(Arrays.asList(NodeType.ITEM));

    private static final TransformationAction ACTION =
        new ResponseRuleSetsTransformationAction();

    /**
     * {@inheritDoc}
     * <p/>
     * This method implementation is mutable although returns the same <em>target</em>
     * only for convenience.
     *
     * @param target the target to transform
     * @return the transformed target
     */
    @Override
    public ContentNode apply(final ContentNode target) {
        // The action repeats this check, so calling it directly on an item without rule sets is a
        // no-op.
        if (target.getLocalAttribute(AttributeKey.RESPONSE_RULE_SETS) != null) {
            ACTION.perform(target);
        }
        return target;
    }

    /**
     * {@inheritDoc}
     *
     * @return the valid target types: ITEM
     */
    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }
}
