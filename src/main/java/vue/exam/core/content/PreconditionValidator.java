package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@link PreconditionValidator} is responsible for performing semantic validation
 * against {@link ContentNode}s and their respective {@link ContentAttribute}s/values
 * for a node of type {@link NodeType#EXTENDED_TEXT}.
 * <p>
 * The criteria by which this rule is enforced is as following.<br>
 * This node must not contain immediate children with preconditions and:
 * <ol>
 * <li>have a Selection assigned along the following fields/scenarios:
 * <ol type="i">
 * <li>Selection Number, since some of the pre-selected child nodes may not be shown
 * during this container iteration depending on whether the test taker meets the required
 * precondition. In turn, this means, this container may fail to select a number of children
 * up to the specified number.</li>
 * <li>Delayed Ordering Types, such as [Item Randomization Scoped, Item Randomization, Ordering Type Scoped Item Info]</li>
 * </ol>
 * <li>Navigation Mode is non-linear.</li>
 * <li>selection_set is true.</li>
 * </ol>
 * Otherwise, the referenced node may never be shown.
 *
 * @see ContentNodeValidator
 * @see NodeType#EXTENDED_TEXT
 */
public final class PreconditionValidator extends BaseNodeValidator {
    /**
     * Constructs a default {@link PreconditionValidator}.
     */
    public PreconditionValidator() {
        // Delegate
        super();
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        // Validate
        Validator.notNull("node", node);
        // The dictionary is required even though this check never uses it.
        Validator.notNull("dictionary", dictionary);

        // This will hold the faults that occur during validation
        final List<NodeFault> faults;
        // This holds the reference to this node's selection node
        final ContentNode selection;

        // This will hold the selection number for the list of children if any is specified
        final Integer selectionNumber;

        // The ordering type for the list of children
        final String orderingType;
        // This will hold the navigation(aka presentation mode)
        final NavigationMode navigationMode;

        faults = new ArrayList<NodeFault>();

        // a non-empty child precondition map must be specified ...
        final Map<ContentKey, ContentNode> preconditionMap;

        preconditionMap = (Map<ContentKey, ContentNode>) node.getAttribute(AttributeKey.CHILD_PRECONDITIONS);

        // With no child preconditions every later rule is skipped, so the layout options below are
        // allowed.
        if (preconditionMap == null || preconditionMap.isEmpty()) {
            // No children contain pre-conditions, therefore permit immediate children
            return EMPTY_FAULT_LIST;
        }

        // so long as a selection exists...
        if ((selection = (ContentNode) node.getAttribute(AttributeKey.SELECTION)) != null) {
            // so long as selection number is not null ...
            if ((selectionNumber = (Integer) selection.getAttribute(AttributeKey.SELECTION_NUMBER)) != null) {
                // don't allow selection number
                faults.add(new NodeFault(true, true, "Use of " +
                    AttributeKey.PRE_SELECTION_NUMBER.getLabel() + " in a " + node.getType().getLabel() + " that " +
                    "contains immediate children with preconditions may result in less " +
                    "selections if any of the selected children have preconditions that " +
                    "are not met."));
            }

            // so long as a ordering type exists...
            if ((orderingType = (String) selection.getAttribute(AttributeKey.ORDERING_TYPE)) != null) {
                // so long as the ordering uses a delayed ordering type...
                final OrderingType type;
                // Obtain Ordering Type
                type = OrderingType.orderingTypeFromString(orderingType);

                // is ordering type a scoped ordering type
                if (type != null && type.isDelayedOrdering()) {
                    // don't allow scoped based ordering
                    faults.add(new NodeFault(true, type.getName() + " ordering is not allowed in a " +
                        node.getType().getLabel() + " that contains immediate children with preconditions."));
                }
            }
        }
        // The navigation mode and selection set checks run whether or not a selection exists.
        navigationMode = NavigationMode.fromString((String) node.getAttribute(AttributeKey.MODE_OF_NAVIGATION));

        // navigation is non-linear ...
        if (NavigationMode.NON_LINEAR.equals(navigationMode)) {
            // don't allow non-linear navigation
            faults.add(new NodeFault(true, "Immediate children with preconditions are not allowed " +
                "within the scope of non-linear navigation."));
        }
        // so long as this node is deemed a selection set...
        if ((Boolean) node.getAttribute(AttributeKey.SELECTION_SET)) {
            // don't allow selection set
            faults.add(new NodeFault(true, "Immediate children with preconditions are not allowed " +
                "within a selection set."));
        }

        // Return New Faults
        return faults.toArray(new NodeFault[faults.size()]);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.ContentNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // All checks need the precondition map and the selection together, so they live in
        // acceptContent.
        return EMPTY_FAULT_LIST;
    }
}
