package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A validator that caters for the case that if one particular attribute is defined, 
 * another specified attribute is not defined (that is, not present in the node's attribute map).  
 *
 */
public class IfAttributeDefinedThenOtherAttributeNotDefinedValidator extends BaseNodeValidator {
    
    private AttributeKey secondAttribute;
    private AttributeKey firstAttribute;
    
    private static final NodeFault[] NO_NODE_FAULTS = new NodeFault[0];

    /**
     * The second attribute comes first in the argument list; a mix-up only changes the message,
     * since the check is symmetric.
     */
    public IfAttributeDefinedThenOtherAttributeNotDefinedValidator(
            AttributeKey secondAttribute, AttributeKey firstAttribute) {
        super();
        this.secondAttribute = secondAttribute;
        this.firstAttribute = firstAttribute;
    }
 
    /**
	 * Always returns an empty array; only validates the attributes of the node.
	 * @see NodeValidator#acceptNode(ContentNode)
	 */
	@Override
	public NodeFault [] acceptNode(ContentNode node) 
	{
        return NO_NODE_FAULTS;
	}
    
    @Override
    public NodeFault [] acceptContent(ContentNode node, ContentDictionary dictionary)
    {
        List<NodeFault> nodeFaultList = new ArrayList<NodeFault>();
        boolean foundFirstAttribute = false;
        boolean foundSecondAttribute = false;
        Map<Object, Object> attributeMap = node.getAttributeMap();
        // Looks only at keys on this node's own map, so inherited values are ignored; the order of
        // the two checks inside the loop does not matter.
        for (Object key : attributeMap.keySet() )
        {
            if ( key.equals( firstAttribute))
            {
                foundFirstAttribute = true;
                // no point looking further, we already have the problem.
                if ( foundSecondAttribute )
                    break;
            }
                
            
            if ( key.equals( secondAttribute) )
            {
                foundSecondAttribute = true;
                // no point looking further, we already have the problem.
                if ( foundFirstAttribute )
                    break;
            }
        }
        
        // The fault is raised only when both keys are present, whatever their values, even null.
        if ( foundSecondAttribute && foundFirstAttribute )
        {
            // add a fault, because if the first attribute is set, the second cannot be set
            String description = "If " + firstAttribute + " is set, you cannot set " + secondAttribute + ".";
            nodeFaultList.add( new NodeFault( true, description));
        }
        return nodeFaultList.toArray( new NodeFault[nodeFaultList.size()]);
    }

}
