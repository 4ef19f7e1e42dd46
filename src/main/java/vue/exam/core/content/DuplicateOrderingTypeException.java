package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception used to indicate an attempt to add an OrderingType whose name matches
 * that of an existing OrderingType.
 */
public class DuplicateOrderingTypeException extends RuntimeException
{
    private final OrderingType existingOrderingType;
    private final OrderingType duplicateOrderingType;

    /**
     * Constructs a exception with the OrderingType that triggered this
     * exception and the OrderingType whose name matches an existing OrderingType.
     * 
     * @param p_existing
     *            the OrderingType already added.
     * @param p_duplicate
     *            the OrderingType whose name matches an existing OrderingType.
     * 
     * @throws IllegalArgumentException
     *             if any argument is null.
     */
    public DuplicateOrderingTypeException(OrderingType p_existing, OrderingType p_duplicate)
    {
        // buildMessage runs first and rejects nulls, so both fields are always non-null once
        // constructed.
        super(buildMessage(p_existing, p_duplicate));
        existingOrderingType = p_existing;
        duplicateOrderingType = p_duplicate;
    }

    /**
     * Constructs an error message using the arguments.
     * 
     * @param p_existing
     *            the OrderingType already added, cannot be null.
     * @param p_duplicate
     *            the OrderingType whose name matches an existing OrderingType, cannot be null.
     * 
     * @return the message, never null or empty.
     * 
     * @throws IllegalArgumentException
     *             if any argument is null.
     */
    private static String buildMessage(OrderingType p_existing, OrderingType p_duplicate)
    {
        if (p_existing == null)
            throw new IllegalArgumentException("Null: existingOrderingType");
        if (p_duplicate == null)
            throw new IllegalArgumentException("Null: duplicateOrderingType");

        StringBuilder sb = new StringBuilder();
        sb.append("Attempted to add ").append(p_duplicate.toString()).append(", but ");
        sb.append(p_existing.toString());
        sb.append(" had already been added; duplicate OrderingType names are not permitted.");
        return sb.toString();
    }

    /**
     * Get a new list of the OrderingType objects that caused the
     * exception to be thrown. The first element is the existing OrderingType
     * and the second element is the OrderingType whose name matches it.
     * 
     * @return a list of OrderingType, never null.
     */
    public List<OrderingType> getDuplicateOrderingTypes()
    {
        // A fresh list on every call, so callers may modify it without affecting this exception.
        // Index 0 is the existing type, index 1 the duplicate.
        List<OrderingType> orderingTypes = new ArrayList<OrderingType>();
        orderingTypes.add(existingOrderingType);
        orderingTypes.add(duplicateOrderingType);
        return orderingTypes;
    }

}
