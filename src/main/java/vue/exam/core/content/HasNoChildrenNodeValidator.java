/*
 * Forbids child nodes: offering any child fails, and content or node checks fail when the node
 * already has children. acceptContent delegates to acceptNode after checking its dictionary
 * argument, so both give the same result.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

public final class HasNoChildrenNodeValidator extends BaseNodeValidator {
	public HasNoChildrenNodeValidator() { super(); }

    @Override public NodeFault[] acceptChild(
        final ContentNode parent,
        final ContentNode childNode,
        final ContentDictionary contentDictionary
    ) {
		Validator.notNull("parent", parent);
		Validator.notNull("child", childNode);
		Validator.notNull("dictionary", contentDictionary);    	
		
		// The fault is built without looking at the child, so every child offered is refused, with
		// the parent's type in the message.
		final NodeFault fault = new NodeFault(
			true,
			"Nodes of type \""
				+ parent.getType()
				+ "\" are not allowed to have child nodes."
		); 
		
		return new NodeFault[] { fault };                
    }

    @Override
    public NodeFault[] acceptContent(
    	final ContentNode node,
    	final ContentDictionary dictionary
	) {
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);

		return acceptNode(node);
    }
    
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
    	Validator.notNull("node", node);
    	
		// One fault is returned however many children the node has.
		if (!node.getChildren().isEmpty()) {
			final NodeFault fault = new NodeFault(
				true,
				"Nodes of type \""
					+ node.getType()
					+ "\" are not allowed to have child nodes."
			);
    		
    		return new NodeFault[] { fault };
		} else {
		    return EMPTY_FAULT_LIST;
		}
    }
}
