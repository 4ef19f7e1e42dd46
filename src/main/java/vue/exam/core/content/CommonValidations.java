package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Util class for common validations used by node validators and validation helpers.
 * Provides for uniformity in error messages and a central location for validation logic.
 */
public final class CommonValidations {

    /**
     * Prevent instantiation.
     */
    private CommonValidations() {

    }

    /**
     * Verifies that the children contain at least one of the required nodes and
     * returns a collection of faults empty if no errors were found; otherwise populated with
     * the fault(s) found.
     *
     * @param node             the content node
     * @param errorMsg         the error message
     * @param requiredNodeTypes the required node types any one of which must be found.
     * @return The collection of validation errors found; empty collection if there are no faults.
     * @throws IllegalArgumentException Thrown if any parameter is null.
     */
    public static Collection<NodeFault> validateContentTree(final ContentNode node,
                                                            final String errorMsg,
                                                            final NodeType... requiredNodeTypes) {
        Validator.notNull("node", node);
        Validator.notNull("errorMsg", errorMsg);
        Validator.notEmpty("requiredNodeTypes", requiredNodeTypes);

        final Collection<NodeFault> faultList = new ArrayList<NodeFault>();

        // A node with no children fails right away and gets the same message as when no required
        // type is found.
        if (node.childCount() == 0) {
            faultList.add(new NodeFault(true, errorMsg));
            return faultList;
        }
        final Collection<NodeType> requiredNodes = Arrays.asList(requiredNodeTypes);
        final Iterable<ContentNode> children = node.getChildren();
        boolean found = false;

        for(final ContentNode child : children) {
            // The match uses getContentType, not getType, so the types passed in must be content
            // types.
            if(requiredNodes.contains(child.getContentType())) {
                found = true;
                break;
            }
        }
        // One fault at most: a single child of any required type is enough to pass.
        if (!found) {
            faultList.add(new NodeFault(true, errorMsg));
        }

        return faultList;
    }
}
