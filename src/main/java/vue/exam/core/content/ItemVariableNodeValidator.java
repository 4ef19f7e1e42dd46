package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validate variable nodes.
 */
public final class ItemVariableNodeValidator extends BaseNodeValidator {

	/**
	 * Construct a new validator.
	 */
	public ItemVariableNodeValidator() {
	}

	/**
	 * This examines what is public about this particular content node instance.
	 * 
	 * <p>
	 * By not including private data, caches may be used to improve performance.
	 * </p>
	 * 
	 * @param node
	 *            a content node instance
	 * @param dictionary
	 *            a dictionary to facilitate node lookups
	 * @return an array of node faults
	 */
	@Override
	public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
		if (node == null) {
			throw new IllegalArgumentException("Null: node");
		}

		if (dictionary == null) {
			throw new IllegalArgumentException("Null: dictionary");
		}

		List<NodeFault> faults = new ArrayList<NodeFault>();

		ContentNode ruleSet = (ContentNode) node.getAttribute(AttributeKey.RESPONSE_RULE_SET);
		if (ruleSet != null) {
			ContentNode[] variables = (ContentNode[]) ruleSet.getAttribute(AttributeKey.VARIABLES);
			// Both checks need the rule set's variables, so nothing is checked when the item has
			// no rule set or it holds no variables.
			if (variables != null) {
				faults.addAll(VariableMatcher.validateOutcomeVariables(variables));
				faults.addAll(validateRespIdents(node, variables));
			}
		}

		return faults.toArray(new NodeFault[faults.size()]);
	}

	/**
	 * This examines the internal node's data in isolation.
	 * 
	 * @param node
	 *            a node instance
	 * @return an array of node faults
	 */
	@Override
	public NodeFault[] acceptNode(ContentNode node) {
		return EMPTY_FAULT_LIST;
	}

	private static Set<String> findIdents(ContentNode item) {
		Set<String> idents = new HashSet<String>();

		ContentNode[] responses = (ContentNode[]) item.getAttribute(AttributeKey.ITEMS);
		if (responses != null) {
			for (ContentNode response : responses) {
				// A set gives constant-time lookups; duplicate response names collapse to one
				// entry, and a null name is kept as a null element.
				idents.add(response.getName());
			}
		}

		return idents;
	}

	/**
	 * Return the variables differentiated by their respective idents.
	 * 
	 * <p>
	 * A respident may be referenced by at most one variable. Other validations may or may not detect duplicate variables
	 * depending on the response (i.e. LID) type.
	 * 
	 * @param variables
	 *            the variables to validate
	 * @param faults
	 *            the fault collector to access; a record of a duplicate variable is added to this collection.
	 * @return a collection of var/ident pairs
	 */
	private static Collection<VariableAndRespIdent> getUniqueVariableAndRespIdents(ContentNode[] variables,
			List<NodeFault> faults) {
		// Create a table detailing which respidents are specified. Each unique id may have at most one variable
		// associated with it.
		Map<String, VariableAndRespIdent> respIdents = new HashMap<String, VariableAndRespIdent>();

		for (ContentNode variable : variables) {
			String respIdent = (String) variable.getAttribute(AttributeKey.RESPONSE_NAME);

			// Variables without a respident are not tied to a response and are skipped by both the
			// duplicate and existence checks.
			if (respIdent != null) {
				String name = (String) variable.getAttribute(AttributeKey.VARIABLE_NAME);
				VariableAndRespIdent variableAndRespIdent = respIdents.get(respIdent);

				if (variableAndRespIdent == null) {
					// The first variable naming a respident is kept; later ones only raise a
					// duplicate fault and are not checked for existence.
					respIdents.put(respIdent, new VariableAndRespIdent(name, respIdent));
				} else {
					faults.add(new NodeFault(true, String.format(
							"The respident '%s' is specified for variables '%s' and '%s'; it may be specified for only one variable.",
							respIdent, variableAndRespIdent.varName, name)));
				}
			}
		}

		return respIdents.values();
	}

	/**
	 * Each response ident must be defined on the item.
	 * 
	 * @param item
	 *            the item holding the variables to validate
	 * @param variables
	 *            the variables holding respidents
	 * @return the faults found
	 */
	private static Collection<? extends NodeFault> validateRespIdents(ContentNode item, ContentNode[] variables) {
		List<NodeFault> faults = new ArrayList<>();

		// Create a list of the idents; order is irrelevant for our purpose.
		Set<String> idents = findIdents(item);
		// Duplicate faults are added to the same list before the existence faults, so they appear
		// first in the result.
		Collection<VariableAndRespIdent> vars = getUniqueVariableAndRespIdents(variables, faults);

		for (VariableAndRespIdent vari : vars) {
			// Names are compared exactly, so a respident that differs from the response name only
			// by case is reported as invalid.
			if (!idents.contains(vari.respIdent)) {
				faults.add(new NodeFault(true, String.format(
						"The variable '%s' specifies an invalid respident '%s' -- it must be a valid response ident.",
						vari.varName, vari.respIdent)));
			}
		}

		return faults;
	}

	/**
	 * Hold variable names and their respective respident references to validate. Note that the tuple may hold invalid
	 * references during its lifecycle.
	 */
	private static class VariableAndRespIdent {

		/**
		 * Reference name specified by a variable.
		 */
		String varName;

		/**
		 * Respident reference. Note that this may be invalid.
		 */
		String respIdent;

		/**
		 * Construct a new instance.
		 * 
		 * @param varName
		 *            the source variable name
		 * @param respIdent
		 *            the referenced respident
		 */
		private VariableAndRespIdent(String varName, String respIdent) {
			this.varName = varName;
			this.respIdent = respIdent;
		}
	}

}
