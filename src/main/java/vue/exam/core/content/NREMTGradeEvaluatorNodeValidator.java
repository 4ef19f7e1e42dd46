/*
 * Checks that a node's minimum item count does not exceed its maximum. Content and node validation
 * run the same check, and the two count attributes are the keys passed to the base class.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

public final class NREMTGradeEvaluatorNodeValidator extends BaseNodeValidator {

    public NREMTGradeEvaluatorNodeValidator() {
        super(AttributeKey.MIN_ITEMS, AttributeKey.MAX_ITEMS);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        return acceptNode(node);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        final List<NodeFault> faults = new ArrayList<NodeFault>();
        final Integer min = (Integer) node.getAttribute(AttributeKey.MIN_ITEMS);
        final Integer max = (Integer) node.getAttribute(AttributeKey.MAX_ITEMS);
        // A fault is raised only when both counts are set and max is strictly below min. For
        // example, min 5 with max 3 faults, while min 4 with max 4 passes.
        if (min != null && max != null && max < min) {
            faults.add(new NodeFault(true, true, AttributeKey.MIN_ITEMS + " (" + min + ") must be less than " + AttributeKey.MAX_ITEMS + " (" + max + ")"));
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }

}
