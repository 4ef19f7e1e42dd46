package vue.exam.driver.control.providers.maxselectioncount;

import com.dorlera.util.Validator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.EvaluationEngineType;
import vue.exam.core.content.NodeType;

import static vue.exam.core.content.AttributeKey.EVALUATION_ENGINE;
import static vue.exam.core.content.AttributeKey.EVALUATION_PARAMETERS;
import static vue.exam.core.content.AttributeKey.EVALUATOR;
import static vue.exam.core.content.AttributeKey.MAX_ITEMS;
import static vue.exam.core.content.AttributeKey.MAX_SELECT_COUNT;
import static vue.exam.core.content.AttributeKey.MIN_ITEMS;
import static vue.exam.core.content.AttributeKey.ORDER_PARAMETERS;
import static vue.exam.core.content.AttributeKey.OUTCOME_VARIABLES;
import static vue.exam.core.content.AttributeKey.RANK_ADJUSTER_MAX;
import static vue.exam.core.content.AttributeKey.RANK_ADJUSTER_MIN;
import static vue.exam.core.content.AttributeKey.SELECTION;
import static vue.exam.core.content.AttributeKey.SELECTION_SET;
import static vue.exam.core.content.AttributeKey.STATIC_CARDINAL;
import static vue.exam.core.content.AttributeKey.STOPPING_RULE;
import static vue.exam.core.content.AttributeKey.STOPPING_RULE_VARIABLE_NAME;
import static vue.exam.core.content.AttributeKey.VARIABLE_NAME;
import static vue.exam.core.content.EvaluationEngineType.MIN_ITEMS_PRESENTED_EVALUATOR;
import static vue.exam.core.content.EvaluationEngineType.NAPLEX_EVALUATOR;
import static vue.exam.core.content.EvaluationEngineType.NCLEX_EVALUATOR;
import static vue.exam.core.content.EvaluationEngineType.NREMT_SECTION_GRADE_EVALUATOR;
import static vue.exam.core.content.EvaluationEngineType.VUE_ADAPTIVE_GRADE_EVALUATOR;
import static vue.exam.core.content.NodeType.ASSESSMENT;
import static vue.exam.driver.control.providers.maxselectioncount.NodeUtils.checkIsBranch;

public class MaxSelectCountSetter
{
    private static final Category LOG = Logger.getLogger( MaxSelectCountSetter.class );
    private final Collection<MaxSelectCountRule> rules = new LinkedList<MaxSelectCountRule>();

    // Rules are added to this list in the order in which they should be applied
    public MaxSelectCountSetter()
    {
        // The first rule returning zero or more wins, so this order sets precedence: selection_set
        // overrides selection_number, and so on down to DefaultRule.
        rules.add( new SelectionSetRule() );
        rules.add( new SelectionNumberRule() );
        rules.add( new StaticCardinalRule() );
        rules.add( new ACTAdaptiveOrderingRule() );
        rules.add( new VUEAdaptiveOrderingRule() );
        // DefaultRule always answers with the child count, so it has to stay last, or every rule
        // after it is never reached.
        rules.add( new DefaultRule() );
    }

    /**
     * Each branch gets its own value, then the recursion descends into branch children, including
     * those of any experimental-content section.
     */
    private void calculateAndSetMaxSelectCount( final ContentNode node )
    {
        checkIsBranch( node );

        boolean foundApplicableRule = false;
        for ( final MaxSelectCountRule rule : rules )
        {
            final int result = rule.applyRule( node );
            // A negative result means the rule does not apply, and zero counts as a real answer.
            if ( 0 <= result )
            {
                foundApplicableRule = true;
                setMaxSelectCount( node, result );
                break;
            }
        }

        // DefaultRule never returns a negative count, so this is reached only if the rule list is
        // changed.
        if ( !foundApplicableRule )
        {
            throw new IllegalStateException(
                "Unable to determine " + MAX_SELECT_COUNT.getLabel() +
                    " for section [" + node.getName() + ']' );
        }

        for ( final ContentNode child : NodeUtils.getChildren( node, true ) )
        {
            if ( NodeUtils.isBranch( child ) )
            {
                calculateAndSetMaxSelectCount( child );
            }
        }
    }

