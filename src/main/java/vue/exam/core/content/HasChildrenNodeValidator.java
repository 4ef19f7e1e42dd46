/*
 * Warns about a node that has no children: acceptContent returns one fault naming the node's type
 * and name when its child list is empty, otherwise no faults, and node-level acceptance adds
 * nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

public final class HasChildrenNodeValidator extends BaseNodeValidator {
	public HasChildrenNodeValidator() { super(); }

    @Override
    public NodeFault[] acceptContent(
    	final ContentNode node,
    	final ContentDictionary contentDictionary
	) {
		Validator.notNull("node", node);
		Validator.notNull("dictionary", contentDictionary);
		
		return	node.getChildren().isEmpty()
				? new NodeFault[] {
					new NodeFault(
						false,
						"Content Node of type \""
						+ node.getType()
						+ "\" named \""
						+ node.getName()
						+ "\" has no children."
					)
				}
				: EMPTY_FAULT_LIST;
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
		return EMPTY_FAULT_LIST;
    }
}
