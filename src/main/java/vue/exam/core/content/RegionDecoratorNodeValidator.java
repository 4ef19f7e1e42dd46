/*
 * Validates region decorator nodes. acceptContent rejects any node whose type is not
 * REGION_DECORATOR and checks the optional tab order of one that is, while acceptNode reports
 * nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates the Region Decorator content node.
 * 
 */
public final class RegionDecoratorNodeValidator extends BaseNodeValidator {

    /**
     * Default constructor.
     */
    public RegionDecoratorNodeValidator() {
        super(AttributeKey.REGION_DECORATORS);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        int tabOrder;
        List<NodeFault> faults = new ArrayList<NodeFault>();

        if (NodeType.REGION_DECORATOR.equals(node.getType())) {
            if (null != node.getAttribute(AttributeKey.TAB_ORDER)) {
                // The value is read through its text form, so an Integer 2 or a String "2" both
                // parse; text that is not an integer makes parseInt throw NumberFormatException.
                tabOrder = Integer.parseInt(node.getAttribute(AttributeKey.TAB_ORDER).toString());
                // Zero and negative values fault, e.g. 0, while 1 and up pass.
                if (tabOrder < 1) {
                    faults.add(new NodeFault(true, "RegionDecoratorNodeValidator: if tab order is set, must be greater than zero integer value."));
                }
            }
        } else {
            faults.add(new NodeFault(true, "RegionDecoratorNodeValidator: Node Type not REGION_DECORATOR."));
        }

        return faults.toArray(new NodeFault[faults.size()]);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST;
    }

}
