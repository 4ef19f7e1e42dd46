/*
 * For each child in an item node's local ITEMS array, moves a player-specific initial response
 * into the common INITIAL_RESPONSE attribute. A fixed map from content type to source attribute
 * decides which attribute to read. Only children of the two mapped response types are touched.
 */
package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 *
 * This transformation makes sure that items of NodeTypes <code>FLASH_RESPONSE</code> and <code>COM_RESPONSE</code>
 * which have a player-specific initial response value have that value moved to the <code>INITIAL_RESPONSE</code> attribute,
 * removing the player-specific attribute.
 */

public final class InitialResponseTransformationRule implements TransformationRule {

    /**
     * Built once in the static block and made unmodifiable; supporting another response type means
     * adding one entry here.
     */
    private final static Map<NodeType, AttributeKey> NODETYPE_TO_ATTRIBUTE;

    static {
        Map<NodeType, AttributeKey> nodeTypeMap = new HashMap<NodeType, AttributeKey>(2);
        nodeTypeMap.put(NodeType.COM_RESPONSE, AttributeKey.COM_INITIAL_RESPONSE);
        nodeTypeMap.put(NodeType.FLASH_RESPONSE, AttributeKey.FLASH_INITIAL_RESPONSE);
        NODETYPE_TO_ATTRIBUTE = Collections.unmodifiableMap(nodeTypeMap);
    }

    private static final Set<NodeType> TARGET_TYPES =
        Collections.unmodifiableSet(new HashSet<NodeType>(Arrays.asList(NodeType.ITEM)));

    @Override
    public ContentNode apply(ContentNode contentNode) {
        Validator.notNull("contentNode", contentNode);
        ContentNode[] items = (ContentNode[]) contentNode.getLocalAttribute(AttributeKey.ITEMS);
        if (items != null) {
            for (ContentNode item : items) {
                // An unmapped content type gives null, and that child is skipped.
                AttributeKey attributeKey = NODETYPE_TO_ATTRIBUTE.get(item.getContentType());
                if (attributeKey != null) {
                    String initialResponse = (String) item.getLocalAttribute(attributeKey);
                    // When the value is present, the source attribute is removed and then
                    // INITIAL_RESPONSE is set. A COM_RESPONSE child, for example, ends up with
                    // INITIAL_RESPONSE and no COM_INITIAL_RESPONSE.
                    if (initialResponse != null) {
                        item.removeAttribute(attributeKey);
                        item.setAttribute(AttributeKey.INITIAL_RESPONSE, initialResponse);
                    }
                }
            }
        }
        return contentNode;
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }
}
