package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * {@linkplain PresentationalValidator} is responsible for enforcing the criteria that there must be no
 * descendant nodes that contain any "eliminative features". Here is a list of enforced features and scenarios
 * by which content validity is determined.
 *
 * <ol>
 * <li>The existence of exit confirmation.</li>
 * </ol>
 *
 */
public class PresentationalValidator extends BaseNodeValidator {
    /**
     * Constructs a default {@link PresentationalValidator}.
     */
    public PresentationalValidator() {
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
        // The fault check reads only the node's own PRESENTATIONAL value; an inherited value does
        // not trigger descendant validation.
        Validator.notNull("dictionary", dictionary);

        // Container for faults
        final List<NodeFault> faults;
        // Determine if node is presentational
        final Boolean isPresentational;
        // Make container for faults
        faults = new ArrayList<NodeFault>(0);

        // get the presentation value
        isPresentational = (Boolean) node.getLocalAttribute(AttributeKey.PRESENTATIONAL);

        // no problems when not presentational
        if (isPresentational != null && isPresentational) {
            // validate children...
            validateChildren(node, dictionary, faults);
        }

        // Return faults
        return faults.toArray(new NodeFault[faults.size()]);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.ContentNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // Validate
        Validator.notNull("node", node);

        // validation happens over the descendants in acceptContent
        return EMPTY_FAULT_LIST;
    }

    /**
     * Validates the descendant children for the valid presence of "eliminative" features.
     *
     * @param node
     * The {@link ContentNode} that contains the descendant children to validate.
     *
     * @param dictionary
     * The {@link ContentDictionary} used to resolve Refenrece nodes.
     *
     * @param faults
     * The {@link List} of {@link NodeFault}s that will contain faults when nodes contain
     * "eliminative" features.
     */
    private static void validateChildren(final ContentNode node, final ContentDictionary dictionary,
        final List<NodeFault> faults) {
        // This will hold reference to the child if it is a content reference.
        ContentNode child;
        // This iterates over the direct children.
        Iterator<ContentNode> childIterator;
        // Validate Parameters
        Validator.notNull("node", node);
        // The recursion descends into every child, so one fault is added per node with exit
        // confirmation anywhere in the subtree.
        Validator.notNull("dictionary", dictionary);
        Validator.notNull("faults", faults);

        // Iterate through each child ...
        childIterator = node.childIterator();

        // A reference is resolved through the dictionary before checking, so referenced content is
        // also inspected and recursed into.
        while (childIterator.hasNext()) {
            // Obtain the next child
            child = childIterator.next();

            // when the child is a reference child...
            if (child.getType().equals(NodeType.REFERENCE)) {
                // lookup the child and replace reference
                child = dictionary.lookup(child);
            }

            // validate children features...
            validateExitConfirmation(child, faults);

            // validate children of children ...
            validateChildren(child, dictionary, faults);
        }
    }

    /**
     * Validates the presence of exit confirmation.
     * <p>
     * Exit confirmation is not allowed within the scope of a presentational assessment or section.
     *
     * @param node
     * The {@link ContentNode} to validate.
     *
     * @param faults
     * The {@link Collection} of {@link NodeFault}s to add faults.
     */
    private static void validateExitConfirmation(final ContentNode node, final Collection<NodeFault> faults) {
        // This will represent the availability of Exit Confirmation
        Boolean available;
        // Validate Parameters
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);

        // Only the node's own attribute is checked, so inherited exit confirmation does not add a
        // fault here.
        if ((available = (Boolean) node.getLocalAttribute(AttributeKey.EXIT_CONFIRMATION)) != null && available) {
            // add fault
            faults.add(new NodeFault(true, "Enabling Exit Confirmation is not allowed within the scope of a presentational Assessment or Section."));
        }
    }
}
