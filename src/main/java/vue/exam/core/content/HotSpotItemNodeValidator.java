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
 * hot spot item and pertinent attributes.
 *
 */
public final class HotSpotItemNodeValidator extends BaseNodeValidator
{

	public HotSpotItemNodeValidator()
	{
		super( AttributeKey.IS_MULTIPLE_RESPONSE,
				AttributeKey.MAX_RESPONSES,
				AttributeKey.MIN_RESPONSES,
				AttributeKey.RESPONSE_TYPE,
				AttributeKey.INPUT_COMPONENT_INDEX);
	}

    /**
     * Validates a content node which is a Hot Spot Item node.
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
		validateRegions( node, faults);
		return faults.toArray(EMPTY_FAULT_LIST);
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
            if(minResponses <= 0)
            {
            	faults.add(new NodeFault(true, "minResponses must be greater than zero."));
            }
            
            // Unboxing throws when IS_MULTIPLE_RESPONSE is missing but minResponses is set.
            if(! isMultiple )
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
            
            // min against max is compared only for multiple response, where values above 1 are
            // allowed.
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
     * Checks that no region shares the undefined region's name and that no two regions overlap.
     * @param node the hot spot item Content Node.
     * @param faults the Collection of faults to add any faults to.
     */
    private static void validateRegions(ContentNode node, Collection<NodeFault> faults)
    {
    	ContentNode[] regions = (ContentNode[])node.getLocalAttribute(AttributeKey.HOT_SPOT_REGIONS);
    	String undefinedRegionLabel = (String)node.getLocalAttribute( AttributeKey.HOT_SPOT_UNDEFINED_REGION_LABEL);
    	// Unlike the hot area item, no regions at all is not a fault here.
    	if ( null != regions && null !=  undefinedRegionLabel)
    	{
    		for ( ContentNode region : regions) 
    		{
    			// Each region using the undefined label gets its own fault.
    			if ( region.getName().equals( undefinedRegionLabel))
    			{
    				faults.add( new NodeFault( true,
    						node.getType() + " must not have a region with the same name (" +  undefinedRegionLabel + ") as the undefined region."));
    			}
    		}
    	}
    	
    	
    	if(regions != null && regions.length > 1)
    	{
    		Area[] areas = new Area[regions.length];
    		for(int i = 0; i < regions.length; i++)
    		{
    			Polygon p = new Polygon();
    			Point[] points = (Point[])regions[i].getAttribute(AttributeKey.HOT_SPOT_POINTS);
    			// A region without HOT_SPOT_POINTS throws here.
    			for (Point element : points)
				{
					p.addPoint(element.x, element.y);
				}
    			areas[i] = new Area(p);
    		}
    		
    		for(int i = 0; i < (areas.length - 1); i++)
    		{
    			for(int j = i + 1; j < areas.length; j++)
    			{
    				// intersect changes the receiver, so copies keep the stored areas intact for
    				// later pairs.
    				Area test1 = new Area(areas[i]);
    				Area test2 = new Area(areas[j]);
    				test1.intersect(test2);
    				if(! test1.isEmpty())
    				{
    					faults.add(new NodeFault(true, "Hot spot region '" + regions[i].getName() +
    							"' overlaps region '" + regions[j].getName() + "'"));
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
