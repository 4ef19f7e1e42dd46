package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Validator for comparison node operator.
 * <p>This validator ensures that the Comparison Operator node contains all the attributes required before the operator node is used.</p>
 */
@Deprecated
public final class ComparisonOperatorNodeValidator extends BaseNodeValidator {

    /**
     * Construct a ComparisonOperatorNodeValidator instance; requires no parameters.
     */
    public ComparisonOperatorNodeValidator() {
        super(AttributeKey.RESPONSE, AttributeKey.RESPONSE_NAME, AttributeKey.COMPARISON_TEST, AttributeKey.VALUE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        final List<NodeFault> faults = new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(node, key, value)));

        // Reference equality is enough here because AttributeKey values are shared constants.
        if (key == AttributeKey.RESPONSE) {
            // The first argument false appears to mark this as a warning rather than an error,
            // going by the "WARNING" message text.
            faults.add(new NodeFault(false, "WARNING: " + AttributeKey.RESPONSE.toString() + " attribute is deprecated."));
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * {@inheritDoc}
     */
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        if (node == null) {
            throw new IllegalArgumentException("Exception: Null node parameter encountered.");
        }

        if (dictionary == null) {
            throw new IllegalArgumentException("Exception: Null dictionary parameter encountered.");
        }

        return EMPTY_FAULT_LIST;
    }

    /**
     * {@inheritDoc}
     */
    public NodeFault[] acceptNode(final ContentNode node) {
        if (node == null) {
            throw new IllegalArgumentException("Exception: Null node parameter encountered.");
        }

        final List<NodeFault> faults = new ArrayList<NodeFault>(2);

        // Check that comparison test attribute is non-null
        if (node.getLocalAttribute(AttributeKey.COMPARISON_TEST) == null) {
            faults.add(new NodeFault(true, "A comparison test must be present on every comparison operator node."));
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }
}
