/*
 * Content and node acceptance apply the same rule: a node with an empty attribute map passes, and
 * a node with one or more attributes gets a single fault whatever their count. The arguments are
 * first passed to Validator.notNull.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

/**
 * Reports a fault for any node that carries attributes.
 *
 */
public class HasNoAttributesNodeValidator extends BaseNodeValidator {
	public HasNoAttributesNodeValidator() {
		super();
	}
	
	@Override
	public NodeFault[] acceptContent(
		final ContentNode parent, 
		final ContentDictionary dictionary
	) {
		Validator.notNull("parent", parent);
		Validator.notNull("dictionary", dictionary);

		return parent.getAttributeMap().size() == 0
			   ? EMPTY_FAULT_LIST
			   : new NodeFault[] {
				   new NodeFault(
					   true,
					   false,
					   "Attributes are not allowed in this Validator"
				   )
			   };
	}

	@Override
	public NodeFault[] acceptNode(final ContentNode node) {
		Validator.notNull("parent", node);

		// Repeats the content check, so a node gives the same result whether checked with or
		// without a dictionary.
		return node.getAttributeMap().size() == 0
			   ? EMPTY_FAULT_LIST
			   : new NodeFault[] {
				   new NodeFault(
					   true,
					   false,
					   "Attributes are not allowed in this Validator"
				   )
			   };
	}
}
