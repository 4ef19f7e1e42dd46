package vue.exam.core.content;

/**
 * Content Node validator for required child content nodes
 * 
 */
final class RequiredChildNodeValidator
    extends BaseNodeValidator
{
    /** the required child node type */
    private final NodeType requiredChild;

    /**
     * Creates a new instance of RequiredChildNodeValidator for a particular node.
     * Any content node acception into a node to be tested for this validator must have at lease one child of the requiredChild type.
     * 
     * @param requiredChild the child type that is required.
     */
    RequiredChildNodeValidator(final NodeType requiredChild) {
        // No attribute keys are passed to the superclass; this validator only checks children.
        super();

        this.requiredChild = requiredChild;
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        NodeFault[] faultsArray = EMPTY_FAULT_LIST;
        boolean hasChild = false;

        // The search stops at the first child of the required type, since one is enough.
        for (ContentNode child : node.getChildren()) {
            // The child's type is the receiver, so a child whose getType returns null throws
            // NullPointerException.
            if (child.getType().equals(requiredChild)) {
                hasChild = true;
                break;
            }
        }

        // At most one fault is returned, however many children are present.
        if (!hasChild) {
            final NodeFault fault =
                new NodeFault(true, "Content Node of type \"" + node.getType() + "\" named \"" + node.getName() + "\" must have a child node of type \""
                    + requiredChild + "\".");
            faultsArray = new NodeFault[] { fault };
        }

        return faultsArray;
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // The child rule is enforced only on content acceptance; acceptNode never faults.
        return EMPTY_FAULT_LIST;
    }
}
