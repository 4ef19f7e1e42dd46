/*
 * Builds a new equality-operator node from a comparison-operator node, keeping its name and
 * compared value. The target is only read, so the caller must store the returned node in its
 * place.
 */
package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public class ComparisonOperatorTransformationAction implements TransformationAction {
    @Override
    public ContentNode perform(ContentNode target) {
        //create new equalityOperator
        ContentNode responseNode = (ContentNode) target.getLocalAttribute(AttributeKey.RESPONSE);
        final String responseName = (String) target.getLocalAttribute(AttributeKey.RESPONSE_NAME);
        // A locally set response node wins, and its name is used; the RESPONSE_NAME attribute is
        // the fallback only when no response node is set.
        final String newResponseName = responseNode == null ? responseName : responseNode.getName();
        ContentNode equalityOperator = new ContentNode(NodeType.EQUALITY_OPERATOR, target.getName());
        equalityOperator.setAttribute(AttributeKey.RESPONSE_NAME, newResponseName);
        //copy the compared value
        equalityOperator.setAttribute(AttributeKey.VALUE, target.getLocalAttribute(AttributeKey.VALUE));

        return equalityOperator;
    }
}
