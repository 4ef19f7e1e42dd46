/*
 * Checks an experimental-content node against three rules: the minimum position is below the
 * maximum, the span between them is at least the interval, and the node has exactly one child.
 * Each rule adds its own fault, so up to three faults are returned together. acceptContent ignores
 * the dictionary and delegates to acceptNode.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

public final class IntervalExperimentalContentNodeValidator extends BaseNodeValidator {

    /**
     * Constructs a new instance of this validator.
     */
    public IntervalExperimentalContentNodeValidator() {
        // The three experimental attributes are the only keys this validator permits.
        super(AttributeKey.EXPERIMENTAL_INTERVAL, AttributeKey.EXPERIMENTAL_MAX_POSITION,
                AttributeKey.EXPERIMENTAL_MIN_POSITION);
    }

    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
        return acceptNode(node);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {

        NodeFault fault;
        // Sized to the number of permitted keys, which also matches the three checks, so the list
        // never has to grow.
        final List<NodeFault> faults = new ArrayList<>(this.getPermittedKeys().size());

        // Get nullable attributes
        final Integer maxPosition = (Integer) node.getAttribute(AttributeKey.EXPERIMENTAL_MAX_POSITION);
        // Any of the three values may be absent, and each range check below runs only when all the
        // values it uses are present.
        final Integer minPosition = (Integer) node.getAttribute(AttributeKey.EXPERIMENTAL_MIN_POSITION);
        final Integer interval = (Integer) node.getAttribute(AttributeKey.EXPERIMENTAL_INTERVAL);

        // Equal positions also fail. For example, a minimum and maximum of 5 each give compareTo
        // equal to 0, which adds a fault.
        if ((maxPosition != null) && (minPosition != null) && (minPosition.compareTo(maxPosition) >= 0)) {

            fault = new NodeFault(true, "The min position must be less than max position for experimental content.");

            faults.add(fault);
        }

        // For example, min 2, max 10 and interval 10 give a span of 8, which is below 10 and adds
        // a fault. A span equal to the interval passes. An inverted range such as min 10, max 2
        // gives a negative span and so also fails this check.
        if ((maxPosition != null) && (minPosition != null) && (interval != null) && ((
                maxPosition - minPosition) < interval)) {

            fault = new NodeFault(true,
                    "The difference between min position and max position must be greater than the defined interval for experimental content.");

            faults.add(fault);
        }

        // This rule is checked even when the position attributes are absent.
        if (node.childCount() != 1) {

            fault = new NodeFault(true, "Experimental content must have exactly one child section.");

            faults.add(fault);
        }

        // List.toArray reuses the given array when the list fits in it and otherwise allocates one
        // of the list's size.
        return faults.toArray(EMPTY_FAULT_LIST);
    }
}
