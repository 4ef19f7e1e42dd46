package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.SelectionOrder;

/**
 * This action removes SelectionOrder from a Selection ContentNode and adds
 * OrderingType in its place.
 */
public class OrderTypeTransformationAction implements TransformationAction {

    /**
     * Remove SelectionOrder from the Selection ContentNode of a Branch node and
     * add OrderingType in its place.
     * 
     * @param target
     *            A Branch ContentNode.
     * @return The Branch ContentNode whose Selection has SelectionOrder
     *         removed and OrderingType added.
     */
    public ContentNode perform(final ContentNode target) {
        // The selection and its SelectionOrder must both be local and non-null; the rule ensures
        // this before calling.
        final ContentNode selection = (ContentNode) target.getLocalAttribute(AttributeKey.SELECTION);
        final SelectionOrder selectionOrder = removeSelectionOrder(selection);
        // The order's label is stored as ORDERING_TYPE on the selection itself.
        selection.setAttribute(AttributeKey.ORDERING_TYPE,selectionOrder.getLabel());
        return target;
    }

    /**
     * Remove SelectionOrder from a Selection ContentNode.
     * 
     * @param selection
     *            A Selection ContentNode.
     * @return The removed SelectionOrder.
     */
    private SelectionOrder removeSelectionOrder(final ContentNode selection) {
        final SelectionOrder selectionOrder = 
        	(SelectionOrder) selection.getLocalAttribute(AttributeKey.SELECTION_ORDER);
        selection.removeAttribute(AttributeKey.SELECTION_ORDER);
        return selectionOrder;
    }
}
