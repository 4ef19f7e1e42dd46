package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Validator used to ensure that only one of a set of predefined attributes is used
 * on a node at a time.
 */
public final class EnemyAttributeValidator extends BaseNodeValidator {
    private final Collection<AttributeKey> enemyAttributes;

    /**
     * Constructs the {@link EnemyAttributeValidator} with the specified
     * collection of {@link AttributeKey} objects.
     *
     * @param enemyAttributes the set of {@link AttributeKey} objects to validate
     */
    public EnemyAttributeValidator(AttributeKey... enemyAttributes) {
        super(enemyAttributes);
        this.enemyAttributes = Arrays.asList(enemyAttributes);
    }

    /**
     * Checks if there is more than one of the mutually exclusive items on the node
     *
     * @param node the {@link ContentNode}
     * @return the {@link NodeFault} if there is more than one of the items set
     */
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node,
                                       final AttributeKey key, final Object value) {
        // save the result of the base class invocation
        List<NodeFault> faults = new ArrayList<>(Arrays.asList(super
                .acceptAttribute(node, key, value)));

        // create a buffer to store the attributes that are found
        final List<AttributeKey> buffer = new ArrayList<>();

        // The incoming key goes in first so the fault message lists it, but only when it is one
        // of the enemy attributes. It is skipped below so it is not counted twice.
        if (enemyAttributes.contains(key)) {
            buffer.add(key);
        }

        // collect each of the enemy attributes already present on the node
        for (AttributeKey k : enemyAttributes) {
            // Only non-null map entries count. An enemy attribute present with a null value does
            // not conflict.
            final Object preset = node.getAttributeMap().get(k);

            // The map holds only values already on the node, so the incoming value is not visible
            // here. The incoming key itself is not collected again.
            if (preset != null && !k.equals(key)) {
                buffer.add(k);
            }
        }

        // buffer should only contain 1 element
        if (buffer.size() > 1) {
            // Two or more keys in the buffer means the incoming key clashes with at least one
            // stored enemy. For example, setting A while B is present gives [A, B].
            faults.add(new NodeFault(true, true, "Only one of the following attributes may be used on the same node " + buffer));
        }

        // Returns the shared empty array when there are no faults, so callers get the same
        // constant as the other accept methods.
        return faults.isEmpty() ? EMPTY_FAULT_LIST : faults.toArray(new NodeFault[faults.size()]);
    }

    /**
     * Does not validate the content since this has no relevance with respect to the
     * {@link ContentNode} being completed.
     *
     * @param node       the {@link ContentNode} that has just been completed
     * @param dictionary is the {@link ContentDictionary} to use to issue the checks
     * @return always {@link #EMPTY_FAULT_LIST}
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node,
                                     final ContentDictionary dictionary) {
        return EMPTY_FAULT_LIST;
    }

    /**
     * Does nothing.
     *
     * @return always {@link #EMPTY_FAULT_LIST}
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST;
    }
}
