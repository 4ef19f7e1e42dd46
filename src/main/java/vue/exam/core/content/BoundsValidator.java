package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * This validators ensures that attribute values corresponding to a <em>minKey</em> of
 * lesser value than an attribute do not exceed that of the attribute for the
 * <em>maxKey</em>.
 * Attribute values which are null are ignored by this validator.
 * <p>
 * Attribute values must support the Comparable interface and are compared using the
 * comparable's compareTo.
 * Care must be taken to ensure these values are mutually comparable.
 */
@SuppressWarnings ({"FieldCanBeLocal", "OverlyCoupledClass"})
public final class BoundsValidator extends BaseNodeValidator {

    /**
     * The key used to specify the minimum allowable value.
     */
    private final AttributeKey minKey;

    /**
     * The key used to specify the maximum allowable value.
     */
    private final AttributeKey maxKey;

    /**
     * Standard constructor taking the key to check and the min and max values to use for this
     * validator.
     *
     * @param minKey The key specifying minimum allowable value.
     * @param maxKey The key specifying maximum allowable value.
     */
    public BoundsValidator(final AttributeKey minKey, final AttributeKey maxKey) {
        // The keys are handed to the base class before the type checks run, so a null key fails
        // there or inside validateParamTypes.
        super(minKey, maxKey);

        // Fails fast at construction, so acceptContent can cast both values to Comparable without
        // checking their types again.
        validateParamTypes(minKey, maxKey);
        this.minKey = minKey;
        this.maxKey = maxKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        final List<NodeFault> faults = new ArrayList<NodeFault>(0);
        // A raw Comparable is used because validateParamTypes already required both keys to have
        // the same value type, or both to be primitive numbers.
        final Comparable min = (Comparable) node.getAttribute(minKey);
        final Comparable max = (Comparable) node.getAttribute(maxKey);

        // If either bound is missing there is nothing to compare, so the node passes.
        if (min == null || max == null) {
            return EMPTY_FAULT_LIST;

        } else if ((min.compareTo(max) > 0)) {
            final StringBuilder msg = new StringBuilder("Lower Bound [");
            msg.append(minKey.getLabel()).append(": ").append(min.toString())
                    .append("] must not be greater than Upper Bound [");
            msg.append(maxKey.getLabel()).append(": ").append(max.toString()).append("]");
            faults.add(new NodeFault(true, true, msg.toString()));
        }

        return faults.toArray(new NodeFault[faults.size()]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        Validator.notNull("node", node);

        return EMPTY_FAULT_LIST;
    }

    /*
     * Private helper methods
     */

    /**
     * Indicates if the given class is Comparable, supporting natural ordering.
     *
     * @param key The class to test.
     * @return true if the given class supports Comparable.
     */
    private static boolean isComparable(final Class<?> key) {
        return Comparable.class.isAssignableFrom(key);
    }

    /**
     * Indicates whether the given class is a primitive number type,
     * returns false for void and Boolean types.
     *
     * @param valueType the class to test.
     * @return true for any primitive class != {void, boolean}.
     */
    private static boolean isPrimitiveNumber(final Class<?> valueType) {
        // isPrimitive is also true for void and boolean, so those two are excluded by name. That
        // leaves the numeric types and char.
        return !(void.class.equals(valueType) || boolean.class.equals(valueType))
                && valueType.isPrimitive();
    }


    /**
     * Ensures that type of the values corresponding to the given keys are either primitive numbers
     * or Comparables and are mutually comparable.
     *
     * @param minKey The min attribute key parameter.
     * @param maxKey The max attribute key parameter.
     * @throws IllegalArgumentException Thrown if the types of the given keys are not specified
     *                                  properly
     *                                  supported.
     */
    private static void validateParamTypes(final AttributeKey minKey,
                                           final AttributeKey maxKey) {
        final Class<?> min = minKey.getValueType();
        final Class<?> max = maxKey.getValueType();

        // The same key for both bounds would always compare equal to itself, so it is refused.
        if (minKey.equals(maxKey)) {
            throw new IllegalArgumentException("Cannot define a bounds using one attribute key: "
                    + minKey.getLabel());
        } else if (!(isPrimitiveNumber(min) && isPrimitiveNumber(max))) {
            if (!(isComparable(min) && isComparable(max))) {
                throw new IllegalArgumentException("Expected attribute value types for "
                        + minKey.getLabel()
                        + " and " + maxKey.getLabel()
                        + " to be either be primitive numeric or implement Comparable");
            } else if (!min.equals(max)) {
                throw new IllegalArgumentException("Attribute value types for "
                        + minKey.getLabel()
                        + " and " + maxKey.getLabel()
                        + " are not mutually comparable");
            }
        }
    }
}
