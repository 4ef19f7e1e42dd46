/*
 * Checks each content area listed on a balancer node and adds a fault for any area whose min
 * exceeds its max. A node with no content-area attribute gets a single fault, and acceptContent
 * reuses the same check.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

public final class RangeContentBalancerNodeValidator
    extends BaseNodeValidator
{
    public RangeContentBalancerNodeValidator() {
        super(AttributeKey.CONTENT_AREAS, AttributeKey.METADATA_KEY);
    }
    
    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
        // Content is validated the same way as the node itself.
        return acceptNode(node);
    }

    
    @Override
    public NodeFault[] acceptNode(ContentNode node) {
        // The capacity is only a sizing hint taken from the two permitted keys, and the list grows
        // as needed.
        List<NodeFault> faults = new ArrayList<NodeFault>(getPermittedKeys().size());
        ContentNode[] contentAreas = node.getAttribute(AttributeKey.CONTENT_AREAS);

        // Only a missing attribute faults here; an empty array passes with no faults because the
        // loop has nothing to check.
        if (contentAreas == null) {
            faults.add(new NodeFault(true, "There must be at lease one content area defined."));
        } else {

            for (ContentNode contentArea : contentAreas) {
                String caKey = contentArea.getAttribute(AttributeKey.CONTENT_AREA_KEY);
                Integer min = contentArea.getAttribute(AttributeKey.CONTENT_AREA_MIN);
                Integer max = contentArea.getAttribute(AttributeKey.CONTENT_AREA_MAX);

                // Equal values pass: min 2 and max 2 add nothing, while min 3 and max 2 add one
                // fault.
                if (min > max) {
                    faults.add(new NodeFault(true, true, "Min must be greater than Max.  For content area " + caKey + " min is " + min
                        + " and max is " + max));
                }

            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }
}
