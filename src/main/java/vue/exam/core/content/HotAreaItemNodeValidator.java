package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An implementation of {@link BaseNodeValidator} that validates the contents of a
 * hot area item and pertinent attributes.
 *
 */
public final class HotAreaItemNodeValidator extends BaseNodeValidator
{

	public HotAreaItemNodeValidator()
	{
		// Attribute keys handed to the base validator; their use is defined there.
		super( AttributeKey.IS_MULTIPLE_RESPONSE,
				AttributeKey.MAX_RESPONSES,
				AttributeKey.MIN_RESPONSES,
				AttributeKey.RESPONSE_TYPE,
				AttributeKey.INPUT_COMPONENT_INDEX);
	}

    /**
     * Validates a content node which is a Hot Area Item node.
     *
     * @see vue.exam.core.content.NodeValidator#acceptContent(ContentNode, ContentDictionary)
     */
    @Override
    public NodeFault [] acceptContent(ContentNode node, ContentDictionary dictionary)
	{
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);
		List<NodeFault> faults = new ArrayList<NodeFault>();
		validateMinMaxResponses( node, faults);
		validateRegions(node, faults);
		return faults.toArray(new NodeFault [faults.size()]);
	}

    /**
     * Anything that uses Min Max needs to have this validation.
     * @param node the node to check.
     * @param faults the Collection of faults to add any faults to.
     */
    private static void validateMinMaxResponses(ContentNode node, Collection<NodeFault> faults)
    {
        Integer minResponses = (Integer)node.getAttribute(AttributeKey.MIN_RESPONSES);
        Integer maxResponses = (Integer)node.getAttribute(AttributeKey.MAX_RESPONSES);
        Boolean isMultiple = (Boolean)node.getAttribute(AttributeKey.IS_MULTIPLE_RESPONSE);
        
        if (minResponses != null)
        {
            // minResponses is checked apart from maxResponses, so either one can be set on its
            // own.
            if(minResponses <= 0)
            {
            	faults.add(new NodeFault(true, "minResponses must be greater than zero."));
            }
            
            // Unboxing throws when IS_MULTIPLE_RESPONSE is missing but minResponses is set.
            if(! isMultiple)
            {
                if(minResponses > 1)
                {
                	faults.add(new NodeFault(true, "minResponses may not be greater than one in a single select response."));
                }
            }
        }
        
        if(maxResponses != null)
        {
            if(maxResponses <= 0)
            {
            	faults.add(new NodeFault(true, "maxResponses must be greater than zero."));
            }
            
            if(! isMultiple)
            {
                if(maxResponses > 1)
                {
                	faults.add(new NodeFault(true, "maxResponses may not be greater than one in a single select response."));
                }
            }
            
            // min against max is compared only for multiple response; single response is already
            // capped at 1 by the checks above.
            if (isMultiple && minResponses != null)
            {
                if(minResponses > maxResponses)
                {
                	faults.add(new NodeFault(true, "minResponses may not be larger than maxResponses."));
                }
            }
        }
    }
	        
    /**
     * Checks that regions are defined and that no two regions overlap.
     * @param node the hot area item Content Node.
     * @param faults the Collection of faults to add any faults to.
     */
    private static void validateRegions(ContentNode node, Collection<NodeFault> faults)
    {
    	ContentNode[] regions = (ContentNode[])node.getLocalAttribute(AttributeKey.HOT_SPOT_REGIONS);
    	// A missing region array is a fault here; one region passes, since overlap needs two.
    	if(regions == null)
    	{
    		faults.add(new NodeFault(true, "No regions were defined."));
    	}
    	else if(regions.length > 1)
    	{
    		Area[] areas = new Area[regions.length];
    		for(int i = 0; i < regions.length; i++)
    		{
    			Polygon p = new Polygon();
    			// A region without HOT_SPOT_POINTS throws here.
    			Point[] points = (Point[])regions[i].getAttribute(AttributeKey.HOT_SPOT_POINTS);
    			for (Point element : points)
				{
					p.addPoint(element.x, element.y);
				}
    			areas[i] = new Area(p);
    		}
    		
    		// Compares every unordered pair once: n regions give n*(n-1)/2 tests, for example 4
    		// regions give 6.
    		for(int i = 0; i < (areas.length - 1); i++)
    		{
    			for(int j = i + 1; j < areas.length; j++)
    			{
    				// intersect changes the receiver, so copies keep the stored areas intact for
    				// later pairs.
    				Area test1 = new Area(areas[i]);
    				Area test2 = new Area(areas[j]);
    				test1.intersect(test2);
    				// Any shared area is a fault; polygons touching only at an edge or vertex have
    				// an empty intersection.
    				if(! test1.isEmpty())
    				{
    					faults.add(new NodeFault(true, "Hot Area Region '" + regions[i].getName() 
    							+ "' overlaps region '" + regions[j].getName() + "'"));
    				}
    			}
    		}
    	}
    }
    
    /**
     * @see vue.exam.core.content.NodeValidator#acceptNode(ContentNode)
	 */
	@Override
	public NodeFault [] acceptNode(ContentNode node)
	{
		return EMPTY_FAULT_LIST;
	}

}
