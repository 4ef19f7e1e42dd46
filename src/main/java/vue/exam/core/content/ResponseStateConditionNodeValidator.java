/*
 * Checks response state condition nodes. acceptContent only rejects null arguments and reports
 * nothing. acceptNode requires exactly one root-level operator whose boolean operation is AND, and
 * returns warning faults otherwise.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Validators for ContentNode objects of type responseStateCondition.
 * 
 *
 */
public final class
ResponseStateConditionNodeValidator
    extends
        BaseNodeValidator
{

	/** Default constructor. */
	public
	ResponseStateConditionNodeValidator()
	{
		// Passes to the base validator the attribute keys this node type works with.
		super(
			AttributeKey.CONTINUE,
        	AttributeKey.OPERATORS,
        	AttributeKey.RESPONSE_STATE_ACTIONS,
        	AttributeKey.TITLE);
	}

	@Override
    public NodeFault[]
	acceptContent(
		ContentNode			node,
		ContentDictionary	dictionary)
	{
		if (node == null)
		{
			throw
				new IllegalArgumentException(
					"Exception: Null node parameter encountered.");
		}
		
		if (dictionary == null)
		{
			throw
				new IllegalArgumentException(
					"Exception: Null dictionary parameter encountered.");
		}
		
		return EMPTY_FAULT_LIST;
	}

	@Override
    public NodeFault[]
	acceptNode(
		ContentNode	node)
	{
		if (node == null)
		{
			throw
				new IllegalArgumentException(
					"Exception: Null node parameter encountered.");
		}
		
		List<NodeFault>	faults		= new ArrayList<NodeFault>();
		// Only this node's own operators are read, not inherited ones; a missing attribute counts
		// as having no root operator.
		ContentNode[]	operators	= (ContentNode[]) 
			node.getLocalAttribute(AttributeKey.OPERATORS);
		
		// Zero operators, or two or more, both fall through to the single "one root level
		// operator" fault.
		if (operators != null && operators.length == 1)
		{
			BooleanOperation op = (BooleanOperation) operators[0].getLocalAttribute(
				AttributeKey.BOOLEAN_OPERATION);
			
			// A missing operation and any operation other than AND are reported with the same
			// single fault.
			if (op == null || op != BooleanOperation.AND)
			{
				faults.add(
					new NodeFault(
						true,
						"Response state condition nodes must contain an AND " 
						+ "operation."));
			}
		}
		else
		{
			faults.add(
				new NodeFault(
					true,
					"Response state condition nodes must have " 
					+ "one root level operator."));
		}
		
		return faults.toArray(EMPTY_FAULT_LIST);
	}
}
