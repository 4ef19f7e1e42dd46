/*
 * Validates permitted attributes whose values arrive as text. It parses each value as an int and
 * faults on negatives or on text that does not parse; node and content checks report nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NotNegativeIntegerAttributeValidator extends BaseNodeValidator {

    public NotNegativeIntegerAttributeValidator(final AttributeKey... permitted) {
        super(permitted);
        Validator.notEmpty("permitted", permitted);
    }

    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        final List<NodeFault> result = new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(node, key, value)));
        if (getPermittedKeys().contains(key)) {
            try {
                // Values are cast to String before parsing; for example, "-3" parses to -3 and
                // faults as negative.
                final int number = Integer.parseInt((String) value);
                if (number < 0) {
                    result.add(new NodeFault(true, "The " + key + " attribute cannot contain a negative value. " + value));
                }
            } catch (NumberFormatException e) {
                result.add(new NodeFault(true, "The value in " + key + " is a non-numeric value " + value));
            }
        }
        return result.toArray(EMPTY_FAULT_LIST);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        return EMPTY_FAULT_LIST;
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST;
    }

}
