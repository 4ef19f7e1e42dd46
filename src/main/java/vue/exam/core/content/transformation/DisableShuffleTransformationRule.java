/*
 * Turns shuffling off on item, assessment and section nodes, and on the multiple-choice children
 * of an item node. A node is changed only when its attribute map already has a SHUFFLE key, so
 * nodes without the key are not given one.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This transformation rule disables shuffling on item, assessment and section nodes that define it, and on the
 * multiple-choice items contained in an item node.
 */
public final class DisableShuffleTransformationRule implements TransformationRule {
    private final TransformationAction ACTION = new DisableShuffleTransformationAction();
    private static final Set<NodeType> TARGET_TYPES =
        new HashSet<NodeType>(Arrays.asList(NodeType.ITEM, NodeType.ASSESSMENT, NodeType.SECTION));
    private static final Set<NodeType> TARGET_ITEM_TYPES =
        new HashSet<NodeType>(Arrays.asList(NodeType.MULTIPLE_CHOICE_ITEM));

    @Override
    public ContentNode apply(ContentNode contentNode) {
        // The test is on the key, not the value, so an entry holding true or false is rewritten to
        // false.
        if (contentNode.getAttributeMap().containsKey(AttributeKey.SHUFFLE)) {
            ACTION.perform(contentNode);
        }
        if (NodeType.ITEM.equals(contentNode.getType())) {
            ContentNode[] items = (ContentNode[]) contentNode.getAttribute(AttributeKey.ITEMS);
            if (items != null) {
                for (ContentNode item : items) {
                    // Children are filtered by content type rather than node type, and each must
                    // hold its own SHUFFLE key.
                    if (TARGET_ITEM_TYPES.contains(item.getContentType())
                        && item.getAttributeMap().containsKey(AttributeKey.SHUFFLE)) {
                        ACTION.perform(item);
                    }
                }
            }
        }
        return contentNode;
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        // Wraps the shared static set in an unmodifiable view on each call, so callers cannot
        // change it.
        return Collections.unmodifiableSet(TARGET_TYPES);
    }
}
