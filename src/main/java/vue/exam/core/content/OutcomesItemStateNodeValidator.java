package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * {@link OutcomesItemStateNodeValidator} is responsible for performing semantic
 * validation against {@link ContentNode}s and their respective
 * {@link ContentAttribute}s/values for a node of type {@link NodeType#ITEM_STATE}.
 * <p>
 * The following criteria defines how this rule is enforced.
 * <p>
 * <ol>
 * <li>value for the item_state element must be one of the following: COMPLETE, SKIPPED, or PRESENTED.
 * </ol>
 *
 * @see NodeType#ITEM_STATE
 * @see ContentAttribute
 * @see ContentNode
 */
public final class OutcomesItemStateNodeValidator
    extends BaseNodeValidator {
    /**
     * The collection of {@link String} values that represent valid item states.
     */
    private static final Collection<String> validItemStates;

    /**
     * The {@code static} initializer.
     * <p>
     * Initializes various data members.
     */
    static {
        // Only these three names pass; the lookup is case-sensitive, so each entry must stay in
        // upper case to match the upper-cased input.
        validItemStates = new HashSet<String>(3);

        validItemStates.add("COMPLETE");
        validItemStates.add("SKIPPED");
        validItemStates.add("PRESENTED");
    }

    /**
     * The {@code default} constructor for {@link OutcomesItemStateNodeValidator}.
     * <p>
     * Initializes this node validator to accept the {@link AttributeKey#OPERATOR} and
     * {@link AttributeKey#ITEM_STATE} attributes.
     */
    public OutcomesItemStateNodeValidator() {
        // Call Superclass Constructor
        super(AttributeKey.OPERATOR, AttributeKey.ITEM_STATE);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptAttribute(vue.exam.core.content.ContentNode, vue.exam.core.content.AttributeKey, java.lang.Object)
     */
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        // This is a container for node faults
        List<NodeFault> faults;
        // Call Superclass Method
        faults = new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(node, key, value)));

        // Only String values of ITEM_STATE are checked here; any other key or value type relies on
        // the superclass faults alone.
        if (key == AttributeKey.ITEM_STATE && String.class.isAssignableFrom(value.getClass())) {
            validateItemStateValue((String) value, faults);
        }

        // The faults from the superclass come first, followed by any item state fault.
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        // Content validation needs no dictionary here, so it repeats the node check.
        return acceptNode(node);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.ContentNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // This is container for node faults
        List<NodeFault> faults;
        // This is container for item state attribute values
        String state;

        faults = new ArrayList<NodeFault>();
        // A missing item state yields no fault, because the check below runs only for a non-null
        // value.
        state = (String) node.getAttribute(AttributeKey.ITEM_STATE);

        if (state != null) {
            // The value is upper-cased before the lookup, so "complete" and "Skipped" are accepted
            // as well.
            validateItemStateValue(state, faults);
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * Verifies that the specified {@link String} {@code state} represents the name
     * of the  valid item state and adds new faults to the specified {@link Collection}
     * {@code faults} when is does not.
     *
     * @param state
     * The {@link String} that represents the item state.
     *
     * @param faults
     * The {@link Collection} which will contain new faults when the specified
     * {@link String} {@code state} represents invalid item state.
     */
    private static void validateItemStateValue(final String state, final Collection<NodeFault> faults) {
        // when item state does not exist within valid item states...
        if (!validItemStates.contains(state.toUpperCase())) {
            // Add Node Fault
            faults.add(new NodeFault(true, true, "Item state " + state + " is not a valid item state."));
        }
    }
}
