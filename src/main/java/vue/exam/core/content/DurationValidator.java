/*
 * Validates a node's DURATION attribute together with the adjusted-duration bounds that go with
 * it. acceptAttribute adds a fault for a non-positive Long duration on top of what the base class
 * reports. acceptContent works with the node's subtree and a dictionary. When the duration is
 * positive, it checks that no descendant or review point also carries a duration, and that the
 * duration lies between the minimum and maximum adjusted durations. Otherwise it rejects any
 * adjusted-duration attribute at all.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vue.exam.core.util.DurationFormatter;

public final class DurationValidator extends BaseNodeValidator
{
    /**
     * Default constructor.
     */
    public DurationValidator()
    {
        super(AttributeKey.DURATION);
    }

    @Override
    public NodeFault[] acceptAttribute(ContentNode p_node,
                                       AttributeKey p_key,
                                       Object p_value)
    {
        // The base-class faults are kept first, and this method only appends to them.
        List<NodeFault> faults =
            new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(p_node,
                                                                         p_key,
                                                                         p_value)));
        // Other keys and non-Long values pass through untouched. The class test comes before the
        // cast, so the cast cannot fail.
        if (p_key == AttributeKey.DURATION
            && Long.class.isAssignableFrom(p_value.getClass())
            && (Long) p_value <= 0L)
        {
            faults.add(new NodeFault(true, "Duration must be greater than zero."));
        }
        return faults.toArray(new NodeFault[faults.size()]);
    }

    @Override
    public NodeFault[] acceptContent(ContentNode p_node,
                                     ContentDictionary p_dictionary)

    {
        Validator.notNull("node", p_node);
        Validator.notNull("dictionary", p_dictionary);

        List<NodeFault> faultList = new ArrayList<NodeFault>();

        // A zero or negative duration takes the else branch. In the positive branch,
        // MIN_ADJUSTED_DURATION and MAX_ADJUSTED_DURATION are unboxed as well, so the node must
        // hold both.
        long duration = (Long) p_node.getAttribute(AttributeKey.DURATION);
        if (duration > 0L)
        {
            // Used only to render the values inside fault messages as hours, minutes and seconds.
            DurationFormatter format = new DurationFormatter("hh:mm:ss");

            long minAdjustedDuration =
                (Long) p_node.getAttribute(AttributeKey.MIN_ADJUSTED_DURATION);
            long maxAdjustedDuration =
                (Long) p_node.getAttribute(AttributeKey.MAX_ADJUSTED_DURATION);

            NodeType p_node_type = p_node.getType();

            // Any positive total below this node counts as a second duration in scope. For
            // example, a node duration of 3600000 with one child carrying 600000 yields a child
            // total of 600000 and one fault.
            if (getChildDuration(p_node, p_dictionary) > 0L)
            {
                faultList.add(new NodeFault(true, "An " + p_node.getType()
                    + " duration has been defined as well as"
                    + " lower level durations. Only one duration (including"
                    + " review point durations) may be in scope at any given"
                    + " point."));
            }

            // The three range checks are independent of each other. With a minimum of 1800000, a
            // maximum of 900000 and a duration of 1200000, all three fire: the maximum is below
            // the minimum, the duration is below the minimum, and the duration is above the
            // maximum.
            if (maxAdjustedDuration < minAdjustedDuration)
            {
                faultList.add(new NodeFault(true,
                                            "The maximum adjusted duration ("
                                                + format
                                                    .format(maxAdjustedDuration)
                                                + ") must be greater than "
                                                + "or equal to the minimum "
                                                + "adjusted duration ("
                                                + format
                                                    .format(minAdjustedDuration)
                                                + ')'));
            }

            if (duration < minAdjustedDuration)
            {
                faultList.add(new NodeFault(true,
                                            "The " + p_node_type
                                                + " duration ("
                                                + format.format(duration)
                                                + ") must be greater than or"
                                                + " equal to the minimum adjusted"
                                                + " duration ("
                                                + format
                                                    .format(minAdjustedDuration)
                                                + ')'));
            }

            if (duration > maxAdjustedDuration)
            {
                faultList.add(new NodeFault(true,
                                            "The " + p_node_type
                                                + " duration ("
                                                + format.format(duration)
                                                + ") must be less than or "
                                                + "equal to the maximum "
                                                + "adjusted duration ("
                                                + format
                                                    .format(maxAdjustedDuration)
                                                + ')'));
            }
        }
        else
        {
            // Without a positive duration, the mere presence of an adjusted-duration key in the
            // attribute map is a fault, whatever value it holds.
            Map<Object, Object> attributes = p_node.getAttributeMap();

            if (attributes.containsKey(AttributeKey.MIN_ADJUSTED_DURATION))
            {
                faultList.add(new NodeFault(true,
                                            "The minimum adjusted duration attribute"
                                                + " cannot be defined without a duration"
                                                + " defined."));
            }

            if (attributes.containsKey(AttributeKey.MAX_ADJUSTED_DURATION))
            {
                faultList.add(new NodeFault(true,
                                            "The maximum adjusted duration attribute"
                                                + " cannot be defined without a duration"
                                                + " defined."));
            }
        }

        return faultList.toArray(new NodeFault[faultList.size()]);
    }

    @Override
    public NodeFault[] acceptNode(ContentNode p_node)
    {
        Validator.notNull("node", p_node);

        return EMPTY_FAULT_LIST;
    }

    /**
     * Gets the sum of all duration and review point duration values defined at
     * any child node of the specified node. This includes children of children
     * and so on. The value returned is in milliseconds using Long.
     * 
     * @param p_node
     *            the node
     * @param p_dictionary
     *            the dictionary used to resolve reference nodes.
     * @return the sum duration values.
     */
    private static long getChildDuration(ContentNode p_node,
                                         ContentDictionary p_dictionary)
    {
        // Adds up durations through the whole subtree by recursing into each child after counting
        // that child's own duration and review points.
        long result = 0;

        for (Iterator<ContentNode> iterator = p_node.childIterator(); iterator
            .hasNext();)
        {
            ContentNode child = iterator.next();

            // A reference child is replaced by the node the dictionary resolves for it. The
            // target's duration, review points and children are then counted instead of the
            // reference's. Every child visited must hold a DURATION value, since it is unboxed
            // directly.
            if (child.getType().equals(NodeType.REFERENCE))
            {
                child = p_dictionary.lookup(child);
            }

            // Get the duration value.
            result +=
                (Long) child.getAttribute(AttributeKey.DURATION);

            // Get the sum of all of the review point durations.
            result +=
                getSumOfReviewPointDurations(child);

            // Get the durations of all of the children.
            result +=
                getChildDuration(child, p_dictionary);
        }

        return result;
    }

    /**
     * Gets the sum of all review point duration values for the specified node.
     * The value returned is in milliseconds using Long.
     * 
     * @param p_node
     *            the node.
     * @return the sum duration values.
     */
    private static long getSumOfReviewPointDurations(ContentNode p_node)
    {
        // Returns 0 when the node has no review-point array. Otherwise it adds each review point's
        // DURATION, without looking into the review points' own children.
        ContentNode reviewPoints[] =
            (ContentNode []) (p_node.getAttribute(AttributeKey.REVIEW_POINTS));
        if (reviewPoints == null)
            return 0L;

        long durationSum = 0;
        for (ContentNode node : reviewPoints)
        {
            durationSum +=
                (Long) node.getAttribute(AttributeKey.DURATION);
        }

        return durationSum;
    }
}
