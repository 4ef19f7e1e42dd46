/*
 * Rewrites an item's response rule set so that each generic response action becomes a node of the
 * specific type named by its action-type selector, keeping its variable name and value. The item's
 * own rule set is read, each response condition's action array is rebuilt index by index, and the
 * rebuilt array replaces the old one on that condition. Actions of other types pass through at the
 * same position, so array length and order are kept.
 */
package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.type.SelectorEnumeration;

public class ResponseActionAction implements TransformationAction {

    public ResponseActionAction() {

    }

    @Override
    public ContentNode perform(ContentNode itemNode) {

        ContentNode ruleSet = (ContentNode) itemNode.getLocalAttribute(AttributeKey.RESPONSE_RULE_SET);

        // Items with no rule set of their own are returned untouched.
        if (ruleSet != null) {

            ContentNode[] responseConditions =
                (ContentNode[]) ruleSet.getAttribute(AttributeKey.RESPONSE_CONDITIONS);

            for (ContentNode responseCondition : responseConditions) {

                ContentNode[] oldActions =
                    (ContentNode[]) responseCondition.getAttribute(AttributeKey.RESPONSE_ACTIONS);

                ContentNode[] newActions = new ContentNode[oldActions.length];

                for (int index = 0; index < oldActions.length; index++) {

                    final ContentNode oldAction = oldActions[index];
                    if (NodeType.RESPONSE_ACTION.equals(oldAction.getType())) {

                        SelectorEnumeration oldActionEnum = (SelectorEnumeration) oldAction.getAttribute(AttributeKey.ACTION_TYPE);

                        // The selector's label, not the old node's type, decides the type of the
                        // replacement node.
                        NodeType nodeType = NodeType.selectorFromString(oldActionEnum.getLabel());

                        ContentNode newAction = new ContentNode(nodeType, null);

                        // Only a locally set variable name and value are copied; an unset one
                        // stays absent on the new node.
                        String variableName = (String) oldAction.getLocalAttribute(AttributeKey.VARIABLE_NAME);

                        if (variableName != null) {
                            newAction.setAttribute(AttributeKey.VARIABLE_NAME, variableName);
                        }

                        String actionValue = (String) oldAction.getLocalAttribute(AttributeKey.VALUE);

                        if (actionValue != null) {
                            newAction.setAttribute(AttributeKey.VALUE, actionValue);
                        }

                        newActions[index] = newAction;

                    } else {
                        newActions[index] = oldActions[index];
                    }

                }

                // The condition gets a new array rather than edits to the old one.
                responseCondition.setAttribute(AttributeKey.RESPONSE_ACTIONS, newActions);

            }

        }

        return itemNode;
    }
}
