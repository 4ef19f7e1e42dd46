package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This validator will check any array to ensure that an
 * array does not contain any more elements than is permitted
 * by a defined maximum.
 */

public final class MaximumArrayElementsValidator extends BaseNodeValidator
{
    private final int maxElements;

    /**
     * Constructor.
     *
     * @param max The maximum number of array elements permitted
     * @param permitted One or more <code>AttributeKey</code> objects
     * which specify attributes to be permitted by this node validator.
     *
     * @throws IllegalArgumentException if <code>max</code> is less
     *            than zero.
     *
     * @throws IllegalArgumentException if any of the supplied attribute
     *           keys is a non-array type.
     */
    public MaximumArrayElementsValidator(int max,
                                         AttributeKey ... permitted)
    {
        // The superclass is given the keys before max is checked, so a negative max still fails,
        // just after that call.
        super(permitted);

        Validator.notNegative("maxElements", max);

        // The attribute key value type must be an array.
        // If not, throw an exception
        for (AttributeKey key : permitted)
        {
            // Checked because acceptNode casts every permitted attribute value to Object[].
            if (!key.getValueType().isArray())
            {
                throw new IllegalArgumentException(
                    "Attribute key value type must be an array. " + key);
            }
        }

        maxElements = max;
    }

    /**
     * Requires a non-null <code>node</code> and
     * <code>ContentDictionary</code> objects.
     *
     * @throws IllegalArgumentException if <code>node</code> is null.
     *
     * @throws IllegalArgumentException if <code>dictionary</code> is null.
     */
    public NodeFault[] acceptContent(ContentNode node,
                                                         ContentDictionary dictionary)
    {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        return acceptNode(node);
    }

    /**
     * Requires a non-null <code>node</code>.
     *
     * @throws IllegalArgumentException If <code>node</code> is null.
     */
    public NodeFault[] acceptNode(ContentNode node)
    {
        Validator.notNull("node", node);

        Set<AttributeKey> keys = getPermittedKeys();
        List<NodeFault> faults = new ArrayList<NodeFault>(keys.size());

        for (AttributeKey key : keys)
        {
            Object [] array = (Object [])node.getAttribute(key);

            // A null attribute passes; a max of 0 means any non-empty array is a fault.
            if ((array != null) && (array.length > maxElements))
            {
                faults.add(new NodeFault(true, true,
                                  "No more than " + maxElements +
                                  " elements are allowed in the " +
                                  key.toString() + " Attribute."));
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }
}
