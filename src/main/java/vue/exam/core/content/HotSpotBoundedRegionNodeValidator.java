package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link BaseNodeValidator} that validates the contents of a
 * hot spot region and pertinent attributes.
 *
 */
public final class HotSpotBoundedRegionNodeValidator extends BaseNodeValidator
{

	public HotSpotBoundedRegionNodeValidator()
	{
		super();
	}

    /**
     * Validates a content node which is a Hot Spot bounded region node,
     * checking that at least 3 points have been specified.
     *
     * @see vue.exam.core.content.NodeValidator#acceptContent(ContentNode, ContentDictionary)
     */
    @Override
    public NodeFault [] acceptContent(ContentNode node, ContentDictionary dictionary)
	{
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);
		List<NodeFault> faults = new ArrayList<NodeFault>();
		Point[] points = (Point[])node.getAttribute(AttributeKey.HOT_SPOT_POINTS);
		// Three points are the fewest that can enclose an area; a missing attribute gets the same
		// fault.
		if (points == null || points.length < 3) {
			faults.add(new NodeFault(true, "Content Nodes of type \"" + 
					node.getType() + "\" are required to have at least three points."));
		}
		// Passing the empty array lets toArray size a new array when faults exist.
		return faults.toArray(EMPTY_FAULT_LIST);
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
