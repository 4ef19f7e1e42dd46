package vue.exam.core.content;

import com.dorlera.util.StringUtil;
import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A content node validator that ensures the name (identity) of the tested node doesn't contain given strings.
 * 
 */
public final class IdentityValidator extends BaseNodeValidator
{

    private final Collection<String> illegalStrings;

    /**
     * Create new validator for identities. See the class level documentation in {@link IdentityValidator} for a more detailed
     * description of the purpose of this validator.
     * 
     * @param illegalStrings the strings that aren't allowed in a name (identity).
     */
    public IdentityValidator( String... illegalStrings )
    {
        super();
        // At least one string is required.
        Validator.notEmpty( "illegalStrings", illegalStrings );
        // Copies the varargs array so later changes to the caller's array have no effect here.
        this.illegalStrings = new ArrayList<String>( Arrays.asList( illegalStrings ) );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeFault [] acceptContent( ContentNode node, ContentDictionary dict )
    {
        List<NodeFault> result = new ArrayList<NodeFault>( illegalStrings.size() );
        for ( String illegalString : illegalStrings )
        {
            // One fault for each illegal string found, so a name holding two of them gets two
            // faults.
            if ( StringUtil.contains( node.getName(), illegalString) )
            {
                result.add( new NodeFault( true, "Illegal string in identity: '" + node.getName() + "' contains '"
                        + illegalString + "'." ) );
            }

        }
        return result.toArray( EMPTY_FAULT_LIST );
    }

    /**
     * Always returns an empty array; only validates the name (identity), regardless of type.
     * @see NodeValidator#acceptNode(ContentNode)
     */
    @Override
    public NodeFault [] acceptNode( ContentNode node )
    {
        return EMPTY_FAULT_LIST;
    }

}
