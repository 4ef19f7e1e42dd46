package vue.exam.core.content;

import com.dorlera.util.Validator;

/**
 * An implementation of {@link BaseNodeValidator} that validates the contents of a
 * hot spot component definition node.
 *
 */
public final class HotSpotComponentNodeValidator extends BaseNodeValidator
{

	public HotSpotComponentNodeValidator()
	{
		super();
	}

	/**
	 * Validates a content node which is a hot spot component definition node.
	 *
	 * @see vue.exam.core.content.NodeValidator#acceptContent(ContentNode, ContentDictionary)
	 */
	@Override
	public NodeFault [] acceptContent(ContentNode node, ContentDictionary dictionary)
	{
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);
		// Only checks the arguments for null; this node type has no content rules.
		return EMPTY_FAULT_LIST;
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
