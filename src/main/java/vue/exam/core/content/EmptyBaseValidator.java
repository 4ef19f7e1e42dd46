/*
 * Validator that reports no faults for any node or content. It only rejects null arguments through
 * Validator.notNull, then returns the shared empty fault array.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

/**
 * Empty base node validator.
 */
public final class EmptyBaseValidator extends BaseNodeValidator
{
    public EmptyBaseValidator()
    {
        super();
    }

    public NodeFault[] acceptContent(ContentNode p_node,
                                     ContentDictionary p_dictionary)
    {
        Validator.notNull("node", p_node);
        Validator.notNull("dictionary", p_dictionary);

        return EMPTY_FAULT_LIST;
    }

    public NodeFault[] acceptNode(ContentNode p_node)
    {
        Validator.notNull("node", p_node);

        return EMPTY_FAULT_LIST;
    }
}
