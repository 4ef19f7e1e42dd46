package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

/**
 * This action will add a 'scored' flag to CN's that have response processing.
 */
public class ItemScoredTransformationAction implements TransformationAction {
	/**
	 * Sets the scored flag if it is not already set locally: true when the
	 * response rule set declares a SCORE variable, otherwise false.
	 * 
	 * @param target
	 *            A ContentNode to transform.
	 * @return The transformed target ContentNode.
	 */
	public ContentNode perform(ContentNode target) {
		// Only a locally set flag counts; an inherited value does not stop the flag from being
		// computed here.
		Boolean scored = (Boolean) target
				.getLocalAttribute(AttributeKey.SCORED);

		if (scored == null) {
			ContentNode ruleSet = (ContentNode) target
					.getAttribute(AttributeKey.RESPONSE_RULE_SET);
			if (ruleSet != null) {
				ContentNode[] variables = (ContentNode[]) ruleSet
						.getAttribute(AttributeKey.VARIABLES);
				if (variables != null && variables.length > 0) {
					// Every variable is checked, so each must have a non-null VARIABLE_NAME or
					// this throws.
					Boolean variableFound = false;
					for (ContentNode variableNode : variables) {
						String variableName = (String) variableNode
								.getAttribute(AttributeKey.VARIABLE_NAME);
						// The match ignores case, so "score" and "Score" also mark the node as
						// scored.
						if (variableName.equalsIgnoreCase("SCORE")) {
							variableFound = true;
						}
					}
					target.setAttribute(AttributeKey.SCORED, variableFound);
				} else {
					target.setAttribute(AttributeKey.SCORED, Boolean.FALSE);
				}
			} else {
				target.setAttribute(AttributeKey.SCORED, Boolean.FALSE);
			}
		}
		return target;
	}
}
