package vue.exam.core.content;

import com.dorlera.util.StringUtil;
import com.dorlera.util.Validator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vue.exam.driver.control.items.ResponseType;

/**
 * A {@link NodeValidator} used to enforce data integrity for {@link ContentNode}s of @link NodeType#ITEM_RESPONSE type.
 */
final class ItemResponseValidator extends BaseNodeValidator {

	/**
	 * Construct a new validator.
	 */
	ItemResponseValidator() {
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
		validateResponseItems(node, faults);
		NodeFault[] nodeFaults = new NodeFault[faults.size()];
		faults.toArray(nodeFaults);
		return nodeFaults;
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

	/**
	 * <p>
	 * Look in the given array for a node that represents a response value of the indicated name; the search is not
	 * case-sensitive.
	 * 
	 * @return the response name if the name is found; otherwise, return an empty string
	 */
	private static String findResponse(ContentNode[] itemResponses, String responseName) {

		Validator.notNull("itemResponses", itemResponses);

		String foundResponseName = "";

		if (!StringUtil.isEmpty(responseName)) {

			for (ContentNode item : itemResponses) {
				// Matching ignores case so a near miss can be reported as a case mismatch rather
				// than a missing name; the stored spelling is returned so the caller can compare
				// it exactly.
				if (responseName.equalsIgnoreCase(item.getName())) {
					foundResponseName = item.getName();
					break;
				}
			}
		}

		return foundResponseName;
	}

	/**
	 * Locate a comparison expression and return the name of the response component reference in that expression; if
	 * none can be found, return null.
	 * 
	 * @param responseConditions
	 *            an array of conditions from a response rule set
	 * @return a response name, or null if none exists
	 */
	private static String getResponseName(ContentNode[] responseConditions) {
		String responseName = null;

		// The outer loop stops once a name is found, so a later condition with its own
		// actions cannot overwrite an earlier result.
		for (ContentNode node : responseConditions) {
			ContentNode[] logicalOperators = (ContentNode[]) node.getAttribute(AttributeKey.RESPONSE_ACTIONS);
			if (logicalOperators != null) {
				for (ContentNode anOperator : logicalOperators) {
					responseName = (String) anOperator.getAttribute(AttributeKey.RESPONSE_NAME);
					if (!StringUtil.isEmpty(responseName)) {
						// The break only leaves the inner loop over one condition's actions.
						break;
					}
				}
				if (!StringUtil.isEmpty(responseName)) {
					break;
				}
			}
		}

		return responseName;
	}

	/**
	 * Grab the response name from the condition.
	 */
	private static String getResponseNameFromLogicalOperator(ContentNode[] responseConditions) {
		String responseName = null;

		// The loop stops once a name is found, so a later condition cannot overwrite it.
		for (ContentNode operator : responseConditions) {
			ContentNode[] logicalOperators = (ContentNode[]) operator.getAttribute(AttributeKey.OPERATORS);
			if (logicalOperators != null) {
				// Nested operator groups are searched recursively; a deep nesting costs one stack
				// frame per level.
				responseName = getResponseNameFromLogicalOperator(logicalOperators);
			} else {
				responseName = (String) operator.getAttribute(AttributeKey.RESPONSE_NAME);
			}
			if (!StringUtil.isEmpty(responseName)) {
				break;
			}
		}

		return responseName;
	}

	/**
	 * Perform this method's underlying application purpose.
	 * 
	 * @param itemResponses
	 *            the responses defined on this item
	 * @param responseProcesses
	 *            the response processing nodes for this item
	 * @param faults
	 *            a collection of node faults that we may add to
	 */
	private static void performValidation(ContentNode[] itemResponses, ContentNode[] responseProcesses,
			List<NodeFault> faults) {

		for (ContentNode responseProcess : responseProcesses) {

			ContentNode[] responseConditions = (ContentNode[]) responseProcess
					.getAttribute(AttributeKey.RESPONSE_CONDITIONS);

			// Attempt to find the name defined in the decvar
			String foundResponseName = "";
			boolean errorReported = false;
			// The name is looked up first through the operator tree, and only if that gives
			// nothing through the response actions.
			String responseName = getResponseNameFromLogicalOperator(responseConditions);
			if (!StringUtil.isEmpty(responseName)) {
				// The numeric check runs before the name lookup and does its own exact-case match,
				// so a name that differs only by case gets a case fault but no numeric check.
				validateNumericResponseItemFormat(itemResponses, faults, responseConditions, responseName);
				foundResponseName = findResponse(itemResponses, responseName);

				if (foundResponseName.isEmpty()) {
					reportMissingResponseName(faults, responseName);
					errorReported = true;
				} else if (!foundResponseName.equals(responseName)) {
					reportWrongCase(faults, responseName, foundResponseName);
					errorReported = true;
				}
			}

			// If not, try to find it in the response rules.
			if (foundResponseName.isEmpty() && !errorReported) {

				responseName = getResponseName(responseConditions);
				if (responseName != null) {

					// Validate the response name
					foundResponseName = findResponse(itemResponses, responseName);

					// errorReported is always false here because of the enclosing test, so any
					// empty result is reported as missing.
					if (foundResponseName.isEmpty() && !errorReported) {
						reportMissingResponseName(faults, responseName);
					} else if (!foundResponseName.equals(responseName)) {
						reportWrongCase(faults, responseName, foundResponseName);
					}
				}
			}
		}
	}

	/**
	 * <p>
	 * Report a response name that is <b>not</b> found.
	 * 
	 * @param faults
	 *            a collection that may receive a fault record
	 * @param responseName
	 *            the name that we failed to find
	 */
	private static void reportMissingResponseName(Collection<NodeFault> faults, String responseName) {
		faults.add(new NodeFault(true, true, "Response name '" + responseName
				+ "' is not found in a response rule set. Please make sure that the value '" + responseName
				+ "' is referenced in a response_lid or response_str element."));
	}

	/**
	 * <p>
	 * Report a response reference is found, but differs by letter case only; we will not work at runtime.
	 * 
	 * @param faults
	 *            a collection that may receive a fault record
	 * @param responseName
	 *            the referenced response name
	 * @param foundResponseName
	 *            a probably identical response name that is found, but with a different (yet logically equivalent) case
	 */
	private static void reportWrongCase(Collection<NodeFault> faults, String responseName, String foundResponseName) {
		faults.add(new NodeFault(true, true, "Response name '" + responseName
				+ "' is was found in a response rule set, but with a case that differs from the found name '"
				+ foundResponseName + "'."));
	}

	/**
	 * <p>
	 * The responses defined for an item must be referenced by a response rule defined within a response processing
	 * section. Otherwise the 'response_xxx' identifier in the response is not used.
	 * 
	 * <p>
	 * This particular method is only concerned with item-level response ident references; it does not cover item
	 * component-level support.
	 * 
	 * @param node
	 *            the node we are validating
	 * @param faults
	 *            a set of the identified faults
	 */
	private static void validateResponseItems(ContentNode node, List<NodeFault> faults) {
		ContentNode[] itemResponses = (ContentNode[]) node.getAttribute(AttributeKey.ITEMS);

		// An item with no responses has nothing to cross-check, so no faults are produced even if
		// rules reference names.
		if (itemResponses == null || itemResponses.length == 0) {
			return;
		} else {

			ContentNode responseProcesses = (ContentNode) node.getAttribute(AttributeKey.RESPONSE_RULE_SET);

			if (responseProcesses != null) {
				// The single rule set is wrapped in an array so performValidation can walk one or
				// many rule sets the same way.
				performValidation(itemResponses, new ContentNode[] { responseProcesses }, faults);
			}
		}
	}

	/**
	 * Check if the value of a comparison operator of a response condition contains a valid numeric value if the response
	 * type is numeric.
	 * 
	 * @param itemResponses
	 *            the responses defined on this item
	 * @param faults
	 *            a collection of node faults that we may add to
	 * @param responseConditions
	 *            array of response conditions
	 * @param responseName
	 *            the response name being validated
	 */
	private static void validateNumericResponseItemFormat(ContentNode[] itemResponses, List<NodeFault> faults,
			ContentNode[] responseConditions, String responseName) {

		// find the response type of the numeric response ident
		String responseType = findResponseType(itemResponses, responseName);

		// If response type is either integer or decimal, then proceed to validate the value
		// of the operator present in a response condition to check if the value contains valid
		// numbers
		String responseValue = null;
		// Only a response with a declared type gets its condition value read; an unknown name
		// skips the check.
		if (responseType != null) {
			responseValue = getResponseValueFromLogicalOperator(responseConditions);
		}

		if (responseValue != null && ResponseType.INTEGER.toString().equals(responseType)) {

			try {
				// BigInteger accepts an optional sign and digits only, so "12" passes while
				// "12.0", " 12" and "" fail.
				new BigInteger(responseValue);
			} catch (NumberFormatException ne) {
				faults.add(new NodeFault(true, "The Integer type response variable '" + responseName
						+ "' contain non-digit or " + "non-integer value: '" + responseValue + "' in response condition."));
			}
		} else if (responseValue != null && ResponseType.DECIMAL.toString().equals(responseType)) {
			try {
				// BigDecimal also accepts exponent forms, so "1.5E3" passes as a decimal value.
				new BigDecimal(responseValue);
			} catch (NumberFormatException ne) {
				faults.add(new NodeFault(true, "The Decimal type response variable '" + responseName
						+ "' contain non-digit " + "value: '" + responseValue + "' in response condition."));
			}
		}

	}

	/**
	 * Grab the response value from the condition.
	 */
	private static String getResponseValueFromLogicalOperator(ContentNode[] responseConditions) {
		String responseValue = null;

		for (ContentNode operator : responseConditions) {
			ContentNode[] logicalOperators = (ContentNode[]) operator.getAttribute(AttributeKey.OPERATORS);
			if (logicalOperators != null) {
				// As with the name lookup, the last condition wins, so only one value per rule set
				// is checked.
				responseValue = getResponseValueFromLogicalOperator(logicalOperators);
			} else {
				responseValue = (String) operator.getAttribute(AttributeKey.VALUE);
			}
		}

		return responseValue;
	}

	/**
	 * <p>
	 * Search given array of itemresponses for the indicated response name and return its type.
	 * 
	 * @param itemResponses
	 *            the responses defined on this item
	 * @param responseName
	 *            the response name being validated
	 * @return responseType; if not found return null.
	 */
	private static String findResponseType(ContentNode[] itemResponses, String responseName) {

		Validator.notNull("itemResponses", itemResponses);

		String responseType = null;

		for (int i = 0; i < itemResponses.length; i++) {
			// This match is exact-case, unlike findResponse.
			if (responseName.equals(itemResponses[i].getName())) {
				responseType = (String) itemResponses[i].getAttribute(AttributeKey.RESPONSE_TYPE);
				// A matching response without a type does not end the search, so a later response
				// of the same name can still supply one.
				if (responseType != null) {
					break;
				}
			}
		}

		return responseType;
	}

}