    /**
     * Despite the parameter name, callers pass the computed max_select_count as nChildren, so
     * bounds are checked against what the section can deliver.
     */
    private static void checkRange( final String sectionName, final int nChildren, final ContentNode adjuster )
    {
        Validator.notEmpty( "sectionName", sectionName );
        Validator.notNull( "adjuster", adjuster );
        if ( NodeType.RANK_ADJUSTER_DEFAULT_RANGE.equals( adjuster.getType() )
            || NodeType.RANK_ADJUSTER_RANGE.equals( adjuster.getType() ) )
        {
            final Integer min = (Integer)adjuster.getAttribute( AttributeKey.RANK_ADJUSTER_MIN );
            // The min value is unboxed without a null check, so a range node must carry
            // rank_adjuster_min.
            if ( min > nChildren )
            {
                logChildCountWarning( sectionName, nChildren, RANK_ADJUSTER_MIN, min );
            }
            final Integer max = (Integer)adjuster.getAttribute( AttributeKey.RANK_ADJUSTER_MAX );
            // Integer.MAX_VALUE is treated as an open upper bound and is not reported.
            if ( ( max > nChildren ) && ( max < Integer.MAX_VALUE ) )
            {
                logChildCountWarning( sectionName, nChildren, RANK_ADJUSTER_MAX, max );
            }
        }
        else
        {
            // Only default-range and range nodes carry min and max values, so any other node type
            // is rejected.
            throw new IllegalArgumentException(
                "Required ContentNode of type DEFAULT_RANGE or RANGE, found " + adjuster.getType() );
        }
    }

    /**
     * Out-of-range adjusters are only logged as warnings, so the max_select_count is still set.
     */
    private static void childCountAgreesWithAdjusterMinMax( final ContentNode node, final int maxSelectCount )
    {
        checkIsBranch( node );
        final ContentNode[] adjusters = (ContentNode[])node.getAttribute( AttributeKey.RANK_ADJUSTERS );
        if ( adjusters == null )
        {
            return;
        }
        final String sectionName = node.getName();

        //
        // Check the default range and each range in every adjuster:
        //      rank_adjuster_min and rank_adjuster_max should not exceed nChildren
        //

        for ( final ContentNode adjuster : adjusters )
        {
            final ContentNode defaultAdjuster = (ContentNode)adjuster.getAttribute( AttributeKey.RANK_ADJUSTER_DEFAULT_RANGE );
            if ( defaultAdjuster != null )
            {
                checkRange( sectionName, maxSelectCount, defaultAdjuster );
            }
            final ContentNode[] ranges = (ContentNode[])adjuster.getAttribute( AttributeKey.RANK_ADJUSTER_RANGES );
            if ( ranges != null )
            {
                for ( final ContentNode range : ranges )
                {
                    checkRange( sectionName, maxSelectCount, range );
                }
            }

            //
            // Relationships between adjusters are not checked.
            //
        }
    }

    private static void logChildCountWarning( final String sectionName, final int nChildren, final AttributeKey key, final int val )
    {
        Validator.notEmpty( "sectionName", sectionName );
        Validator.notNull( "key", key );
        final StringBuilder warning = new StringBuilder( "A [" ).append( key.getLabel() ).append( "] value of [" );
        warning.append( val ).append( "] was supplied for an adjuster on section [" ).append( sectionName );
        warning.append( "] which can only deliver at most [" ).append( nChildren ).append( "] children" );
        LOG.warn( warning.toString() );
    }

    /**
     * Sets the {@code max_select_count} attribute on the {@code AssessmentSession}
     * node.  The attribute will be set for each section starting at the supplied
     * {@code node} and descending recursively through the node's branch children
     * (i.e., SECTION node types).
     *
     * @param node An AssessmentSession ContentNode
     */
    public void setMaxSelectCount( final ContentNode node )
    {
        Validator.notNull( "node", node );
        if ( !ASSESSMENT.equals( node.getType() ) )
        {
            throw new IllegalArgumentException(
                "Required node of type " + ASSESSMENT.getLabel() + ", but found " + node.getType().getLabel() );
        }
        calculateAndSetMaxSelectCount( node );
    }

    // Utility method used to ensure consistent attribute setting
    private static void setMaxSelectCount( final ContentNode node, final int maxSelectCount )
    {
        checkIsBranch( node );
        // The adjusters are checked before the attribute is written, so every warning refers to
        // the value being stored.
        childCountAgreesWithAdjusterMinMax( node, maxSelectCount );
        node.setAttribute( MAX_SELECT_COUNT, maxSelectCount );
    }

