package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import vue.exam.core.util.CaseInsensitiveList;

/**
 * Enumerator-to-string attribute validator.  This class is used to allow for
 * specific string attributes to be mapped to an enumerator.  The attribute
 * value is compared case-insensitively against the names of the enumerator
 * fields.
 */
public final class EnumToStringValidator extends BaseNodeValidator {
    private final Collection<String> members;

    /**
     * Constructs the {@link EnumToStringValidator} for the specified attribute.
     *
     * @param attribute the {@link AttributeKey} to verify
     * @param members   the enumerator fields
     */
    public EnumToStringValidator(final AttributeKey attribute,
                                 final Enum<?>... members) {
        super(attribute);

        Validator.notNull("attribute", attribute);
        // At least one enum constant is required; with none, every value would be rejected.
        Validator.notEmpty("members", members);

        // The case-insensitive list is what lets "red", "RED" and "Red" all match a constant whose
        // toString is "RED".
        this.members = new CaseInsensitiveList(members.length);

        for (Enum<?> member : members) {
            // toString is used rather than name, so an enum that overrides toString is matched on
            // that text.
            this.members.add(member.toString());
        }
    }

    /**
     * Checks the specified attribute to make sure that it contains a valid
     * enumerator value.
     */
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node,
                                       final AttributeKey key, final Object value) {
        Validator.notNull("key", key);
        // Null values are rejected up front, because value.toString() below would fail on them.
        Validator.notNull("value", value);

        // save the result of the base class invocation
        List<NodeFault> faults = new ArrayList<>(Arrays.asList(super
                .acceptAttribute(node, key, value)));

        // Keys outside the permitted set are ignored here, and only the base class result applies
        // to them.
        if (getPermittedKeys().contains(key)
                && !members.contains(value.toString())) {
            faults.add(new NodeFault(true, "The following value is invalid: \""
                    + value + "\".  Valid values are: "
                    + Arrays.toString(members.toArray())));
        }

        // Unlike the other validators, this returns a new array even when there are no faults, not
        // EMPTY_FAULT_LIST.
        return faults.toArray(new NodeFault[faults.size()]);
    }

    /**
     * Does nothing since the validation is done when the attribute itself
     * is accepted.
     *
     * @param node       the {@link ContentNode} that has just been completed
     * @param dictionary is the {@link ContentDictionary} to use to issue the checks
     * @return always {@link #EMPTY_FAULT_LIST}
     */
    @Override
    public NodeFault[] acceptContent(ContentNode node,
                                     ContentDictionary dictionary) {
        return EMPTY_FAULT_LIST;
    }

    /**
     * Override that does nothing
     */
    @Override
    public NodeFault[] acceptNode(ContentNode node) {
        return EMPTY_FAULT_LIST;
    }
}
