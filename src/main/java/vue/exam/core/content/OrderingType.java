/*
 * Keeps a registry of named ordering types, each marked as delayed or not. A static map, filled
 * with seven built-in types when the class loads, is the single shared store. addOrderingType
 * creates and registers new entries after a duplicate check, and lookups go through
 * orderingTypeFromString. Names compare without regard to case in the map, in equals and in
 * hashCode, and the list and iterator accessors hand out copies of the current values.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vue.exam.core.util.CaseInsensitiveMap;

public class OrderingType {

    // Must be initialized before the static block below registers the built-in types.
    private final static Map<String, OrderingType> orderingTypes = new CaseInsensitiveMap<String, OrderingType>();

    static {
        addOrderingType("Random", false);
        addOrderingType("Random Weighted", false);
        addOrderingType("Sequential", false);
        addOrderingType("LOFT", false);
        // Three of the seven built-ins are delayed: ACT Adaptive, Scripted and VUE Adaptive.
        addOrderingType("ACT Adaptive", true);
        addOrderingType("Scripted", true);
        addOrderingType("VUE Adaptive", true);
    }

    public static OrderingType addOrderingType(final String name, final boolean isDelayedOrdering) {
        if (name == null) {
            throw new IllegalArgumentException("Null: name");
        }
        OrderingType orderingType = new OrderingType(name, isDelayedOrdering);
        // The check runs before the put, so a rejected name leaves the registry unchanged.
        checkIfDuplicate(orderingType);
        orderingTypes.put(name, orderingType);
        return orderingType;
    }

    private static void checkIfDuplicate(final OrderingType orderingType) {
        if (orderingType == null) {
            throw new IllegalArgumentException("Null: orderingType");
        }
        for (final OrderingType ot : getOrderingTypes()) {
            // Throws when an existing type equals the new one (same name ignoring case and same
            // delayed flag) or when the names match exactly. For example, adding "random" with
            // false is rejected as equal to Random.
            if (ot.equals(orderingType) || ot.getName().equals(orderingType.getName())) {
                throw new DuplicateOrderingTypeException(ot, orderingType);
            }
        }
    }

    private final boolean isDelayedOrdering;

    private final String name;

    private OrderingType(final String name, final boolean isDelayedOrdering) {
        if (name == null) {
            throw new IllegalArgumentException("Null: name");
        }
        this.name = name;
        this.isDelayedOrdering = isDelayedOrdering;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof OrderingType) {
            final OrderingType orderingType = (OrderingType) obj;
            // Both the name, compared without regard to case, and the delayed flag must match, so
            // "LOFT" equals "loft" with the same flag but not a delayed "LOFT".
            if (getName().equalsIgnoreCase(orderingType.getName()) && this.isDelayedOrdering == orderingType.isDelayedOrdering) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public static List<OrderingType> getOrderingTypes() {
        // Returns a new list on each call, so callers can modify it without touching the registry.
        return new ArrayList<OrderingType>(orderingTypes.values());
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Lowercasing the name keeps hashCode consistent with the case-insensitive equals.
        final int nameHash = getName().toLowerCase().hashCode();
        final int delayedHash = isDelayedOrdering() ? 0 : 1;
        result = 37 * result + nameHash;
        result = 37 * result + delayedHash;
        return result;
    }

    public boolean isDelayedOrdering() {
        return isDelayedOrdering;
    }

    public static Iterator<OrderingType> iterator() {
        List<OrderingType> types = new ArrayList<OrderingType>(orderingTypes.size());
        types.addAll(orderingTypes.values());
        return types.iterator();
    }

    public static OrderingType orderingTypeFromString(final String name) {
        if (name == null) {
            throw new IllegalArgumentException("Null: name");
        }
        // Unknown names return null rather than throwing, and the navigation validator checks for
        // that null.
        return orderingTypes.get(name.toLowerCase());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append('[').append(OrderingType.class.getName()).append(": ");
        sb.append("name=").append(name).append(", isDelayedOrdering=").append(isDelayedOrdering);
        sb.append("]");
        return sb.toString();
    }

}
