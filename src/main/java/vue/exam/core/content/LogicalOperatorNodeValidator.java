package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Validate logical operator nodes.
 */
public final class LogicalOperatorNodeValidator extends BaseNodeValidator {

    /**
     * Construct a new instance.
     */
    public LogicalOperatorNodeValidator() {
        // The two keys are handed to the base class; what it does with them is defined there.
        super(AttributeKey.OPERATORS, AttributeKey.BOOLEAN_OPERATION);
    }

    /**
     * Validate the content node.
     *
     * @param node the logical operator node to validate
     * @param dictionary the content dictionary
     * @return the {@link NodeFault}s, if any exist after validation
     */
    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {

        if (node == null) {
            throw new IllegalArgumentException("Exception: Null node parameter encountered.");
        }
        if (dictionary == null) {
            throw new IllegalArgumentException("Exception: Null dictionary parameter encountered.");
        }

        List<NodeFault> faults = new ArrayList<NodeFault>(0);
        // Only the local attribute is checked, so an inherited boolean operation does not satisfy
        // this rule.
        if (node.getLocalAttribute(AttributeKey.BOOLEAN_OPERATION) == null) {
            faults.add(new NodeFault(true, "A boolean operation must be defined on a logical operator node."));
        }

        // toArray with an empty array returns a new array of the right size, or that same empty
        // array when there are no faults.
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * Validate the logical operator node.
     *
     * <p>
     *   This enforces the following, informally-stated rules&#58;
     *   <ul>
     *     <li>NOT operations may have only a single operand</li>
     *     <li>All logical operations must have at least one operand</li>
     *   </ul>
     * </p>
     *
     * @param node the logical operator node to validate
     * @return the {@link NodeFault}s, if any exist after validation
     */
    @Override
    public NodeFault[] acceptNode(ContentNode node) {

        if (node == null) {
            throw new IllegalArgumentException("Exception: Null node parameter encountered.");
        }

        List<NodeFault> faults = new ArrayList<NodeFault>(3);

        ContentNode[] operators = (ContentNode[]) node.getLocalAttribute(AttributeKey.OPERATORS);
        BooleanOperation op = (BooleanOperation) node.getLocalAttribute(AttributeKey.BOOLEAN_OPERATION);

        // A NOT with more than one operand gets this fault; one with none also gets the
        // missing-operand fault below, so both can be reported.
        if (op == BooleanOperation.NOT && operators != null && operators.length > 1) {
            faults.add(new NodeFault(true, "NOT operations can only be performed on a single operand."));
        }

        // Operands are read locally too, so inherited operands do not count.
        if (operators == null || operators.length < 1) {
            faults.add(new NodeFault(true, "All logical operations require at least one operand."));
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }
}
