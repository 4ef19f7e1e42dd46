/*
 * Permits the given attribute keys without requiring them; node and content checks never report a
 * fault.
 */
package vue.exam.core.content;

public final class OptionalAttributeValidator extends BaseNodeValidator {

    public OptionalAttributeValidator(final AttributeKey... permitted) {
        super(permitted);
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
