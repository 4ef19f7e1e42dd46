package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that validates the Attributes of a PageComponentResponseLocking nodes.
 */
public class LockResponseValidator extends BaseNodeValidator {

	private static final NodeFault[] EMPTY_NODE_FAULTS = new NodeFault[0];

	public LockResponseValidator() {
	}

	/**
	 * Validate the content node.
	 *
	 * @param node
	 *            the item node to validate
	 * @param dictionary
	 *            the content dictionary (not used)
	 * @return the {@link NodeFault}s, if any exist after validation
	 */
	@Override
	public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {

		// Gather all the recognized response ident values from an item and put them in a list.
		List<String> responseNames = new ArrayList<>();
		// Responses without a name are left out, so a locking button can never match one.
		ContentNode[] responses = (ContentNode[]) node.getAttribute(AttributeKey.ITEMS);

		if (responses != null) {
			for (ContentNode response : responses) {
				String responseName = response.getName();
				if (responseName != null) {
					responseNames.add(responseName);
				}
			}
		}

		List<String> idents = new ArrayList<>();
		List<NodeFault> faults = new ArrayList<>();

		// Loop through the item's page nodes and their page components, looking for response locking
		// buttons. For each response locking button, get the referenced response identifiers from
		// the button's attributes and add them to a list. If a specific response is referenced by
		// more than one button, then a fault should be reported for the item.
		ContentNode pageNode = (ContentNode) node.getAttribute(AttributeKey.PAGE);
		if (pageNode != null) {
			ContentNode[] pageComponents = (ContentNode[]) pageNode.getAttribute(AttributeKey.PAGE_COMPONENTS);

			if (pageComponents != null) {
				boolean pluginComponentFound = false;

				// If there is a plugin response area in the item, then we will just assume
				// that any lock response buttons that might be in the item are valid and
				// there is no reason to issue a warning message in those instances.
				for (ContentNode pageComponentNode : pageComponents) {
					// The plugin scan runs before the button scan because its result suppresses
					// the missing-response faults for every button, including those placed before
					// the plugin.
					if (pageComponentNode.getType().equals(NodeType.PLUGIN_RESPONSE_COMPONENT)) {
						pluginComponentFound = true;
					}
				}

				for (ContentNode pageComponent : pageComponents) {
					if (pageComponent.getContentType().equals(NodeType.MATERIAL_BUTTON)) {
						ContentNode[] buttonActions = (ContentNode[]) pageComponent.getAttribute(AttributeKey.BUTTON_ACTIONS);

						// A material button without an action array has nothing to check here.
						if (buttonActions == null) {
							continue;
						}
						for (ContentNode buttonAction : buttonActions) {
							if (buttonAction.getContentType().equals(NodeType.LOCK_RESPONSE)) {
								String ident = (String) buttonAction.getAttribute(AttributeKey.RESPONSE_REFERENCE_IDENT);

								// A list keeps lookups linear, which is fine for the few buttons
								// on one page; the first button claims the ident and each later
								// one adds a fault.
								if (idents.contains(ident)) {

									faults.add(
											new NodeFault(true, true, String.format(
													"The same response '%s' cannot be locked by more than one response locking button.",
													ident)));
								} else {
									idents.add(ident);
								}

								// If we didn't find the ident in the list of response names, then
								// generate a fault for the item, warning that this response ident
								// will not be recognized at runtime.
								//
								// However, if a plugin response area is present, then we will assume
								// that a lock response button could still be valid and there is no
								// reason to issue a warning message.
								if (!responseNames.contains(ident) && !pluginComponentFound) {
									faults.add(new NodeFault(true, true,
											"The response ident '" + ident
													+ "' specified in a locking button does not refer to a response on the item '"
													+ node.getName() + "' (case sensitive)."));
								}
							}
						}
					}
				}

			}
		}

		return faults.toArray(new NodeFault[faults.size()]);
	}

	/**
	 * Validate internal node values
	 *
	 * @param node
	 *            the node to validate
	 */
	@Override
	public NodeFault[] acceptNode(ContentNode node) {
		return EMPTY_NODE_FAULTS;
	}

}
