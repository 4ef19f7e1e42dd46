package vue.exam.lib.visitor;

import java.util.List;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.util.CaseInsensitiveList;

/**
 * This class can determine which variables are contained in a given responseRuleSet block.
 *
 *
 */
public class ItemEvaluator {

	/**
	 * Case-insensitive list, so hasVariable ignores the caller's capitalisation.
	 */
	private final List<String> variables = new CaseInsensitiveList();

	/**
	 * Create an ItemEvaluator.
	 * 
	 * @param src
	 *            a NodeType.RESPONSE_RULE_SET ContentNode
	 */
	public ItemEvaluator(final ContentNode src) {
		if (null == src) {
			throw new IllegalArgumentException("Null:src");
		}
		if (src.getType() != NodeType.RESPONSE_RULE_SET) {
			throw new IllegalArgumentException("src must be a node of type RESPONSE_RULE_SET, not " + src.getType());
		}

		// A rule set with no variables attribute leaves the list empty rather than failing.
		final ContentNode[] variableNodes = (ContentNode[]) src.getAttribute(AttributeKey.VARIABLES);
		if (variableNodes != null) {
			for (final ContentNode node : variableNodes) {
				// Names are added as they appear, so a name listed twice is stored twice and
				// returned twice by getVariableNames.
				variables.add((String) node.getAttribute(AttributeKey.VARIABLE_NAME));
			}
		}
	}

	/**
	 * Get the supported variables names for this item.
	 * 
	 * @return String[] of variable names.
	 */
	public String[] getVariableNames() {
		return variables.toArray(new String[this.variables.size()]);
	}

	/**
	 * Does the responseRuleSet block contain a given variable?
	 * 
	 * @param variableName
	 *            name of variable (cAsE IrRelEvAnT)
	 * @return true if the block contains the variable
	 */
	public boolean hasVariable(final String variableName) {
		return this.variables.contains(variableName);
	}
}
