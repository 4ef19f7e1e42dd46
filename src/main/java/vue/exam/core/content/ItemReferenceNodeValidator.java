/*
 * Validates an item-reference node. acceptContent requires an ITEM attribute that is a node of
 * type REFERENCE and reports one fault when it is absent or of the wrong type. DECORATIONS is
 * permitted but not examined. acceptNode adds nothing, and these nodes are not traversed on load.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class validates content rules regarding item references.
 */
public final class ItemReferenceNodeValidator extends BaseNodeValidator {


    /**
     * Constructs a new instance of this validator.
     */
    public ItemReferenceNodeValidator() {
        // Only the ITEM and DECORATIONS attributes are permitted on an item reference.
        super(AttributeKey.ITEM, AttributeKey.DECORATIONS);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {

        // Unlike the other validators here, nulls are rejected with IllegalArgumentException
        // directly.
        if (node == null) {
            throw new IllegalArgumentException("Null: node");

        } else if (dictionary == null) {
            throw new IllegalArgumentException("Null: dictionary");
        }

        final Collection<NodeFault> faults = new ArrayList<NodeFault>();
        // ITEM is expected to hold a content node; its type decides which of the two faults
        // applies.
        final ContentNode page = (ContentNode) node.getAttribute(AttributeKey.ITEM);

        if (page == null) {
            faults.add(new NodeFault(true, "The ITEM attribute is not defined."));

        } else if (page.getType() != NodeType.REFERENCE) {
            faults.add(new NodeFault(true, "The ITEM attribute must be of type REFERENCE."));
        }

        // The array has zero or one element, since the two checks exclude each other.
        return faults.toArray(new NodeFault[faults.size()]);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {

        if (node == null) {
            throw new IllegalArgumentException("Null: node");
        }

        // Nothing is checked without the dictionary.
        return EMPTY_FAULT_LIST;
    }

    /*
     * Item reference nodes are not traversed on load.
     */
    @Override
    public boolean traverseOnLoad() {
        // Returning false here, as ItemNodeValidator does, means reference rules are applied only
        // through acceptContent.
        return false;
    }
}
