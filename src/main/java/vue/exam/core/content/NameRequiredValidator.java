/*
 * Requires a checked node to carry a non-empty name and returns a single error fault otherwise;
 * its constructor can only be reached from within the package.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

public final class NameRequiredValidator extends BaseNodeValidator {

    NameRequiredValidator() {
        super();
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        return requireName(node);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return requireName(node);
    }

    private static NodeFault[] requireName(final ContentNode node) {
        // Null and zero-length names fault, but a whitespace-only name such as two spaces has
        // length 2 and passes.
        if (node.getName() == null || node.getName().length() == 0) {
            return new NodeFault[] {new NodeFault(true, "Content Nodes of type \"" + node.getType() + "\" are required to have a name.")};
        } else {
            return EMPTY_FAULT_LIST;
        }
    }

}
