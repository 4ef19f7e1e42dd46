package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Common implementation for attribute validation.  Checks the proposed content node for attributes defined by its configured
 * <tt>AttributeKey</tt> objects and returns faults for each that were not found.
 * 
 *
 */
public final class RequiredAttributeValidator
    extends BaseNodeValidator
{

    /**
     * Creates a new instance of RequiredAttributeValidator.
     * 
     * @param required a collection of <tt>AttributeKey</tt> objects that this validator will check to see are set on any content nodes.
     */
    public RequiredAttributeValidator(final AttributeKey ... required) {
        super(required);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        // Content and node validation apply the same check, so both report identical faults for a
        // node.
        return isAttributePresent(node);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        Validator.notNull("node", node);

        return isAttributePresent(node);
    }

    /**
     * The lookup uses getAttribute, so a value that getAttribute supplies counts as present;
     * contrast RequiredLocalAttributeValidator, which reads only local values.
     */
    private static boolean attributeExists(final ContentNode node, final Object key) {
        Object attribute = node.getAttribute(key);
        // Presence means non-null; an empty string or other empty value still counts as set.
        return attribute != null;
    }

    /**
     * Test the content for the permitted keys and return the fault if the node attribute does not exist.
     * 
     * @param node to test.
     * @return the fault array.
     */
    private NodeFault[] isAttributePresent(final ContentNode node) {
        Validator.notNull("node", node);
        Set<AttributeKey> keys = getPermittedKeys();
        List<NodeFault> faults = new ArrayList<NodeFault>(keys.size());
        // One fault is added per missing key, and its message names both the node type and the
        // key.
        for (Object key : keys) {
            if (!attributeExists(node, key)) {
                faults.add(new NodeFault(true, "Content Nodes of type \"" + node.getType() + "\" require an attribute named \"" + key + "\"."));
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

}
