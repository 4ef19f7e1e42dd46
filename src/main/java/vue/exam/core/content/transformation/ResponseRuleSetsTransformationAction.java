/*
 * Converts an item's list of response rule sets, which must hold exactly one entry, into a single
 * response rule set attribute. The lone set's variables and response conditions are copied into a
 * new rule set node, the list attribute is removed and the new node is stored on the item. Items
 * without the list are returned unchanged.
 */
package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * The {@code multiple_response_rule_sets} to {@code single_response_rule_set}
 * rule action.
 *
 * @see ResponseRuleSetsTransformationRule
 */
public class ResponseRuleSetsTransformationAction implements TransformationAction {

    public ResponseRuleSetsTransformationAction() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentNode perform(final ContentNode target) {
        final ContentNode[] oldRuleSets =
            (ContentNode[]) target.getLocalAttribute(AttributeKey.RESPONSE_RULE_SETS);

        if (oldRuleSets != null) {
            // Zero sets, or two or more, fail with an exception naming the item before anything on
            // it is changed.
            if (oldRuleSets.length == 0) {
                throw new IllegalStateException("Found empty rule set on item: "
                    + target.getName());
            } else if (oldRuleSets.length > 1) {
                throw new IllegalStateException("More than one rule set was defined on item: "
                    + target.getName());
            }

            target.removeAttribute(AttributeKey.RESPONSE_RULE_SETS);

            final ContentNode newRuleSet = new ContentNode(NodeType.RESPONSE_RULE_SET, "response_rule_set");

            newRuleSet.setAttribute(AttributeKey.VARIABLES,
                oldRuleSets[0].getAttribute(AttributeKey.VARIABLES));

            newRuleSet.setAttribute(AttributeKey.RESPONSE_CONDITIONS,
                oldRuleSets[0].getAttribute(AttributeKey.RESPONSE_CONDITIONS));

            target.setAttribute(AttributeKey.RESPONSE_RULE_SET, newRuleSet);
        }

        return target;
    }

}
