package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Requires that the given attributes are set locally ( declared within the content ).
 * 
 *
 */
public final class RequiredLocalAttributeValidator
    extends BaseNodeValidator
{
    public RequiredLocalAttributeValidator(final AttributeKey ... required) {
        super(required);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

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
     * This reads getLocalAttribute, so a value that only getAttribute supplies does not satisfy
     * the rule, unlike RequiredAttributeValidator.
     */
    private static boolean attributeExists(final ContentNode node, final AttributeKey key) {
        Object attribute = node.getLocalAttribute(key);
        // Any non-null local value counts as present, including an empty string.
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
        // One fault is added per missing key, so a node lacking several keys gets several faults.
        for (AttributeKey key : keys) {
            if (!attributeExists(node, key)) {
                faults.add(new NodeFault(true, "Content Nodes of type \"" + node.getType() + "\" require an attribute named \"" + key + "\"."));
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

}