    // Default attribute representation:  Return the child count
    private static class DefaultRule implements MaxSelectCountRule
    {
        @Override
        public int applyRule( final ContentNode node )
        {
            checkIsBranch( node );
            // The count is pessimistic, taking the largest child counts, limited by
            // preselect_number when one is set.
            return NodeUtils.getChildCount( node );
        }
    }

    // Uses the selection_number, if one is set
    private static class SelectionNumberRule implements MaxSelectCountRule
    {
        @Override
        public int applyRule( final ContentNode node )
        {
            return NodeUtils.getSelectionNumber( node );
        }
    }

    // When selection_set is active, selection is effectively disabled,
    // so the full child count is used.
    private static class SelectionSetRule implements MaxSelectCountRule
    {
        @Override
        public int applyRule( final ContentNode node )
        {
            checkIsBranch( node );
            int result = -1;
            // The unboxing throws if selection_set is absent, so every branch must define it.
            if ( (Boolean)node.getAttribute( SELECTION_SET ) )
            {
                result = NodeUtils.getChildCount( node );
            }
            return result;
        }
    }

    private static class StaticCardinalRule implements MaxSelectCountRule
    {
        @Override
        public int applyRule( final ContentNode node )
        {
            checkIsBranch( node );
            final Integer staticCardinal = (Integer)node.getAttribute( STATIC_CARDINAL );
            return ( null == staticCardinal ) ? -1 : staticCardinal;
        }
    }

    private static class ACTAdaptiveOrderingRule implements MaxSelectCountRule
    {
        @Override
        public int applyRule( final ContentNode node )
        {
            // ACT adaptive ordering delivers exactly one child from the section.
            return NodeUtils.isACTAdaptiveOrdering( node ) ? 1 : -1;
        }
    }

    private static class VUEAdaptiveOrderingRule implements MaxSelectCountRule
    {
        /**
         * This map shows which processing parameter limits the section for each evaluation engine:
         * MIN_ITEMS for the minimum-items evaluator, MAX_ITEMS for the others.
         */
        private static final Map<EvaluationEngineType, AttributeKey> TYPE_TO_ATTRIBUTE =
            Collections.unmodifiableMap( new HashMap<EvaluationEngineType, AttributeKey>()
            {{
                put( MIN_ITEMS_PRESENTED_EVALUATOR, MIN_ITEMS );
                put( NREMT_SECTION_GRADE_EVALUATOR, MAX_ITEMS );
                put( NAPLEX_EVALUATOR, MAX_ITEMS );
                put( NCLEX_EVALUATOR, MAX_ITEMS );
                put( VUE_ADAPTIVE_GRADE_EVALUATOR, MAX_ITEMS );
            }} );

        @Override
        public int applyRule( final ContentNode node )
        {
            checkIsBranch( node );

            if ( !NodeUtils.isVUEAdaptiveOrdering( node ) )
            {
                return -1;
            }

            final String stoppingRule = getStoppingRule( node );

            if ( null == stoppingRule )
            {
                return -1;
            }

            // A value of -1 from getMaxItems lets the later rules decide.
            return getMaxItems( node, stoppingRule );
        }

