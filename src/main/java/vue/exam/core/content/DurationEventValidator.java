/*
 * Checks the duration events attached to a node against that node's own duration. Each event's
 * trigger must be strictly below the duration, and no two events may share a trigger value. Both
 * checks run for every event, so a single event can add two faults.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class DurationEventValidator extends BaseNodeValidator
{
    /**
     * Default constructor.
     */
    public DurationEventValidator()
    {
        super(AttributeKey.DURATION_EVENTS);
    }

    @Override
    public NodeFault[] acceptContent(ContentNode p_node,
                                     ContentDictionary p_dictionary)

    {
        List<NodeFault> faultList = new ArrayList<NodeFault>();

        ContentNode durationEvents[] =
            (ContentNode []) (p_node
                .getAttribute(AttributeKey.DURATION_EVENTS));
        // The node's DURATION is unboxed before the null check on the events, so the node must
        // carry a duration even when it has no events.
        long duration = (Long) p_node.getAttribute(AttributeKey.DURATION);
        Collection<Long> triggers = new HashSet<Long>();

        if (durationEvents != null)
        {
            //Check each trigger value, we need to make sure that is is less
            //than the duration.
            for (ContentNode durationEvent : durationEvents)
            {
                long trigger =
                    (Long) durationEvent
                        .getAttribute(AttributeKey.DURATION_TRIGGER);
                //Verify that the trigger is less than the duration
                if (trigger >= duration)
                {
                    faultList.add(new NodeFault(true,
                                                "The 'duration' time must be greater than "
                                                    + "the 'pearsonvue:durationevent' trigger."));
                }
                //Verify that the trigger is not a duplicate
                if (triggers.add(trigger) == false)
                {
                    faultList.add(new NodeFault(true,
                                                "Duplicate 'triggers' attributes of the elements "
                                                    + "'pearsonvue:durationevent' have been found."));
                }
            }
        }
        return faultList.toArray(EMPTY_FAULT_LIST);
    }

    @Override
    public NodeFault[] acceptNode(ContentNode p_node)
    {
        return EMPTY_FAULT_LIST;
    }
}
