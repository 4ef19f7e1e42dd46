/*
 * Reports a fault for each repeat of a string value read from one attribute of the child nodes
 * held in an array attribute of the node under check. Only acceptContent inspects anything, and
 * acceptNode never reports a fault.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Content validator that verifies no two array nodes have the same value for a
 * particular attribute.
 * </p>
 */
public final class DuplicateAttributeNodeValidator extends BaseNodeValidator
{
    /**
     * arrayAttribute names the attribute holding the ContentNode array, and keyToTest names the
     * attribute read from each element of that array.
     */
    private AttributeKey arrayAttribute, keyToTest;

    public DuplicateAttributeNodeValidator(AttributeKey p_arrayAttribute,
                                           AttributeKey p_keyToTest)
    {
        super();
        arrayAttribute = p_arrayAttribute;
        keyToTest = p_keyToTest;
    }

    public NodeFault[] acceptContent(ContentNode p_node,
                                     ContentDictionary p_dictionary)
    {
        Validator.notNull("node", p_node);
        Validator.notNull("dictionary", p_dictionary);

        List<NodeFault> faults = new ArrayList<NodeFault>();
        // Holds the values seen so far in array order, so three elements sharing one value give
        // two faults: one for the second and one for the third.
        Set<String> values = new HashSet<String>();
        ContentNode nodes[] =
            (ContentNode []) p_node.getAttribute(arrayAttribute);
        if (nodes != null)
        {
            for (ContentNode testNode : nodes)
            {
                String value = (String) testNode.getAttribute(keyToTest);
                // Elements without the tested attribute are skipped and never count towards a
                // duplicate.
                if (value != null)
                {
                    if (values.contains(value))
                        faults.add(new NodeFault(true,
                            "Duplicate attribute " + keyToTest.toString()
                            + " with value '" + value + "'"));
                    values.add(value);
                }
            }
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    public NodeFault[] acceptNode(ContentNode p_node)
    {
        return EMPTY_FAULT_LIST;
    }
}
