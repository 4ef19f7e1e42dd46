package vue.exam.driver.control.providers.maxselectioncount;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * Represents a node's count so that nodes can be sorted by count for cases in
 * which preselect_number is in effect.
 *
 * @see MaxSelectCountSetter
 */
public class NodeCount implements Comparable
{
    private final int count;

    /**
     * Calculates a pessimistic count.
     *
     * @param node A content node
     */
    public NodeCount( final ContentNode node )
    {
        // MAX_COUNT gives the upper bound, the most items the node could contribute.
        this( node, Bias.MAX_COUNT );
    }

    /**
     * Constructs a new instance.
     * <p>
     * For a collapsible section without a selection number, the counts of the
     * children are sorted (largest first for {@code MAX_COUNT}, smallest first
     * otherwise) and the first preselect_number of them, or all of them when no
     * preselect_number is set, are summed.
     * </p>
     *
     * @param node The node under analysis
     * @param bias whether to return maximum or minimum count
     */
    public NodeCount( final ContentNode node, final Bias bias )
    {
        Validator.notNull( "node", node );
        Validator.notNull( "bias", bias );
        // Item references are accepted, but branch references are rejected.
        if ( !NodeType.ITEM.equals( node.getType() )
            && !NodeUtils.isBranch( node )
            && !NodeUtils.isItemRef( node ) )
        {
            throw new IllegalArgumentException(
                "Required a node of type ITEM, SECTION, or ASSESSMENT, found " + node.getType().getLabel() );
        }
        this.count = calculateCount( node, bias );
    }

    private static int calculateCount( final ContentNode node, final Bias bias )
    {
        Validator.notNull( "node", node );
        Validator.notNull( "bias", bias );

        if ( !NodeUtils.isBranch( node ) )
        {
            // A leaf counts as one item.
            return 1;    // ITEM or ITEM reference
        }

        // A node that cannot be collapsed counts as one
        if ( !NodeUtils.isCollapsible( node ) )
        {
            // The whole subtree is delivered together, so it counts as a single unit whatever its
            // size.
            return 1;
        }
        final int selectNumber = NodeUtils.getSelectionNumber( node );
        if ( selectNumber >= 0 )
        {
            // A selection number fixes the count directly, and the child counts are not examined.
            return selectNumber;
        }
        final int preselectionNumber = NodeUtils.getPreSelectionNumber( node );
        final List<ContentNode> children = new ArrayList<>( node.getChildren() );
        final List<NodeCount> counts = new ArrayList<>();
        for ( final ContentNode child : children )
        {
            counts.add( new NodeCount( child, bias ) );
        }
        if ( Bias.MAX_COUNT.equals( bias ) )
        {
            // Largest first, so preselecting N children sums the N biggest: children 5, 3 and 1
            // with a preselect of 2 give 8 for MAX_COUNT and 4 for MIN_COUNT.
            Collections.sort( counts, Collections.reverseOrder() );
        }
        else
        {
            Collections.sort( counts );
        }

        // If preselect_number is non-negative, then sum the first
        // preselect_number entries and return the sum.  Otherwise,
        // sum all of the entries.
        final int operands = ( preselectionNumber < 0 ) ? counts.size() : preselectionNumber;
        int sum = 0;
        // A preselect_number larger than the child count throws IndexOutOfBoundsException.
        for ( int i = 0; i < operands; ++i )
        {
            sum += counts.get( i ).getCount();
        }
        return sum;
    }

    @Override
    public int compareTo( final Object o ) {

        if ( null == o ) {
            throw new NullPointerException( "Null: o" );
        }

        final NodeCount nodeCount = (NodeCount)o;
        // Counts are compared numerically, which matches equals, so sorting is consistent with
        // equality.
        return Integer.valueOf( getCount() ).compareTo( nodeCount.getCount() );
    }

    /**
     * Retrieves the count.
     *
     * @return int count
     */
    public int getCount()
    {
        return this.count;
    }

    @Override
    public boolean equals( final Object o )
    {
        if ( !( o instanceof NodeCount ) )
        {
            return false;
        }
        final NodeCount nodeCount = (NodeCount)o;
        return ( this.getCount() == nodeCount.getCount() ) ;
    }

    @Override
    public int hashCode()
    {
        int result = 17;
        // The hash depends only on the count, matching equals: a count of 3 hashes to 37 * 17 + 3
        // = 632.
        result = 37 * result + getCount();
        return result;
    }

    /**
     * Declares values to identify whether minimum or maximum node count is desired.
     *
     */
    public enum Bias
    {
        MIN_COUNT, MAX_COUNT
    }

}
