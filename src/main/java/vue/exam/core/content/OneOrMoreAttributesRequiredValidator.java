/*
 * Requires a node to set at least one of the attribute keys given at construction. When none is
 * set, it returns one error fault that lists them all; node and content checks share this logic.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.Set;

public class OneOrMoreAttributesRequiredValidator extends BaseNodeValidator {

    private static final NodeFault[] NO_FAULTS = new NodeFault[0];

    public OneOrMoreAttributesRequiredValidator(final AttributeKey... attributes) {
        super(attributes);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        return containsATargetAttribute(node);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        Validator.notNull("node", node);
        return containsATargetAttribute(node);
    }

    private NodeFault[] containsATargetAttribute(final ContentNode node) {
        Validator.notNull("node", node);
        final Set<AttributeKey> keys = getPermittedKeys();
        for (final Object key : keys) {
            // Returns on the first non-null attribute, so one present key is enough whatever the
            // others hold.
            if (node.getAttribute((AttributeKey) key) != null) {
                return NO_FAULTS;
            }
        }
        StringBuilder message = new StringBuilder("Required at least one of the attributes ");
        message.append(generateList(keys)).append(", but none of these were found");
        return new NodeFault[] {new NodeFault(true, true, message.toString())};
    }

    /**
     * Builds the bracketed list by appending " key |" for each element, then replacing the final
     * "|" with "]". Keys A and B give "[ A |", then "[ A | B |", and finally "[ A | B ]".
     */
    private static String generateList(final Iterable<AttributeKey> objects) {
        StringBuilder list = new StringBuilder("[");
        for (final Object element : objects) {
            list.append(' ').append(element.toString()).append(" |");
        }
        list.replace(list.length() - 1, list.length(), "]");
        return list.toString();
    }

}
