package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates that a list attribute is not null/empty
 */
public final class EmptyListValidator<T> extends BaseNodeValidator {
    private final AttributeKey listAttribute;

    /**
     * Constructor accepts the list attribute to check
     *
     * @param listAttribute the {@link AttributeKey} for the list
     */
    public EmptyListValidator(AttributeKey listAttribute) {
        // The same key goes to the base class, so it is the permitted key for this validator, and
        // it is also the one read back when the node is complete.
        super(listAttribute);
        this.listAttribute = listAttribute;
    }

    /**
     * Doesn't really do anything as the check for an empty list is done when
     * the entire {@link ContentNode} is complete rather than when the list
     * attribute is set explicitly.
     */
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key,
                                       final Object value) {
        // don't care -- only care when all the data is present
        return EMPTY_FAULT_LIST;
    }

    /**
     * Checks upon the listAttribute being completed that it is not empty
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node,
                                     final ContentDictionary dictionary) {
        final List<NodeFault> faultList = new ArrayList<>();
        // The attribute is expected to hold an array. The unchecked cast to T[] is not checked at
        // runtime, so any array type passes here. A non-array value fails with ClassCastException.
        final T[] coll = (T[]) node.getAttribute(listAttribute);
        // A missing attribute (null) and a zero-length array both count as empty and produce the
        // same single fault.
        if (coll == null || coll.length == 0) {
            faultList.add(new NodeFault(true, "List '" + listAttribute.toString() + "' cannot be empty"));
        }

        // With no fault, this returns the shared EMPTY_FAULT_LIST instance, because toArray reuses
        // an array that is large enough.
        return faultList.toArray(EMPTY_FAULT_LIST);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST;
    }
}
