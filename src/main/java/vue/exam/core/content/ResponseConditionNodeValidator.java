/*
 * Checks a response condition node. Its local operators must be a single root operator performing
 * AND, and when the condition names a response, no node reached through the operators may name a
 * different one. Both checks add to one fault list, which is returned as an array, and
 * acceptContent runs the same checks after rejecting null arguments.
 */
package vue.exam.core.content;

import com.dorlera.util.StringUtil;
import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

import vue.exam.core.content.dispatch.AttributeDispatcher;
import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;

public final class ResponseConditionNodeValidator
    extends BaseNodeValidator
{
    /**
     * Constructor sets the required attributes.
     */
    public ResponseConditionNodeValidator() {
        super(AttributeKey.CONTINUE, AttributeKey.EVALUATED_WHEN, AttributeKey.OPERATORS, AttributeKey.RESPONSE_ACTIONS, AttributeKey.RESPONSE_NAME,
                AttributeKey.TITLE);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        return acceptNode(node);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        Validator.notNull("node", node);

        List<NodeFault> faults = new ArrayList<NodeFault>();

        // ensure a single root-level operator, and that the operator is 'AND'
        ContentNode[] operators = (ContentNode[]) node.getLocalAttribute(AttributeKey.OPERATORS);

        // Zero or several root operators give one fault and skip the AND check, but the scope
        // check still runs.
        if (operators.length == 1) {
            ContentNode operatorNode = operators[0];
            BooleanOperation op = (BooleanOperation) operatorNode.getLocalAttribute(AttributeKey.BOOLEAN_OPERATION);

            if ( op == null || op != BooleanOperation.AND) {
                faults.add(new NodeFault(true, "Response condition must contain an AND operation."));
            }
        } else {
            faults.add(new NodeFault(true, "Response condition nodes must have one root level operator."));
        }

        // validate the operator scope
        validateScope(node, faults);

        return faults.toArray(new NodeFault[faults.size()]);

    }

    private static void validateScope(ContentNode respCondition, final List<NodeFault> faults) {

        // An empty or missing response name turns off the scope check entirely.
        final String respIdent = respCondition.getLocalAttribute(AttributeKey.RESPONSE_NAME);
        if(StringUtil.isEmpty(respIdent)) {
            return;
        }

        // The dispatcher is keyed on the operators attribute, so the visitor sees the nodes
        // reached through it.
        Dispatcher<ContentNode, Visitor<ContentNode>> attributeDispatcher = new AttributeDispatcher(AttributeKey.OPERATORS);

        Visitor<ContentNode> visitor = new Visitor<ContentNode>() {

            @Override
            public boolean enter(ContentNode node) {

                final String name = node.getLocalAttribute(AttributeKey.RESPONSE_NAME);
                // A nested node with no response name is allowed, and only a different name
                // faults: a condition "Q1" reaching an operator that names "Q2" adds one fault for
                // each such node.
                if (name != null && !respIdent.equals(name)) {
                    faults.add(new NodeFault(true, String.format("A respcondition with a respident of '%s' cannot reference respident '%s'.", respIdent, name)));
                }

                // Both callbacks return true for every node; findings go only into the shared
                // faults list.
                return true;
            }

            @Override
            public boolean leave(ContentNode node) {
                return true;
            }
        };

        attributeDispatcher.dispatch(respCondition, visitor);
    }

}
