/*
 * Checks one graph tick node: its value must be present and a Double, and a label alignment, if
 * given, must be LEFT, CENTER or RIGHT and must come with a label. acceptContent reads the
 * attributes, gathers faults in a list and returns them as an array, throwing on a null node or
 * dictionary. Node-level acceptance adds no faults.
 */
package vue.exam.core.content;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * Validates the value, label and label alignment of a graph tick.
 */
public final class GraphTickNodeValidator extends BaseNodeValidator {
    /**
     * Allowed alignment names, held in upper case; input is uppercased and trimmed before the
     * lookup, so " center " passes.
     */
    private static final Collection<String> alignments = new HashSet<String>(Arrays.asList(new String[]{"LEFT", "CENTER", "RIGHT"}));
    
    public GraphTickNodeValidator() {
        super(AttributeKey.GRAPH_TICK_LABEL,
           AttributeKey.GRAPH_TICK_LABEL_ALIGNMENT,
           AttributeKey.GRAPH_TICK_LABEL_COLOR,
           AttributeKey.GRAPH_TICK_VALUE
       );
    }
    
    
    @Override public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        if (node == null) {
            throw new IllegalArgumentException("Null: node");
        } else if (dictionary == null) {
            throw new IllegalArgumentException("Null: dictionary");
        }
        final Collection nodeFaults = new ArrayList();
        
        final Object valueAttr = node.getAttribute(AttributeKey.GRAPH_TICK_VALUE);
        // A missing value gives one fault and skips the type check; a value of another class, such
        // as an Integer, is reported with its class name.
        if ( valueAttr== null) {
            nodeFaults.add(new NodeFault( true, true, "Required attribute GRAPH_TICK_VALUE missing"));
        } else
            if (! (valueAttr instanceof Double)) {
                nodeFaults.add(new NodeFault( true, true,
                                             "Expected " + AttributeKey.GRAPH_TICK_VALUE.getLabel() + " of type " + Double.class + " found "  + valueAttr.getClass()));
            }
        
        final String labelAttr = (String) node.getAttribute(AttributeKey.GRAPH_TICK_LABEL);
        final String label_alignAttr = (String) node.getAttribute(AttributeKey.GRAPH_TICK_LABEL_ALIGNMENT);
        if (label_alignAttr != null  ) {
            // An invalid alignment and a missing label are separate checks, so an alignment of
            // "TOP" on a tick with no label gives two faults.
            if ( !alignments.contains(label_alignAttr.toUpperCase().trim())) 
                nodeFaults.add(new NodeFault(true, true, AttributeKey.GRAPH_TICK_LABEL_ALIGNMENT.getLabel() +
                                             " must be one of "+alignments.toString()));
        }
        final Color label_colorAttr = (Color) node.getAttribute(AttributeKey.GRAPH_TICK_LABEL_COLOR);
        
        // Alignment only applies to a label, so setting it alone is a fault, while a label without
        // an alignment is accepted.
        if (labelAttr == null  && label_alignAttr != null) {
            nodeFaults.add(new NodeFault( true, true, AttributeKey.GRAPH_TICK_LABEL_ALIGNMENT.getLabel() + " was specified without " + "also specifying a " + AttributeKey.GRAPH_TICK_LABEL.getLabel()));
        }
        
        NodeFault[] faults = new NodeFault[nodeFaults.size()];
        nodeFaults.toArray(faults);
        return faults;
    }
    /**
     *
     * This Validator does not have any requirements for the disallow
     * context.
     *
     * @return an empty fault list
     */
    @Override public NodeFault[] acceptNode(final ContentNode node) {
        return new NodeFault[0];
    }
    
}
