/*
 * Validates a message action node that permits HEIGHT, RUBRICS and WIDTH. acceptAttribute adds a
 * positive-size rule for width and height to the superclass checks. acceptContent requires exactly
 * one rubric child, and acceptNode reports nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements validation of <code>MessageActionNode</code> content nodes.
 */

public final class MessageActionNodeValidator extends BaseNodeValidator
{
    /**
     * Construct a new instance of <code>MessageActionNodeValidator</code>.
     */
    public MessageActionNodeValidator()
    {
        super(new AttributeKey[] {
            AttributeKey.HEIGHT,
            AttributeKey.RUBRICS,
            AttributeKey.WIDTH
        });
    }


    /**
     * {@inheritDoc}
     */
    public NodeFault[] acceptAttribute(ContentNode node,
                                                           AttributeKey key,
                                                           Object value)
    {
        Validator.notNull("key", key);
        Validator.notNull("value", value);

        // The superclass's faults come first, and any size fault is appended after them.
        List<NodeFault> faults = new ArrayList<NodeFault>
            (Arrays.asList(super.acceptAttribute(node, key, value)));

        if (key.equals(AttributeKey.WIDTH) || key.equals(AttributeKey.HEIGHT))
        {
            // Ensure we have a valid integer of at least 1
            Integer dimension = (Integer)value;

            // The value is cast to Integer first, so any other type throws ClassCastException. A
            // width of 0 or -5 adds a fault, while 1 passes.
            if (dimension.intValue() < 1)
            {
                faults.add(new NodeFault(true, true,
                                  "Invalid dimension: " + value.toString() +
                                  ".  Please use only positive integer values."));
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }


    /**
     * Requires a non-null <code>node</code>.
     */
    public NodeFault[] acceptContent(ContentNode node,
                                                         ContentDictionary dictionary)
    {
        List<NodeFault> faults = new ArrayList<NodeFault>();

        // Ensure we have exactly one child "rubric" element

        ContentNode [] rubricNodes =
            (ContentNode [])node.getAttribute(AttributeKey.RUBRICS);

        // A missing RUBRICS attribute and a count other than one give the same fault, so zero
        // rubrics, two rubrics or more all fail.
        if ((rubricNodes == null) || (rubricNodes.length != 1))
        {
              faults.add(new NodeFault(true,
              "The element 'pearsonvue:messageevent' must have only one child " +
              "'rubric' element."));
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }


    /**
     * {@inheritDoc}
     */
    public NodeFault[] acceptNode(ContentNode node)
    {
        // Every node passes this check; the rules above run only through acceptAttribute and
        // acceptContent.
        return EMPTY_FAULT_LIST;
    }
}
