package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * The purpose of this class is for list attributes to enforce that each entry
 * in the list should have a unique value.
 *
 * @param <T> The class type a particular entry in the list might be.
 */
public final class DuplicateListEntryValidator<T> extends BaseNodeValidator
{
    private final AttributeKey listAttribute;

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public NodeFault[] acceptAttribute(ContentNode p_node, AttributeKey p_key,
                                       Object p_value)
    {
        return EMPTY_FAULT_LIST;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeFault[] acceptContent(ContentNode p_node,
                                     ContentDictionary p_dictionary)
    {
        // Unlike the attribute validator, null entries take part in the check, so two nulls in the
        // list are reported as a duplicate.
        List<NodeFault> faults = new ArrayList<NodeFault>();
        T[] entries = (T[])p_node.getAttribute(listAttribute);
        if (entries != null)
        {
            Collection<T> duplicateCheck = new HashSet<T>();
            for (T entry : entries)
            {
                // Set.add returns false for an entry already seen, so each repeat after the first
                // adds one fault. Equality follows the entry type's equals and hashCode.
                if (!duplicateCheck.add(entry))
                {
                    faults.add(new NodeFault(true,
                        "Duplicate list entry value='" + entry + "' for list attribute '" +
                        listAttribute.toString() + "'"));
                }
            }
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeFault[] acceptNode(ContentNode p_node)
    {
        return EMPTY_FAULT_LIST;
    }
    public DuplicateListEntryValidator(AttributeKey p_key)
    {
        super(p_key);
        listAttribute = p_key;
    }
}
