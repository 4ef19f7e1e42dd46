package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * {@link PageComponentIndexesValidator} is responsible for performing semantic validation against
 * {@link ContentNode}s and their respective {@link ContentAttribute}s/values for a
 * node of type {@link NodeType#PAGE}.
 * <p>
 * The criteria by which this rule is enforced is that {@link AttributeKey#PAGE_COMPONENT_INDEXES},
 * when specified, must contain at least one index value and no duplicate index values.
 *
 * @see NodeType#PAGE
 * @see AttributeKey#PAGE_COMPONENT_INDEXES
 * @see ContentNode
 */
public final class PageComponentIndexesValidator
    extends BaseNodeValidator {
    /**
     * The {@code default} constructor for {@link PageComponentIndexesValidator}.
     * <p>
     * Called the {@code super} constructor with the necessary attributes.
     */
    public PageComponentIndexesValidator() {
        // This validator permits only the PAGE_COMPONENT_INDEXES attribute.
        super(AttributeKey.PAGE_COMPONENT_INDEXES);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptAttribute(vue.exam.core.content.ContentNode, vue.exam.core.content.AttributeKey, java.lang.Object)
     */
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        List<NodeFault> faults;
        faults = new ArrayList<NodeFault>();

        // Other keys yield no faults at all, not even superclass faults.
        if (key == AttributeKey.PAGE_COMPONENT_INDEXES) {
            faults.addAll(Arrays.asList(super.acceptAttribute(node, key, value)));

            // The custom checks run only when the superclass found no fault, which keeps the
            // Integer[] cast from running on a value already rejected.
            if (faults.isEmpty()) {
                final Integer[] indexes;

                indexes = (Integer[]) value;
                // An empty array adds a fault, then the duplicate loop below finds nothing more to
                // report.
                if (indexes.length == 0) {
                    faults.add(new NodeFault(true, AttributeKey.PAGE_COMPONENT_INDEXES +
                        " attribute must contain ome or more index values."));
                }

                final Collection<Integer> indexSet;
                indexSet = new HashSet<Integer>(indexes.length);

                for (final Integer index : indexes) {
                    // Each repeat adds its own fault; for example {1, 2, 2, 2} yields two
                    // duplicate faults for 2.
                    if (!indexSet.add(index)) {
                        faults.add(new NodeFault(true, "Duplicate index value of " + index + " in the " +
                            AttributeKey.PAGE_COMPONENT_INDEXES + " attribute."));
                    }
                }
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        // Everything is checked per attribute, so content and node passes add nothing.
        return EMPTY_FAULT_LIST;// nothing to do
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.ContentNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST; //nothing to do
    }
}
