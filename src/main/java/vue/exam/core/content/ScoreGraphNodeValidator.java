/*
 * Checks a score-graph content node and returns every problem found as a NodeFault array, throwing
 * only when an argument is null. The constructor passes the eight attribute keys this node type
 * uses to BaseNodeValidator. acceptContent checks that height and width are not negative and that
 * the min and max graph values are finite with min <= max. It then requires a SCORE_BAR node and
 * checks its optional static input, and each graph tick value, against the inclusive [min, max]
 * range. Those range checks run only when min <= max, because validateIsWithinRange throws
 * otherwise.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * {@link Validator} for {@link ScoreGraph} {@link ContentNode}s.
 *
 */
public final class ScoreGraphNodeValidator extends BaseNodeValidator
{
    public ScoreGraphNodeValidator() {
        super(
            AttributeKey.BACKGROUND_COLOR,
            AttributeKey.FORE_COLOR,
            AttributeKey.GRAPH_TICKS,
            AttributeKey.HEIGHT,
            AttributeKey.MAX_GRAPH_VALUE,
            AttributeKey.MIN_GRAPH_VALUE,
            AttributeKey.SCORE_BAR,
            AttributeKey.WIDTH);
    }

    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
    {
        if (node == null) { throw new IllegalArgumentException("Null: node"); }
        if (dictionary == null) { throw new IllegalArgumentException("Null: dictionary"); }

        List<NodeFault> faults = new ArrayList<NodeFault>();

        // Height
        Object o = node.getAttribute(AttributeKey.HEIGHT);
        // A missing height is not a fault; only a negative value is reported.
        if (o != null)
        {
            int val = (Integer)o;
            if (val < 0) { faults.add(new NodeFault(true, true, AttributeKey.HEIGHT.getLabel() + " must be greater than or equal to zero; found: " + o)); }
        }

        // Width
        o = node.getAttribute(AttributeKey.WIDTH);
        if (o != null)
        {
            int val = (Integer)o;
            if (val < 0) { faults.add(new NodeFault(true, true, AttributeKey.WIDTH.getLabel() + " must be greater than or equal to zero; found: " + o)); }
        }

        Object uMax = node.getAttribute(AttributeKey.MAX_GRAPH_VALUE);
        Object uMin = node.getAttribute(AttributeKey.MIN_GRAPH_VALUE);
        Object uInput = node.getAttribute(AttributeKey.SCORE_BAR);
        Object uGraphTicks = node.getAttribute(AttributeKey.GRAPH_TICKS);

        // A value that is present but not a Double is treated as missing, so validateDouble
        // reports it as "may not be null".
        Double max = (uMax instanceof Double ? (Double)uMax : null);
        Double min = (uMin instanceof Double ? (Double)uMin : null);

        // A SCORE_BAR value that is not a ContentNode is likewise reported below as a missing
        // attribute.
        ContentNode inputScoreBar = (ContentNode)(uInput instanceof ContentNode ? uInput : null);
        ContentNode graphTicks = (ContentNode)(uGraphTicks instanceof ContentNode ? uGraphTicks : null);

        validateDouble(max, AttributeKey.MAX_GRAPH_VALUE, faults);
        validateDouble(min, AttributeKey.MIN_GRAPH_VALUE, faults);

        // A missing bound defaults to 0.0 so the comparison can still run. For example, a missing
        // min with max = -5 gives 0.0 > -5.0 and adds a second fault. A NaN bound makes both dMin
        // > dMax and dMin <= dMax false, so the range checks are skipped.
        double dMax = (max == null ? 0.0 : max.doubleValue());
        double dMin = (min == null ? 0.0 : min.doubleValue());

        if (dMin > dMax)
        {
            faults.add(new NodeFault(true, true, AttributeKey.MIN_GRAPH_VALUE.getLabel() + " must be less than or equal to " + AttributeKey.MAX_GRAPH_VALUE.getLabel()));
        }

        if (inputScoreBar == null)
        {
            faults.add(new NodeFault(true, true, "Missing required attribute " + AttributeKey.SCORE_BAR.getLabel()));
        }
        else if (!inputScoreBar.getType().equals(NodeType.SCORE_BAR))
        {
            faults.add(new NodeFault(true, true, "Expected " + AttributeKey.SCORE_BAR.getLabel() + " to have type of " + NodeType.SCORE_BAR.getLabel()));
        }
        else
        {
            Object uSb = inputScoreBar.getAttribute(AttributeKey.STATIC_INPUT);

            // Range checks only make sense once min <= max; otherwise a fault was already reported above
            if (uSb != null && dMin <= dMax)
            {
                // STATIC_INPUT is optional and is checked only when present.
                double sb = ((Double)uSb).doubleValue();
                validateIsWithinRange(sb, dMin, dMax, AttributeKey.STATIC_INPUT.getLabel(), faults);
            }
        }

        // The dMin <= dMax guard keeps validateIsWithinRange from throwing
        // IllegalArgumentException on an inverted range, which is already reported as a fault
        // above.
        if (graphTicks != null && dMin <= dMax)
        {
            // The tick nodes are read from the GRAPH_TICK_LIST attribute of the graph-ticks node,
            // not from the node being validated.
            List<ContentNode> tickList = new ArrayList<ContentNode>(Arrays.asList((ContentNode[])graphTicks.getAttribute(AttributeKey.GRAPH_TICK_LIST)));
            String comparator = AttributeKey.GRAPH_TICK_VALUE.getLabel();

            for (ContentNode tick : tickList)
            {
                Double tickValue = (Double)tick.getAttribute(AttributeKey.GRAPH_TICK_VALUE);
                validateIsWithinRange(tickValue, dMin, dMax, comparator, faults);
            }
        }

        // With no faults, the zero-length EMPTY_FAULT_LIST itself is returned; otherwise toArray
        // allocates a new array of the right size.
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * This node type needs no checks beyond those in acceptContent.
     */
    @Override
    public NodeFault[] acceptNode(ContentNode node) { return EMPTY_FAULT_LIST; }

    /**
     * Adds at most one fault, testing null first, then NaN, then infinity.
     */
    private static void validateDouble(Double d, AttributeKey ak, Collection<NodeFault> faults)
    {
        if (d == null) { faults.add(new NodeFault(true, true, ak.getLabel() + " may not be null")); }
        else if (d.isNaN()) { faults.add(new NodeFault(true, true, ak.getLabel() + " is NaN")); }
        else if (d.isInfinite()) { faults.add(new NodeFault(true, true, ak.getLabel() + " is infinite")); }
    }

    /**
     * Bounds are inclusive: with min 0 and max 100, a value of 100 passes and 100.5 adds a fault.
     * A NaN value fails both comparisons, so it is reported too.
     */
    private static void validateIsWithinRange(double d, double min, double max, String comparator, Collection<NodeFault> faults)
    {
        // This is a precondition on callers, not a content fault, which is why acceptContent
        // checks dMin <= dMax before calling.
        if (min > max) { throw new IllegalArgumentException("min > max; required min <= max"); }
        if (comparator == null) { throw new IllegalArgumentException("Null: comparator"); }

        if (!(min <= d && d <= max))
        {
            faults.add(new NodeFault(true, true, "The value of " + comparator + "(" + d + ")" + " must fall between the values of " + AttributeKey.MIN_GRAPH_VALUE.getLabel() + "(" + min + ")" + " and " + AttributeKey.MAX_GRAPH_VALUE.getLabel() + "(" + max + ")"));
        }
    }
}
