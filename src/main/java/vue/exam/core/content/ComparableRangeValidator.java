package vue.exam.core.content;

import com.dorlera.util.ClassUtil;
import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This node attribute validator ensures that an attribute value falls between two values,
 * inclusive of those values, for instance an integer attribute value must
 * fall between values of 0 and 42 whereas a float attribute value must fall between
 * values of 1.0f and 2.0f. The type of key to be checked must be a {@link Comparable}.
 */
public final class ComparableRangeValidator<T extends Comparable<?>> extends BaseNodeValidator {

    /**
     * Reference to the attribute key to be checked.
     */
    private final AttributeKey keyToCheck;

    /**
     * Reference to maximum value, inclusive.
     */
    private final T maxValue;

    /**
     * Reference to minimum value, inclusive.
     */
    private final T minValue;

    /**
     * Standard constructor taking the key to check and the min and max values to use for this
     * validator.
     *
     * @param keyToCheck The key whose value must fall between the min and max values (inclusive)
     * @param minValue   The minimum value, inclusive, for key to be checked.
     * @param maxValue   The maximum value, inclusive, for key to be checked.
     * @throws IllegalArgumentException Thrown if the given key is not a
     *                                  {@link Comparable} type or all values are not
     *                                  the same type or one of the keyToCheck or an
     *                                  attribute value is null.
     */
    public ComparableRangeValidator(final AttributeKey keyToCheck,
                                    final T minValue,
                                    final T maxValue) {
        super(keyToCheck);

        Validator.notNull("keyToCheck", keyToCheck);
        Validator.notNull("minValue", minValue);
        Validator.notNull("maxValue", maxValue);

        this.keyToCheck = keyToCheck;
        this.minValue = minValue;
        this.maxValue = maxValue;

        // Primitive value types are widened to their wrapper classes first, so an int key counts
        // as Comparable through Integer.
        if (!(Comparable.class.isAssignableFrom(ClassUtil
                .primitiveToWrapperClass(keyToCheck.getValueType())))) {
            throw new IllegalArgumentException("Attribute key " + keyToCheck
                    + " must be assignable to comparable.");
        }
        // The bounds must be instances of the key's value type, so compareTo in acceptAttribute
        // gets an argument of the same kind.
        if (!ClassUtil.primitiveToWrapperClass(keyToCheck.getValueType())
                .isAssignableFrom(ClassUtil.primitiveToWrapperClass(minValue.getClass()))) {
            throw new IllegalArgumentException("minValue must be assignable to "
                    + keyToCheck.getValueType());
        }
        if (!ClassUtil.primitiveToWrapperClass(keyToCheck.getValueType())
                .isAssignableFrom(ClassUtil.primitiveToWrapperClass(maxValue.getClass()))) {
            throw new IllegalArgumentException("maxValue must be assignable to "
                    + keyToCheck.getValueType());
        }
    }

    /**
     * Returns none or a set of faults indicating whether or not the node's attribute values is
     * between the min and max values.
     *
     * @param node  Node that owns the attribute.
     * @param key   The attribute key.
     * @param value The attribute value.
     * @return The set of faults with the acceptable attributes.
     */
    @SuppressWarnings ({"unchecked"})
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node,
                                       final AttributeKey key,
                                       final Object value) {
        final List<NodeFault> faults = new ArrayList<NodeFault>(
                Arrays.asList(super.acceptAttribute(node, key, value)));

        // Other keys, and null values, are skipped; a missing value is not treated as out of
        // range.
        if (keyToCheck.equals(key) && value != null) {
            final Comparable<T> comparable = (Comparable<T>) value;

            // Both ends are inclusive. For a range of 0 to 42, the values 0 and 42 pass and 43
            // fails.
            if ((comparable.compareTo(minValue) < 0)
                    || (comparable.compareTo(maxValue) > 0)) {
                faults.add(new NodeFault(
                        true,
                        true,
                        "The value for the attribute \""
                                + key
                                + "\" must be greater than or equal to "
                                + minValue
                                + " and less than or equal to "
                                + maxValue
                                + '.'));
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * Returns the empty fault list.
     * Always does nothing.
     * This is a side affect of just looking at the given node.
     *
     * @param node       The node to validate its content.
     * @param dictionary The parent items of the node.
     * @return the empty fault list.
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        // The range is checked only in acceptAttribute, one attribute value at a time.
        return EMPTY_FAULT_LIST;
    }

    /**
     * Returns the empty fault list.
     * Always does nothing.
     * This is a side affect of looking at a single node.
     *
     * @param node The node to validate
     * @return the empty fault list.
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST;
    }
}
