package vue.exam.driver.control.providers.maxselectioncount;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public final class NodeUtils
{
    private NodeUtils()
    {
    }

    /**
     * Only ASSESSMENT and SECTION nodes pass, and references to them do not.
     */
    static void checkIsBranch( final ContentNode node )
    {
        if ( !isBranch( node ) )
        {
            throw new IllegalArgumentException(
                "Required node of type SECTION, found " + node.getType().getLabel() );
        }
    }

    /**
     * Returns the maximum count for this {@code node}; that is, the sum of the
     * highest-valued child counts.
     *
     * @param node ContentNode
     * @return maximum count
     */
    static int getChildCount( final ContentNode node )
    {
        checkIsBranch( node );

        final List<ContentNode> contentNodes = node.getChildren();
        final List<NodeCount> nodeCounts = new ArrayList<>();
        for ( final ContentNode cn : contentNodes )
        {
            // Each child uses the default MAX_COUNT bias, so this is the maximum number of items
            // that can be delivered.
            nodeCounts.add( new NodeCount( cn ) );
        }
        Collections.sort( nodeCounts, Collections.reverseOrder() );
        final int preSelectNumber = getPreSelectionNumber( node );
        // As in NodeCount, the top preselect_number counts are summed, and a value above the child
        // count throws IndexOutOfBoundsException.
        final int operands = preSelectNumber < 0 ? contentNodes.size() : preSelectNumber;
        int sum = 0;
        for ( int i = 0; i < operands; ++i )
        {
            sum += nodeCounts.get( i ).getCount();
        }

        return sum;
    }

    static List<ContentNode> getChildren( final ContentNode node )
    {
        return getChildren( node, false );
    }

    static List<ContentNode> getChildren( final ContentNode node, final boolean includeExperimentalSection )
    {
        checkIsBranch( node );

        // The list is copied, so adding experimental children never changes the node's own child
        // list.
        final List<ContentNode> children = new ArrayList<>( node.getChildren() );
        if ( includeExperimentalSection )
        {
            final ContentNode experimentalSection = (ContentNode)node.getAttribute( AttributeKey.EXPERIMENTAL_CONTENT );
            if ( experimentalSection != null )
            {
                // Only the experimental section's children are added, not the experimental section
                // node itself.
                children.addAll( experimentalSection.getChildren() );
            }
        }

        return children;
    }

    /**
     * Retrieves the ContentNode {@code preselect_number} attribute.  If no value is
     * found, then a {@code -1} is returned.
     *
     * @param node ContentNode
     * @return int, default value is -1
     */
    public static int getPreSelectionNumber( final ContentNode node )
    {
        checkIsBranch( node );
        final ContentNode selection = (ContentNode)node.getAttribute( AttributeKey.SELECTION );
        // Every branch is assumed to have a selection node, so the dereference throws if one is
        // missing.
        final Integer num = (Integer)selection.getAttribute( AttributeKey.PRE_SELECTION_NUMBER );
        return ( null == num ) ? -1 : num;
    }

    /**
     * Retrieves the ContentNode {@code selection_number} attribute.  If no value is
     * found, then a {@code -1} is returned.
     *
     * @param node ContentNode
     * @return int, default value is -1
     */
    public static int getSelectionNumber( final ContentNode node )
    {
        checkIsBranch( node );
        final ContentNode selection = (ContentNode)node.getAttribute( AttributeKey.SELECTION );
        final Integer num = (Integer)selection.getAttribute( AttributeKey.SELECTION_NUMBER );
        return ( null == num ) ? -1 : num;
    }

    /**
     * Test a {@code ContentNode} to determine whether it represents an
     * {@code ASSESSMENT} or {@code SECTION} node.
     *
     * @param node A content node
     * @return boolean {@code true} if {@code node} represents an {@code ASSESSMENT}
     * or {@code SECTION} node, otherwise {@code false}
     */
    public static boolean isBranch( final ContentNode node )
    {
        Validator.notNull( "node", node );
        final NodeType type = node.getType();
        return NodeType.SECTION.equals( type ) || NodeType.ASSESSMENT.equals( type );
    }

    /**
     * Utility method used to test whether the {@code node} represents an SECTION
     * or ASSESSMENT reference.
     *
     * @param node A content node
     * @return boolean {@code false} if node is not a reference or the wrapped
     * type is not a SECTION or ASSESSMENT node;  otherwise {@code true}.
     */
    static boolean isBranchReference( final ContentNode node )
    {
        Validator.notNull( "node", node );
        if ( !isReference( node ) )
        {
            return false;
        }
        final NodeType refType = (NodeType)node.getAttribute( AttributeKey.SYS_REF_TYPE );
        return NodeType.SECTION.equals( refType ) || NodeType.ASSESSMENT.equals( refType );
    }

    /**
     * Test whether the {@code node}'s content may be <em>collapsed</em>.
     *
     * @param node a section or assessment
     * @return false if the node is an assessment or has the {@code keep_together} attribute set
     * @throws IllegalArgumentException if the argument {@code node} is
     *                                  not a section or assessment
     */
    public static boolean isCollapsible( final ContentNode node )
    {
        checkIsBranch( node );
        // An assessment is never collapsible, and a missing keep_together value throws when it is
        // unboxed.
        return !NodeType.ASSESSMENT.equals( node.getType() ) && !(Boolean)node.getAttribute( AttributeKey.KEEP_TOGETHER );
    }

    /**
     * Test whether this {@code node}'s {@code ordering_type} attribute is defined
     * as {@code "ACT Adaptive"}.
     *
     * @param node A ContentNode
     * @return {@code true} if this ordering type is set to "ACT Adaptive"
     */
    public static boolean isACTAdaptiveOrdering( final ContentNode node )
    {
        checkIsBranch( node );
        final ContentNode selection =
            (ContentNode)node.getAttribute( AttributeKey.SELECTION );

        final String orderingName =
            (String)selection.getAttribute( AttributeKey.ORDERING_TYPE );

        // The literal goes first, so a missing ordering type gives false instead of throwing.
        return "ACT Adaptive".equalsIgnoreCase( orderingName );
    }

    /**
     * Test whether this {@code node}'s {@code ordering_type} attribute is defined
     * as {@code "VUE Adaptive"}.
     *
     * @param node A ContentNode
     * @return {@code true} if this ordering type is set to "VUE Adaptive"
     */
    public static boolean isVUEAdaptiveOrdering( final ContentNode node )
    {
        checkIsBranch( node );
        final ContentNode selection =
            (ContentNode)node.getAttribute( AttributeKey.SELECTION );

        final String orderingName =
            (String)selection.getAttribute( AttributeKey.ORDERING_TYPE );

        return "VUE Adaptive".equalsIgnoreCase( orderingName );
    }

    static boolean isItemRef( final ContentNode node )
    {
        Validator.notNull( "node", node );
        // This compares with the node's SYS_REF_TYPE attribute, not with the node's own type,
        // which is REFERENCE.
        return isReference( node ) && NodeType.ITEM.equals( node.getAttribute( AttributeKey.SYS_REF_TYPE ) );
    }

    static boolean isReference( final ContentNode node )
    {
        Validator.notNull( "node", node );
        return NodeType.REFERENCE.equals( node.getType() );
    }
}
