/*
 * Validates selection nodes: content validation passes the node's ORDER_PARAMETERS node, when
 * present, to the validator of that node's own type and returns its faults, while node validation
 * only rejects null. The constructor hands the base validator the four attribute keys a selection
 * uses.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SelectionNodeValidator extends BaseNodeValidator
{

//
//	Constructor
//
	public SelectionNodeValidator()
	{
		super(AttributeKey.ORDER_PARAMETERS, AttributeKey.ORDERING_TYPE, AttributeKey.PRE_SELECTION_NUMBER, AttributeKey.SELECTION_NUMBER);
	}

//
//	Methods
//
	@Override
	public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
	{
		if (node == null)
			throw new IllegalArgumentException("Null: node");
		if (dictionary == null)
			throw new IllegalArgumentException("Null: dictionary");

		final List<NodeFault> faults = new ArrayList<>();
		final ContentNode parameters = (ContentNode)node.getAttribute(AttributeKey.ORDER_PARAMETERS);

		// With no order parameters, no faults are reported; otherwise checking is delegated
		// through the parameters node's type rather than done here.
		if (parameters != null)
			faults.addAll(Arrays.asList(parameters.getType().acceptContent(parameters, dictionary)));

		return faults.toArray(EMPTY_FAULT_LIST);
	}

	@Override
	public NodeFault[] acceptNode(ContentNode node)
	{
		if (node == null)
			throw new IllegalArgumentException("Null: node");
		return EMPTY_FAULT_LIST;
	}


	/**Indicates that nodes of this type are translated on load.
	 *
	 * @return	{@code true}.
	 */
	@Override
	public boolean translateOnLoad()
	{
		return true;
	}

}
