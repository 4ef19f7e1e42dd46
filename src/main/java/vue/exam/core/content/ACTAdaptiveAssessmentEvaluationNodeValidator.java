/*
 * Checks a node whose only permitted attribute is the total conversion map, and that attribute
 * must be set locally on the node. acceptContent reports a fault when the map is absent. Otherwise
 * it writes back the result of convertMap with Integer keys and values, so later readers of the
 * node see the converted form. convertMap receives the same fault list. acceptNode performs no
 * checks.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@link ContentNode} validator for {@link NodeType#ACT_ADAPTIVE_ASSESSMENT_EVALUATION} nodes.
 */
public final class ACTAdaptiveAssessmentEvaluationNodeValidator extends BaseNodeValidator
{
    /**
     * Initializes a {@link ACTAdaptiveAssessmentEvaluationNodeValidator}.
     */
    public ACTAdaptiveAssessmentEvaluationNodeValidator()
    {
        // acceptContent iterates over the keys given here, so each one is required.
        super(AttributeKey.TOTAL_CONVERSION_MAP);
    }

    /** {@inheritDoc} */
    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
    {
        if(node == null) throw new IllegalArgumentException("Null: node");
        if(dictionary == null) throw new IllegalArgumentException("Null: dictionary");

        //this is where we assert that the node is coherent by *itself*

        final List<NodeFault> faults = new ArrayList<NodeFault>();
        for(final AttributeKey key: this.getPermittedKeys())
        {
            final Object value = node.getLocalAttribute(key);
            if(value == null)
            {
                faults.add(new NodeFault(true, "missing required processing parameter " + key.toString()));
            }
            else
            {
                if(key.equals(AttributeKey.TOTAL_CONVERSION_MAP))
                {
                    // The cast assumes the stored value is a Map, and the converted map replaces
                    // it on the node.
                    node.setAttribute(key, this.convertMap((Map<?, ?>)value, Integer.class, Integer.class, faults,
                        key.toString()));
                }
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /** {@inheritDoc} */
    @Override
    public NodeFault[] acceptNode(ContentNode node)
    {
        if(node == null) throw new IllegalArgumentException("Null: node");

        return EMPTY_FAULT_LIST;
    }

    /** {@inheritDoc} */
    @Override
    public boolean translateOnLoad()
    {
        return true;
    }
}
