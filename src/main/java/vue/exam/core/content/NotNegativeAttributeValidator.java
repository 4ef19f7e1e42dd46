/*
 * Rejects negative values for permitted numeric attributes as each attribute value is accepted;
 * node and content checks report nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.ClassUtil;
import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NotNegativeAttributeValidator extends BaseNodeValidator {

    public NotNegativeAttributeValidator(final AttributeKey... permitted) {
        super(permitted);
        Validator.notEmpty("permitted", permitted);
        for (final AttributeKey key : permitted) {
            // Primitive value types are mapped to their wrappers first, so a key declared as int
            // passes this Number check just like one declared as Integer.
            if (!Number.class.isAssignableFrom(ClassUtil.primitiveToWrapperClass(key.getValueType()))) {
                throw new IllegalArgumentException("All attribute key values must be assignable to a Number, " + key + " is not a number.");
            }
        }
    }

    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        final List<NodeFault> result = new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(node, key, value)));
        if (getPermittedKeys().contains(key) && Number.class.isAssignableFrom(ClassUtil.primitiveToWrapperClass(value.getClass()))) {
            final Number number = (Number) value;
            // Comparing through doubleValue works for any Number subtype: a Long -1 becomes -1.0
            // and faults, while 0 and -0.0 are not below zero and pass.
            if (number.doubleValue() < 0) {
                result.add(new NodeFault(true, "The " + key + " attribute cannot contain a negative value. " + value));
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
