/*
 * Requires every metadata entry listed under a node's assessment-metadata and child-metadata
 * attributes to carry a metadata reference key. acceptContent walks both lists through
 * validateMetadata, which resolves reference nodes via the content dictionary. Each entry then
 * goes to validateMetadataReferenceKey, which adds a fault describing the entry's attributes when
 * the key is absent. acceptNode only rejects a null node and reports nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This node validator ensures the metadata on assessment_metadata and
 * metadata nodes have the metadata_refkey field.
 */
@SuppressWarnings ({"OverlyCoupledClass"})
public class ChildMetadataValidator extends BaseNodeValidator {

    /**
     * Standard constructor taking no special parameters.
     */
    public ChildMetadataValidator() {
        //No specific AttributeKeys to validate
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        final List<NodeFault> faults = new ArrayList<NodeFault>(0);

        // Both lists feed the same fault list, so faults for assessment metadata come before those
        // for child metadata.
        validateMetadata(AttributeKey.ASSESSMENT_METADATA, node, dictionary, faults);
        validateMetadata(AttributeKey.CHILD_METADATA, node, dictionary, faults);

        return faults.toArray(new NodeFault[faults.size()]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        Validator.notNull("node", node);
        return EMPTY_FAULT_LIST;
    }

    /*
     * Private utility methods
     */

    private static void validateMetadata(final AttributeKey attributeKey,
                                         final ContentNode node,
                                         final ContentDictionary dictionary,
                                         final Collection<NodeFault> faults) {
        final ContentNode[] childMetadatas = (ContentNode[]) node.getAttribute(attributeKey);
        // An absent list is skipped without a fault; an empty one adds nothing.
        if (childMetadatas != null) {
            for (ContentNode childMetadata : childMetadatas) {
                // A reference entry is replaced by the node the dictionary resolves, so the key is
                // checked on the referenced metadata rather than on the reference itself.
                if (NodeType.REFERENCE.equals(childMetadata.getType())) {
                    childMetadata = dictionary.lookup(childMetadata);
                }
                ChildMetadataValidator.validateMetadataReferenceKey(childMetadata, faults);
            }
        }
    }

    /**
     * Adds a fault if the given metadata lacks the metadata_refkey attribute.
     *
     * @param childMetadata The metadata node to validate.
     * @param faults        The collection of faults.
     */
    private static void validateMetadataReferenceKey(final ContentNode childMetadata,
                                                     final Collection<NodeFault> faults) {
        // The message lists every entry of the attribute map so the offending metadata can be
        // found. For example, a single attribute name=x gives "[ {key: name value: x}]", and an
        // entry with no attributes gives "[]".
        if (childMetadata.getAttribute(AttributeKey.METADATA_REFKEY) == null) {
            final Set<Map.Entry<Object, Object>> entries = childMetadata.getAttributeMap()
                    .entrySet();
            final StringBuilder builder = new StringBuilder();
            builder.append('[');
            for (Map.Entry<Object, Object> entrie : entries) {
                builder.append(" {key: ").append(entrie.getKey()).append(" value: ")
                        .append(entrie.getValue()).append('}');
            }
            builder.append(']');
            faults.add(new NodeFault(true, "The metadata defined with these attributes: "
                    + builder + ", is missing the following required attribute: "
                    + AttributeKey.METADATA_REFKEY));
        }
    }

}
