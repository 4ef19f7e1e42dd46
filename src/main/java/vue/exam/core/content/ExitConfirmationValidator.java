package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This Validator checks for any nested exit confirmations, and
 * also checks for review points contained within the scope 
 * of an exit confirmation.
 *
 */
public class ExitConfirmationValidator extends BaseNodeValidator {

	public ExitConfirmationValidator() {
		super();
	}
	
	@Override
	public NodeFault[] acceptContent(final ContentNode node,
									 final ContentDictionary dictionary) {
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);
		
		// Only a node whose own local attribute enables exit confirmation starts the scope check;
		// an inherited value does not count.
		List<NodeFault> faults = new ArrayList<NodeFault>(0);
		Boolean hasExitConfirmation
			= (Boolean)node.getLocalAttribute(
				AttributeKey.EXIT_CONFIRMATION
		);
		
		if (hasExitConfirmation != null && hasExitConfirmation) {
			validateReviewPoints(node, faults);
			// The node's own review points are checked first, then every descendant is checked for
			// both rules.
			validateChildren(node, dictionary, faults);
		}		
		
		return faults.toArray(new NodeFault[faults.size()]);
	}
	
	@Override
	public NodeFault[] acceptNode(final ContentNode node) {
		Validator.notNull("node", node);
		
		return EMPTY_FAULT_LIST;
	}
	
	/**
	 * Ensures that none of the children have exit confirmations, yet are
	 * recursive for children with children.
	 * 
	 */
	private static void validateChildren(
		ContentNode node,
		ContentDictionary dictionary,
		List<NodeFault> faults
	) {
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);
		Validator.notNull("faults", faults);
		
		Iterator<ContentNode> childIterator = node.childIterator();
		

		while (childIterator.hasNext()) {
			ContentNode child = childIterator.next();
			
			// References are resolved through the dictionary, so the content they point to is also
			// inside the confirmation's scope.
			if (child.getType().equals(NodeType.REFERENCE)) {
			    child = dictionary.lookup(child);				
			}
			
			ExitConfirmationValidator.validateExitConfirmation(child, faults);
			ExitConfirmationValidator.validateReviewPoints(child, faults);
			// Recursion goes down the whole subtree, so one enabled confirmation deep inside
			// reports a fault for each nested confirmation and for each review point below it.
			ExitConfirmationValidator.validateChildren(
				child, dictionary, faults
			);
		
		}
	}

	/**
	 * Ensures that no exit confirmation has a nested enabled
	 * exit confirmation.
	 * 
	 */
	private static void validateExitConfirmation(
		ContentNode node,
		Collection<NodeFault> faults
	) {			
		Validator.notNull("node", node);
		Validator.notNull("faults", faults);
		
		Boolean available
			= (Boolean)node.getLocalAttribute(
				AttributeKey.EXIT_CONFIRMATION
		);
			
		if (available != null && available) {
			faults.add(
				new NodeFault(
					true,
					"Nested enabled Exit Confirmations are not allowed."
				)
			);
		}		
	}
	
	/**
	 * Ensures that no review points exist within the scope of an
	 * enabled exit confirmation.
	 * 
	 */
	private static void validateReviewPoints(
		ContentNode node,
		Collection<NodeFault> faults
	) {
		Validator.notNull("node", node);
		Validator.notNull("faults", faults);
		
		// Having the attribute at all counts as a fault, even when its list is empty.
		if (node.getLocalAttribute(AttributeKey.REVIEW_POINTS) != null) {
			faults.add(
				new NodeFault(
					true,
					"Review Points are not allowed within the scope of "
					+ "an enabled exit confirmation."
				)
			);
		}
	}
}