        /**
         * Locate the ContentNode with an OutcomeVariable named {@code stoppingRule}.
         * First, we search for a matching property within the evaluators of the
         * Node referenced by {@code node}. In the case that we cannot find a
         * matching {@code stoppingRule}, then the search will be repeated
         * using {@code node.getParent()} recursively until we either find a match
         * or absolutely run out of ancestors.
         *
         * @param node         A ContentNode
         * @param stoppingRule {@code stoppingRule} property to search
         * @return A ContentNode containing an OutcomeVariable with a matching
         * {@code variable_name} attribute value
         */
        private static ContentNode getEvaluatorNode(
            final ContentNode node,
            final String stoppingRule )
        {
            checkIsBranch( node );
            Validator.notNull( "stoppingRule", stoppingRule );

            final ContentNode[] evaluators =
                (ContentNode[])node.getAttribute( EVALUATOR );

            ContentNode evaluatorNode = null;

            if ( null != evaluators )
            {
                for ( final ContentNode evaluator : evaluators )
                {
                    final ContentNode[] outcomes =
                        (ContentNode[])evaluator.getAttribute( OUTCOME_VARIABLES );
                    if ( null != outcomes )
                    {
                        for ( final ContentNode outcome : outcomes )
                        {
                            final String varname =
                                (String)outcome.getAttribute( VARIABLE_NAME );
                            // Only the first evaluator that declares the variable is used, and the
                            // break ends only the inner loop, so a later evaluator can still
                            // replace it.
                            if ( stoppingRule.equalsIgnoreCase( varname ) )
                            {
                                evaluatorNode = evaluator;
                                break;
                            }
                        }
                    }
                }
            }

            // If we did not find a ContentNode with the expected outcome value,
            // then check recursively up the ContentTree
            if ( null == evaluatorNode )
            {
                // The search climbs the tree until a match is found or the root is passed, and
                // null is returned only after every ancestor has been tried.
                if ( null != node.getParent() )
                {
                    evaluatorNode = getEvaluatorNode( node.getParent(), stoppingRule );
                }
            }
            return evaluatorNode;
        }

        /**
         * Determine the processing parameter ({@code min_items}, for instance)
         * associated with the evaluator referenced by {@code stoppingRule}
         * property.
         *
         * @param node         A ContentNode
         * @param stoppingRule {@code stoppingRule} property value
         * @return An {@code Integer}
         */
        private static Integer getMaxItems( final ContentNode node, final String stoppingRule )
        {
            checkIsBranch( node );
            Validator.notNull( "stoppingRule", stoppingRule );
            final ContentNode evaluatorNode =
                getEvaluatorNode( node, stoppingRule );
            int result = -1;

            // We have traversed the content tree to the root without having
            // found an appropriate outcome variable. Return -1 indicating that
            // max_item_presented should not be set
            if ( null == evaluatorNode )
            {
                LOG.warn( "Could not find the expected max_items processing_parameter for node " + node.getName() );
            }
            // We found a matching outcome variable
            else
            {
                final ContentNode parameters =
                    (ContentNode)evaluatorNode.getAttribute( EVALUATION_PARAMETERS );
                final EvaluationEngineType type =
                    (EvaluationEngineType)evaluatorNode.getAttribute( EVALUATION_ENGINE );
                // An engine not listed in the map leaves the result at -1, so the next rule
                // decides.
                final AttributeKey key = TYPE_TO_ATTRIBUTE.get( type );
                if ( null != key )
                {
                    // The value is unboxed, so a missing parameter throws rather than falling
                    // through.
                    result = (Integer)parameters.getAttribute( key );
                }
            }
            return result;
        }

        private static ContentNode getParameters( final ContentNode node )
        {
            checkIsBranch( node );
            final ContentNode selection =
                (ContentNode)node.getAttribute( SELECTION );
            // This assumes every branch has a selection node, and a null return means this node
            // has no order parameters.
            return (ContentNode)selection.getAttribute( ORDER_PARAMETERS );
        }

        /**
         * Returns the target KP or section testlet stoppingRule property value. The
         * search for the target evaluator begins at the ContentNode referenced
         * by {@code node} and proceeds iteratively via {@code getParent()}
         * until either a match is found or no more ancestors exist.
         *
         * @param node Section or KP ContentNode
         * @return stoppingRule property value or null
         */
        private static String getStoppingRule( final ContentNode node )
        {
            checkIsBranch( node );
            ContentNode paramNode = node;
            ContentNode parameters = getParameters( paramNode );

            // The nearest ancestor with order parameters supplies the stopping rule.
            while ( ( null == parameters ) && ( null != paramNode.getParent() ) )
            {
                paramNode = paramNode.getParent();
                parameters = getParameters( paramNode );
            }
            if ( null != parameters )
            {
                final ContentNode stoppingRule =
                    (ContentNode)parameters.getAttribute( STOPPING_RULE );
                // Once order parameters are found, a stopping_rule node is assumed to exist.
                return (String)stoppingRule.getAttribute( STOPPING_RULE_VARIABLE_NAME );
            }
            LOG.warn( "Could not determine stopping rule from node " + node.getName() );

            return null;
        }
    }
    
    private interface MaxSelectCountRule
    {
        int applyRule( final ContentNode node );
    }
}
