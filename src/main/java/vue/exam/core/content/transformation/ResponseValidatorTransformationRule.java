package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public class ResponseValidatorTransformationRule implements TransformationRule {

    private static final TransformationAction ACTION = new ResponseValidatorTransformationAction();

    private static final Set<NodeType> TARGET_TYPES;

    /*
      @Setup: just initialize the various final fields
     */
    static {
        TARGET_TYPES = Collections.unmodifiableSet(
            new HashSet<NodeType>(Arrays.asList(NodeType.ITEM))
        );
    }

    /**
     * {@inheritDoc}
     * <p/>
     * This implementation is mutable and returns {@code contentNode} only for convenience.
     *
     * @param contentNode never null
     */
    @Override
    public ContentNode apply(final ContentNode contentNode) {
        Validator.notNull("contentNode", contentNode);

        // Only direct local items are visited, so items nested deeper are not transformed by this
        // call.
        final ContentNode[] items =
            (ContentNode[]) contentNode.getLocalAttribute(AttributeKey.ITEMS);

        if (items != null) {
            for (ContentNode item : items) {
                // Only short response items are changed, and only when they carry validations,
                // which the action requires.
                if (NodeType.SHORT_RESPONSE_ITEM.equals(item.getContentType())) {
                    if (item.getLocalAttribute(AttributeKey.RESPONSE_VALIDATIONS) != null) {
                        ACTION.perform(item);
                    }
                }
            }
        }

        // The node passed in is returned; the listed items are changed in place.
        return contentNode;

    }

    /**
     * {@inheritDoc}
     *
     * @return the valid target types, an unmodifiable set of the following
     *         <p/>
     *         <ul>
     *         <li>Item
     *         </ul>
     */
    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }
}
