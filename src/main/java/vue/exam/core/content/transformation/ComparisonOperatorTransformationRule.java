/*
 * Replaces comparison operators in an item's response and response-state rule sets with the
 * equality operators that the shared action builds. apply makes two passes, one for each pair of
 * rule-set key and condition key. locateOperators walks from rule sets to conditions to operator
 * arrays. locateComparisonOperators then recurses through nested operator arrays and writes each
 * replacement into the array the parent node holds, so the item is changed in place.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This transformation rule replaces comparison operators found in the response rule sets and response state rule sets of item
 * nodes with equality operators.
 */
public class ComparisonOperatorTransformationRule implements TransformationRule {

    private static final TransformationAction ACTION = new ComparisonOperatorTransformationAction();
    private static final Set<NodeType> TARGET_TYPES =
        new HashSet<NodeType>(Arrays.asList(NodeType.ITEM));
    /**
     * Returned when the rule-set attribute is absent, so the caller has an empty array to check
     * instead of null.
     */
    private static final ContentNode[] EMPTY_RULE_SET = new ContentNode[0];

    @Override
    public ContentNode apply(ContentNode contentNode) {
        locateOperators(contentNode, AttributeKey.RESPONSE_RULE_SETS, AttributeKey.RESPONSE_CONDITIONS);
        locateOperators(contentNode, AttributeKey.RESPONSE_STATE_RULE_SETS, AttributeKey.RESPONSE_STATE_CONDITIONS);
        return contentNode;
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }

    /**
     * An operator with a non-empty OPERATORS array is recursed into and never replaced itself,
     * even if it is a comparison. Only leaf comparison operators are replaced, by assigning to
     * operators[i], so the new node lands in the parent's array.
     */
    private static void locateComparisonOperators(ContentNode[] operators) {
        for (int i = 0; i < operators.length; i++) {
            ContentNode[] moreOperators = (ContentNode[]) operators[i].getLocalAttribute(AttributeKey.OPERATORS);
            if (moreOperators != null && moreOperators.length > 0) {
                locateComparisonOperators(moreOperators);
            } else if (NodeType.COMPARISON_OPERATOR.equals(operators[i].getType())) {
                operators[i] = ACTION.perform(operators[i]);
            }
        }
    }

    private static void locateOperators(ContentNode contentNode, AttributeKey key, AttributeKey condition) {
        ContentNode[] ruleSets = getRuleSets(contentNode, key);
        if (ruleSets != null && ruleSets.length > 0) {
            for (ContentNode responseRuleSet : ruleSets) {
                ContentNode[] conditions = (ContentNode[]) responseRuleSet.getLocalAttribute(condition);
                if (conditions != null && conditions.length > 0) {
                    for (ContentNode responseCondition : conditions) {
                        ContentNode[] operators = (ContentNode[]) responseCondition.getLocalAttribute(AttributeKey.OPERATORS);
                        if (operators != null && operators.length > 0) {
                            locateComparisonOperators(operators);
                        }
                    }
                }
            }
        }
    }

    /**
     * A single node stored under the key is wrapped in a one-element array, so single and multiple
     * rule sets are walked the same way.
     */
    private static ContentNode[] getRuleSets(ContentNode node, AttributeKey key) {
        final Object obj = node.getLocalAttribute(key);

        if (obj != null) {
            return obj.getClass().isArray() ?
                (ContentNode[]) obj :
                    new ContentNode[] {(ContentNode) obj};
        }
        else {
            return EMPTY_RULE_SET;
        }
    }
}
