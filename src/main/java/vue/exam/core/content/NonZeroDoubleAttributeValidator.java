/*
 * Faults any permitted double-valued attribute that is set to exactly zero, both when a single
 * attribute value arrives and when a whole node is checked.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class NonZeroDoubleAttributeValidator extends BaseNodeValidator {

    private static final Double ZERO = 0.0;

    public NonZeroDoubleAttributeValidator(AttributeKey... permitted) {
        super(permitted);
        // Keys must declare Double or primitive double values; any other key fails construction
        // with IllegalArgumentException.
        for (final AttributeKey key : permitted) {
            if (!Double.class.isAssignableFrom(key.getValueType()) && double.class != key.getValueType()) {
                throw new IllegalArgumentException("Attribute key value type is not assignable to a double: " + key.toString());
            }
        }
    }

    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        final List<NodeFault> faults = new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(node, key, value)));
        final Set<AttributeKey> keys = getPermittedKeys();
        // Only Double values are checked, and only after the base faults have been collected.
        if (keys.contains(key) && Double.class.isAssignableFrom(value.getClass())) {
            validateValue(key, value, faults);
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        return acceptNode(node);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        final Set<AttributeKey> keys = getPermittedKeys();
        final List<NodeFault> faults = new ArrayList<NodeFault>(keys.size());
        // Checks every permitted key on the node, so a node with two zero-valued keys reports two
        // faults. Unset keys yield null, which never equals ZERO.
        for (final Object key : keys) {
            validateValue(key, node.getAttribute((AttributeKey) key), faults);
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    private static void validateValue(final Object key, final Object value, final Collection<NodeFault> faults) {
        // Double.equals compares bit patterns, so 0.0 faults while -0.0, an Integer 0 or null do
        // not; small nonzero values such as 1e-9 pass.
        if (ZERO.equals(value)) {
            faults.add(new NodeFault(true, true, "The " + key + " attribute cannot be defined as zero (0)"));
        }
    }

}
