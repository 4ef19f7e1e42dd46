/*
 * Checks one duration-event node. Its trigger must be a positive Long, and it must have at least
 * one action child, with every action of a distinct node type. All three checks run in turn and
 * their faults are collected together rather than stopping at the first.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class DurationEventNodeValidator extends BaseNodeValidator
{
    public DurationEventNodeValidator()
    {
        super(AttributeKey.DURATION_ACTIONS, AttributeKey.DURATION_TRIGGER);
    }

    @Override
    public NodeFault[] acceptContent(ContentNode p_node,
                                     ContentDictionary p_dictionary)
    {
        List<NodeFault> faults = new ArrayList<NodeFault>();

        //Verify a positive trigger duration is specified
        Long trigger =
            (Long) p_node.getAttribute(AttributeKey.DURATION_TRIGGER);
        // A missing trigger fails the same check as zero or a negative value, and the message then
        // ends in "null".
        if (trigger == null
            || trigger <= 0L)
        {
            String message =
                "The attribute 'trigger' of the element 'pearsonvue:durationevent' must be greater than zero, found "
                    + trigger;
            faults.add(new NodeFault(true, message));
        }

        //Verify there is at least one action
        ContentNode durationActionNodes[] =
            (ContentNode []) (p_node
                .getAttribute(AttributeKey.DURATION_ACTIONS));
        if (durationActionNodes.length <= 0)
        {
            String message =
                "The element 'pearsonvue:durationevent' must have at least one child element.";
            faults.add(new NodeFault(true, message));
        }

        //Verify that all actions are unique within the event.
        Collection<NodeType> durationActions = new HashSet<NodeType>();
        // Uniqueness is by node type, not node identity. If two actions share a type, the second
        // is reported. A third of the same type is reported again.
        for (ContentNode node : durationActionNodes)
        {
            if (durationActions.add(node.getType()) == false)
            {
                String message =
                    "The element 'pearsonvue:durationevent' must have unique child elements, encountered duplicate: "
                        + node.getType();
                faults.add(new NodeFault(true, message));
            }
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    @Override
    public NodeFault[] acceptNode(ContentNode p_node)
    {
        return EMPTY_FAULT_LIST;
    }
}
