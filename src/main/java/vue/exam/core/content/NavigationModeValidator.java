/*
 * Enforces the restrictions that apply when a node uses non-linear navigation. acceptContent reads
 * the node's navigation mode and acts only if it equals the non-linear text. It then checks the
 * node itself for disabled previous-item navigation and delayed ordering, and walks every
 * descendant depth-first through validateChildren. Each descendant is checked for timing, exit
 * confirmation, nested non-linear mode, delayed ordering, disabled previous navigation and review
 * points, with reference nodes first resolved through the dictionary. All findings go into one
 * shared list that becomes the returned array; acceptNode performs no checks.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class NavigationModeValidator extends BaseNodeValidator {

    public NavigationModeValidator() {
        super();
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        List<NodeFault> faults = new ArrayList<NodeFault>(0);
        // The comparison uses the enum's text and is case-sensitive, so the attribute must be
        // exactly "non-linear"; a null or "linear" mode returns an empty array with no checks.
        if (NavigationMode.NON_LINEAR.toString().equals(node.getAttribute(AttributeKey.MODE_OF_NAVIGATION))) {
            // The non-linear node itself is checked only against these two rules, so a duration on
            // it is not faulted here; its descendants get the full set of rules.
            validatePreviousItemNavigation(node, faults);
            validateOrderType(node, faults);
            validateChildren(node, dictionary, faults);
        }
        return faults.toArray(new NodeFault[faults.size()]);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST;
    }

    /**
     * Recursion is depth-first: each child is fully checked and its own subtree walked before the
     * next sibling, so faults appear in document order.
     */
    private static void validateChildren(final ContentNode node, final ContentDictionary dictionary, final List<NodeFault> faults) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        Validator.notNull("faults", faults);
        final Iterator<ContentNode> childIterator = node.childIterator();
        while (childIterator.hasNext()) {
            ContentNode child = childIterator.next();
            // A reference is swapped for the node it names, so the rules and the further walk
            // apply to the referenced content rather than to the reference entry.
            if (child.getType().equals(NodeType.REFERENCE)) {
                child = dictionary.lookup(child);
            }
            validateDuration(child, faults);
            validateExitConfirmation(child, faults);
            // Because the walk only starts beneath a non-linear node, any descendant that sets
            // non-linear mode through getLocalAttribute counts as nesting.
            validateNestedNavigatorPanel(child, faults);
            validateOrderType(child, faults);
            validatePreviousItemNavigation(child, faults);
            validatePreviousSectionNavigation(child, faults);
            validateReviewPoints(child, faults);
            validateChildren(child, dictionary, faults);
        }
    }

    private static void validateDuration(final ContentNode node, final Collection<NodeFault> faults) {
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);
        // Only a positive duration faults: null or 0 passes, while 3600 faults.
        final Long duration = (Long) node.getLocalAttribute(AttributeKey.DURATION);
        if (duration != null && duration > 0) {
            faults.add(new NodeFault(true, "Timed portions are not allowed within the scope of non-linear navigation."));
        }
    }

    private static void validateExitConfirmation(final ContentNode node, final Collection<NodeFault> faults) {
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);
        final Boolean available = (Boolean) node.getLocalAttribute(AttributeKey.EXIT_CONFIRMATION);
        if (available != null && available) {
            faults.add(new NodeFault(true, "Enabling Exit Confirmation is not allowed within the scope of non-linear navigation."));
        }
    }

    private static void validateNestedNavigatorPanel(final ContentNode node, final Collection<NodeFault> faults) {
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);
        if (NavigationMode.NON_LINEAR.toString().equals(node.getLocalAttribute(AttributeKey.MODE_OF_NAVIGATION))) {
            faults.add(new NodeFault(true, "Nested non-linear navigation is not allowed."));
        }
    }

    private static void validateOrderType(final ContentNode node, final Collection<NodeFault> faults) {
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);
        // Unlike the other child checks, this one reads with getAttribute rather than
        // getLocalAttribute, and it inspects the ordering type inside the node's selection node.
        final ContentNode selection = (ContentNode) node.getAttribute(AttributeKey.SELECTION);
        if (selection != null) {
            final String orderingType = (String) selection.getAttribute(AttributeKey.ORDERING_TYPE);
            if (orderingType != null) {
                // An unregistered ordering name yields null and is ignored; a registered delayed
                // type such as Scripted produces a fault whose text embeds the type's toString
                // form.
                OrderingType type = OrderingType.orderingTypeFromString(orderingType);
                if (type != null && type.isDelayedOrdering()) {
                    faults.add(new NodeFault(true, "The " + type + " delayed ordering is not allowed within scope of non-linear navigation."));
                }
            }
        }
    }

    private static void validatePreviousItemNavigation(final ContentNode node, final Collection<NodeFault> faults) {
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);
        final Boolean available = (Boolean) node.getLocalAttribute(AttributeKey.PREVIOUS_NAVIGATION_AVAILABLE);
        // Only an explicit false faults; an unset value passes.
        if (available != null && !available) {
            faults.add(new NodeFault(true, "Disabling Previous Item Navigation is not allowed within scope of non-linear navigation."));
        }
    }

    private static void validatePreviousSectionNavigation(final ContentNode node, final Collection<NodeFault> faults) {
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);
        final Boolean available = (Boolean) node.getLocalAttribute(AttributeKey.PREVIOUS_SECTION_NAVIGATION_AVAILABLE);
        if (available != null && !available) {
            faults.add(new NodeFault(true, "Disabling Previous Section Navigation is not allowed within the scope of non-linear navigation."));
        }
    }

    private static void validateReviewPoints(final ContentNode node, final Collection<NodeFault> faults) {
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);
        // Any review points value faults once it is set, whatever it contains.
        if (node.getLocalAttribute(AttributeKey.REVIEW_POINTS) != null) {
            faults.add(new NodeFault(true, "Review Points are not allowed within the scope of non-linear navigation."));
        }
    }

}
