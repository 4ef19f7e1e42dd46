/*
 * Requires that a node's filter conditions attribute, when present, holds exactly one condition
 * node; node and content validation share this check.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

public final class ObjectsConditionNodeValidator extends BaseNodeValidator {

    public ObjectsConditionNodeValidator() {
        super(AttributeKey.FILTER_CONDITIONS);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        return acceptNode(node);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        final List<NodeFault> faults = new ArrayList<NodeFault>();
        final ContentNode[] filterConditions = (ContentNode[]) node.getAttribute(AttributeKey.FILTER_CONDITIONS);
        // An absent attribute passes, while an empty array or one with two or more conditions
        // produces a single fault.
        if (filterConditions != null) {
            if (filterConditions.length != 1) {
                faults.add(new NodeFault(true, true, "Exactly one filter condition required."));
            }
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }

}
