package vue.exam.core.content.transformation;

import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.content.SelectionOrder;

/**
 * Replaces the SelectionOrder attribute of a node's selection with an
 * OrderingType; nodes without a SelectionOrder are left unchanged.
 */
public class OrderTypeTransformationRule implements TransformationRule {
    /**
     * Stateless action, held per rule instance.
     */
    private final TransformationAction action = new OrderTypeTransformationAction();

    public ContentNode apply(final ContentNode contentNode) {
        if (hasSelectionOrder(contentNode)) {
            // The node is changed in place and the same instance returned.
            action.perform(contentNode);

        }
        return contentNode;
    }

    public Set<NodeType> getTargetTypes() {
        // Targets whichever branch node types BRANCH_NODES supplies.
        return BRANCH_NODES;
    }

    /**
     * Return whether or not a node has a selection order or not.
     */
    private boolean hasSelectionOrder(final ContentNode node) {

        // Only local attributes count, matching the lookups in the action.
        ContentNode selection = (ContentNode) node.getLocalAttribute(AttributeKey.SELECTION);
        if (selection == null) {
            return false;
        }
        SelectionOrder selectionOrder = (SelectionOrder) selection.getLocalAttribute(AttributeKey.SELECTION_ORDER);
        return selectionOrder != null;
    }
}
