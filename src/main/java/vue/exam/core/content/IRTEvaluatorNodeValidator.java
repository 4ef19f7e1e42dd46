/*
 * Checks the section theta bounds of an evaluator node. When the initial, minimum and maximum
 * theta attributes are all present, it reports a fault if the minimum is not below the maximum, or
 * if the initial theta lies outside that range. acceptContent ignores the dictionary and returns
 * what acceptNode builds, so both entry points give the same faults.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link BaseNodeValidator} that validates the theta attributes of an
 * IRT evaluator node.
 * 
 */
public final class IRTEvaluatorNodeValidator extends BaseNodeValidator
{

    public IRTEvaluatorNodeValidator()
    {
        // Hands the evaluator's attribute keys to the base class; acceptNode below reads only the
        // initial, minimum and maximum theta.
        super( AttributeKey.INITIAL_THETA, 
                AttributeKey.JOURNAL_VALUES,
                AttributeKey.MIN_SECTION_THETA, 
                AttributeKey.MAX_SECTION_THETA, 
                AttributeKey.STANDARD_DEVIATION, 
                AttributeKey.OBJECTS_CONDITION, 
                AttributeKey.FORCE_BAYESIAN_TO_BOUNDS, 
                AttributeKey.BOUND_THETA_ESTIMATE, 
                AttributeKey.USE_MODAL_BAYESIAN_ESTIMATION, 
                AttributeKey.ERROR_TOLERANCE);
    }

    /**
     * Validates a content node by delegating to {@link #acceptNode(ContentNode)}.
     * 
     * @see vue.exam.core.content.NodeValidator#acceptContent(vue.exam.core.content.ContentNode,
     *      vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent( ContentNode node, ContentDictionary dictionary )
    {
        // The dictionary plays no part in the check. A null node fails in acceptNode as soon as
        // its attributes are read.
        return acceptNode( node );
    }

    @Override
    public NodeFault[] acceptNode( ContentNode node )
    {
        List<NodeFault> faults = new ArrayList<NodeFault>();
        Double initialTheta = (Double) node.getAttribute( AttributeKey.INITIAL_THETA );

        Double minTheta = (Double) node.getAttribute( AttributeKey.MIN_SECTION_THETA );
        Double maxTheta = (Double) node.getAttribute( AttributeKey.MAX_SECTION_THETA );
        // If any of the three values is absent, no check runs and the result is empty. Example:
        // min 2.0, max 1.0 and initial 1.5 give three faults, since 2.0 >= 1.0, 1.5 < 2.0 and 1.5
        // > 1.0.
        if ( minTheta != null && maxTheta != null && initialTheta != null )
        {
            if ( minTheta >= maxTheta )
            {
                faults.add( new NodeFault( true, true, "The " + AttributeKey.MIN_SECTION_THETA + " attribute (" + minTheta + ") must be less "
                        + "than the " + AttributeKey.MAX_SECTION_THETA + " attribute (" + maxTheta + ")" ) );
            }
            // An initial theta equal to either bound raises no fault; only a value strictly
            // outside the range is reported.
            if ( initialTheta < minTheta )
            {
                faults.add( new NodeFault( true, true, "The " + AttributeKey.INITIAL_THETA + " attribute (" + initialTheta + ") must be "
                        + "greater than the " + AttributeKey.MIN_SECTION_THETA + " attribute (" + minTheta + ")" ) );
            }
            if (initialTheta > maxTheta )
            {
                faults.add( new NodeFault( true, true, "The " + AttributeKey.INITIAL_THETA + " attribute (" + initialTheta + ") must be "
                        + "less than the " + AttributeKey.MAX_SECTION_THETA + " attribute (" + maxTheta + ")" ) );
            }
        }

        // With no faults the shared empty array itself is returned; toArray allocates a new array
        // only when the list is non-empty.
        return faults.toArray( EMPTY_FAULT_LIST );
    }

}
