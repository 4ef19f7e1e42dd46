/*
 * Rejects string-array attributes that list the same value twice, comparing without regard to
 * case, and adds these faults to whatever the base attribute check reports. Node and content
 * checks add nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class NoDuplicateStringValidator extends BaseNodeValidator {

    public NoDuplicateStringValidator(final AttributeKey... permitted) {
        super(permitted);
        Validator.notEmpty("permitted", permitted);
        // Every permitted key must declare a String[] value type, so a misconfigured key fails at
        // construction rather than during validation.
        for (AttributeKey key : permitted) {
            if (!String[].class.isAssignableFrom(key.getValueType())) {
                throw new IllegalArgumentException("Permitted keys must be of type String[]");
            }
        }
    }

    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        List<NodeFault> faults = new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(node, key, value)));
        // Values of keys that are not permitted, or values that are not string arrays, get only
        // the base faults.
        if (getPermittedKeys().contains(key) && String[].class.isAssignableFrom(value.getClass())) {
            final String[] values = (String[]) value;
            final Collection<String> valueSet = new HashSet<String>(values.length);
            for (String uri : values) {
                // Each repeat adds its own fault naming the later spelling: {"a.xml", "A.XML",
                // "a.xml"} gives two faults, one for "A.XML" and one for "a.xml".
                if (!valueSet.add(uri.toLowerCase())) {
                    faults.add(new NodeFault(true, "Duplicate value in " + key.toString() + " attribute: " + uri));
                }
            }
        }
        return faults.toArray(EMPTY_FAULT_LIST);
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
