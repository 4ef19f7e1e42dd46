/*
 * Validates adaptive ordering nodes by treating all seven attribute keys passed to the base
 * constructor as required, and it also reports a RANDOMIZATION value below one.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p> validator for VUE adaptive ordering elements.
 */
public final class VUEAdaptiveOrderingNodeValidator
    extends BaseNodeValidator
{

    public VUEAdaptiveOrderingNodeValidator() {
        super(AttributeKey.ALL_CORRECT_COMPARATOR,
              AttributeKey.ALL_INCORRECT_COMPARATOR,
              AttributeKey.CONTENT_BALANCER,
              AttributeKey.INITIAL_COMPARATOR,
              AttributeKey.MIXED_COMPARATOR,
              AttributeKey.RANDOMIZATION,
              AttributeKey.STOPPING_RULE);
    }
    
    /**
     * The dictionary is ignored, so content validation gives the same faults as node validation.
     */
    public NodeFault[] acceptContent(ContentNode node,
                                     ContentDictionary dictionary)
    { return acceptNode(node); }

    public NodeFault[] acceptNode(ContentNode node) {
        Set<AttributeKey> keys = getPermittedKeys();
        List<NodeFault> faults = new ArrayList<NodeFault> (keys.size());
        // Each permitted key that is missing adds one fault, so a node lacking all seven yields
        // seven faults.
        for (AttributeKey key: keys) {
            if (node.getAttribute(key) == null)
                faults.add(new NodeFault(true,true,key + " is a required attribute."));
        }
        Integer randomization =
            (Integer) node.getAttribute(AttributeKey.RANDOMIZATION);
        // A missing value is already reported above, so only a present value is range-checked; for
        // example, 0 adds one fault.
        if (randomization != null && randomization.intValue() < 1)
            faults.add(new NodeFault(true,
									 true,
                                     "Randomization value must be greater than or equal to one, the current value is " + randomization));
        return faults.toArray(EMPTY_FAULT_LIST);
    }
    
}
