/*
 * Checks a score bar node's height and input source. The height, when it is an Integer, must not
 * be negative. The input must come either from a static input value or from the pair of linked
 * variable reference id and variable name: never both, and never neither. Each violation adds one
 * warning fault marked possibly fatal.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The bean for scorebar is logically validated here.
 *
 */
public final class
ScoreBarNodeValidator
    extends
        BaseNodeValidator
{

    /**
     * Default constructor. Restricts the attributes bar color, height,
     * input variable link reference identifier, input variable name,
     * and static input to the scorebar element.
     */
    public
    ScoreBarNodeValidator()
    {
        // Passes to the base validator the attribute keys this element works with.
        super(
            AttributeKey.BAR_COLOR,
            AttributeKey.HEIGHT,
            AttributeKey.INPUT_VAR_LINKREFID,
            AttributeKey.INPUT_VARNAME,
            AttributeKey.STATIC_INPUT);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.NodeValidator#acceptContent(
     *     vue.exam.core.content.ContentNode, 
     *     vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[]
    acceptContent(
        ContentNode         node,
        ContentDictionary   dictionary)
    {
        if ( node == null)
        {
            throw new IllegalArgumentException("Null: node");
        }

        if ( dictionary == null)
        {
            throw new IllegalArgumentException("Null: dictionary");
        }

        List<NodeFault> nodeFaults = new ArrayList<NodeFault>();
        
        Object staticInputAttr = node.getAttribute( AttributeKey.STATIC_INPUT );

        Object linkrefIDAttr = 
            node.getAttribute ( AttributeKey.INPUT_VAR_LINKREFID );
        
        Object varNameAttr = 
            node.getAttribute ( AttributeKey.INPUT_VARNAME );
        
        Object heightAttr =
            node.getAttribute ( AttributeKey.HEIGHT );
        
        // A height that is absent or not an Integer is not checked at all.
        if ( 	heightAttr instanceof Integer 
		     && ((Integer)heightAttr).intValue() < 0 )
        {
            nodeFaults.add( new NodeFault ( true, true,
                "Must supply a non-negative value for scorebar height" ) );
        }
        
        // A static input counts as set only when it is a Double; any other value is treated as
        // absent.
        boolean isStaticNull = ! ( staticInputAttr instanceof Double );
             
        // Blank strings count as unset; e.g. "  " trims to length zero.
        boolean isLinkrefIDNull = 
            linkrefIDAttr == null || ((String)linkrefIDAttr).trim().length() < 1;
        
        boolean isVarNameNull =
            varNameAttr == null || ((String)varNameAttr).trim().length() < 1;   
               
        // Without a static input, both link fields are needed; e.g. reference id "a" with a blank
        // name yields the "Both ... must be set" fault.
        if( isStaticNull )
        {
            if( isLinkrefIDNull || isVarNameNull )
            {
                nodeFaults.add( new NodeFault( true, true,  
                "Both " + AttributeKey.INPUT_VAR_LINKREFID.getLabel()
                + " and " + AttributeKey.INPUT_VARNAME.getLabel() 
                + " must be set with non null/empty values" ) );
            }
        }
        else if ( !isLinkrefIDNull || !isVarNameNull )
        {
            // With a static input, setting either link field, e.g. a name "x" alongside static
            // 5.0, yields this fault; setting neither passes.
            nodeFaults.add( new NodeFault( true, true,
                AttributeKey.STATIC_INPUT.getLabel()
                + " was set, therefore " + 
                AttributeKey.INPUT_VAR_LINKREFID.getLabel()
                + " and " + AttributeKey.INPUT_VARNAME.getLabel()
                + " may not be set." ) );
        }
        
        return nodeFaults.toArray(EMPTY_FAULT_LIST);
    }

    
    /* (non-Javadoc)
     * @see vue.exam.core.content.NodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[]
    acceptNode(
        ContentNode         node)
    {
        // Node-level validation has no rules for this type, so it always returns the empty fault
        // list.
        return EMPTY_FAULT_LIST;
    }

}
