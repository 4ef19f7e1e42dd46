/*
 * Reports a fault for each node, at or below a node carrying REVIEW_POINTS, whose own
 * EXIT_CONFIRMATION attribute is true. acceptContent checks the starting node, then walks its
 * subtree depth-first through validateChildren. Reference nodes are resolved through the
 * dictionary along the way, so referenced content is searched as well. acceptNode performs no
 * checks, because following references needs the dictionary.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * ReviewPointsValidator 
 * Checks that exit confirmation is not enabled on a node with review points
 * or on any of its descendants.
 */
public class
ReviewPointsValidator
    extends
        BaseNodeValidator
{
    /** Default constructor. */
    public
    ReviewPointsValidator()
    {
        super();
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.NodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[]
    acceptContent(
        ContentNode             node,
        ContentDictionary       dictionary)
    {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        List<NodeFault> faults  = new ArrayList<NodeFault>(0);

        // Nodes without review points are left unchecked, and so are all their descendants.
        boolean         hasReviewPoints = node.getAttribute(AttributeKey.REVIEW_POINTS) != null;

        if (hasReviewPoints)
        {
            validateExitConfirmation(node, faults);
            validateChildren(node, dictionary, faults);
        }

        return faults.toArray(new NodeFault[faults.size()]);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.NodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[]
    acceptNode(
        ContentNode             node)
    {
        Validator.notNull("node", node);

        return EMPTY_FAULT_LIST;
    }

    private static void
    validateChildren(
        ContentNode         node,
        ContentDictionary   dictionary,
        List<NodeFault>     faults)
    {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        Validator.notNull("faults", faults);

        // Recurses into each child's children, so a fault is added for every enabled node at any
        // depth, not only for direct children.
        Iterator<ContentNode>   childIterator   = node.childIterator();

        while (childIterator.hasNext())
        {
            ContentNode     child               = childIterator.next();

            // A reference node is replaced by its looked-up target before checking, so the flag is
            // read from the referenced content rather than from the reference itself.
            if (child.getType().equals(NodeType.REFERENCE))
            {
                child = dictionary.lookup(child);
            }

            validateExitConfirmation(child, faults);
            validateChildren(child, dictionary, faults);
        }
    }

    private static void
    validateExitConfirmation(
        ContentNode         node,
        Collection<NodeFault>   faults)
    {
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);

        // Only the node's local value counts, so a flag set on an ancestor is not reported again
        // for each descendant.
        Boolean available   = (Boolean) node.getLocalAttribute(AttributeKey.EXIT_CONFIRMATION);

        if (available != null && available.booleanValue())
        {
            faults.add(new NodeFault(
                true,
                "Enabling Exit Confirmation is not allowed within the scope of a Review Point."));
        }

    }

}
