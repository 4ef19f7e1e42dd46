/*
 * Checks a graph ticks node as a whole: its tick list must hold at least one tick, no two ticks
 * may share a value, and height and padding, when given as Integers, must not be negative. Every
 * problem is gathered into one list and returned together, and a null node or dictionary throws.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Validates a list of graph ticks: it must not be empty, tick values
 * must be distinct, and height and padding must not be negative.
 */
public final class GraphTicksNodeValidator extends BaseNodeValidator {
    public GraphTicksNodeValidator() {
        super(
            AttributeKey.GRAPH_TICK_LIST,
            AttributeKey.GRAPH_TICKS_PADDING,
            AttributeKey.HEIGHT
        );
    }
    
    
    @Override public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        if (node == null) {
            throw new IllegalArgumentException("Null: node");
        } else if (dictionary == null) {
            throw new IllegalArgumentException("Null: dictionary");
        }
        final List<NodeFault> nodeFaults = new ArrayList<NodeFault>();
        // Wrapping the array as a list lets an empty array reach the emptiness check while the
        // loop below simply does nothing.
        final List<ContentNode> ticks = Arrays.asList((ContentNode []) node.getAttribute(AttributeKey.GRAPH_TICK_LIST));
        
        
        if ( ticks.isEmpty() ) {
            nodeFaults.add(new NodeFault( true, true, NodeType.GRAPH_TICKS.getLabel() + " must contain at least one " + NodeType.GRAPH_TICK.getLabel()));
        }
        // A HashSet of Double compares by equals, so ticks valued 1.0, 2.0 and 1.0 give one fault
        // for the third, and a fourth at 1.0 would add another.
        final Collection<Double> values = new HashSet<Double>();
        for ( final ContentNode tick:ticks ) {
            final Double current = (Double) tick.getAttribute(AttributeKey.GRAPH_TICK_VALUE);
            if ( values.contains(current)) {
                nodeFaults.add(new NodeFault( true, true, "value " + current.toString() + " has already been applied to another " + NodeType.GRAPH_TICK.getLabel()));
            } else {
                values.add(current);
            }
        }
        
        final Object heightAttr = node.getAttribute(AttributeKey.HEIGHT);
        // An absent or non-Integer height is not checked; only a negative Integer fails, so 0 is
        // allowed, and padding follows the same rule.
        if (heightAttr instanceof Integer) {
            if ( ((Integer) heightAttr).intValue() < 0 ) {
                nodeFaults.add(new NodeFault( true, true, "Must supply a non-negative value for tickmarks height"));
            }
        }
        
        final Object paddingAttr = node.getAttribute(AttributeKey.GRAPH_TICKS_PADDING);
        if (paddingAttr instanceof Integer) {
            if ( ((Integer) paddingAttr).intValue() < 0 ) {
                nodeFaults.add(new NodeFault( true, true, "Must supply a non-negative value for tickmarks padding"));
            }
        }
        
        // toArray returns the shared empty array itself when there are no faults, since it fits,
        // and allocates a new array otherwise.
        return nodeFaults.toArray(EMPTY_FAULT_LIST);
    }
    /**
     *
     * This Validator does not have any requirements for the disallow
     * context.
     *
     * @return EMPTY_FAULT_LIST
     */
    @Override public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST;
    }
    
}
