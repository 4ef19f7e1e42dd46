package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import vue.exam.core.content.dispatch.AttributeDispatcher;
import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;

/**
 * Validates that cheating detection in item levels 'cheating_occurred' operator in response
 * conditions only refer to responses of the video_response_item.
 */
@SuppressWarnings ({"OverlyCoupledClass"})
public final class CheatingDetectionForVideoResponseOnlyValidator extends BaseNodeValidator {

    /**
     * Standard constructor.
     */
    public CheatingDetectionForVideoResponseOnlyValidator() {
        //No specific AttributeKeys to validate
    }

    /**
     * Validates the given node the same way as {@link #acceptNode(ContentNode)}.
     *
     * @param node       The node to validate its content.
     * @param dictionary The content dictionary.
     * @return the faults found for the node.
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        return acceptNode(node);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode item) {
        Validator.notNull("item", item);
        // Only ITEM nodes are accepted; any other node type fails this check instead of producing
        // a fault.
        Validator.isEqual("item type", item.getType(), NodeType.ITEM);

        final List<NodeFault> faults = new ArrayList<NodeFault>();

        final ContentNode ruleSet = (ContentNode) item.getAttribute(AttributeKey.RESPONSE_RULE_SET);
        if (ruleSet != null) {
            final ContentNode[] conditions =
                    (ContentNode[]) ruleSet.getAttribute(AttributeKey.RESPONSE_CONDITIONS);

            if (conditions != null) {
                final Set<String> cheatingRespIdents = new HashSet<String>();
                //For each response condition on the item look for metadata defining cheating
                // detection (i.e. "pearsonvue:cheating_occurred" attribute).
                for (ContentNode condition : conditions) {
                    // A Set is used so an ident found in several conditions is reported only once.
                    cheatingRespIdents.addAll(findCheatingRespIdents(condition));
                }

                //If cheating detection metadata was found make sure all responses mentioned in
                // that metadata are of type video_response_item.
                if (!cheatingRespIdents.isEmpty()) {
                    final Map<String, NodeType> respIdentsToType =
                            findResponsesAndType(item);
                    for (String cheatingRespIdent : cheatingRespIdents) {
                        // An ident that names no response gives null here, which fails the video
                        // check and shows up as "null" in the message.
                        final NodeType responseType = respIdentsToType.get(cheatingRespIdent);

                        if (!NodeType.VIDEO_RESPONSE_ITEM.equals(responseType)) {
                            faults.add(new NodeFault(true, true,
                                    new StringBuilder()
                                            .append("Item '")
                                            .append(item.getName())
                                            .append("' declares a " +
                                                    "pearsonvue:cheating_occurred ")
                                            .append("respcondition with respident '")
                                            .append(cheatingRespIdent)
                                            .append("' whose type is ")
                                            .append(responseType)
                                            .append(".  At this time only ")
                                            .append("responses of type ")
                                            .append(NodeType.VIDEO_RESPONSE_ITEM.toString())
                                            .append(" are supported.")
                                            .toString()));
                        }
                    }
                }
            }
        }
        return faults.toArray(new NodeFault[faults.size()]);
    }

    /**
     * Return all respcondition's respident values that declare metadata indicating cheating was
     * detected, i.e. has an attribute with the key "pearsonvue:cheating_occurred".
     *
     * @param respCondition The response condition.
     * @return The respident values.
     */
    private static Set<String> findCheatingRespIdents(final ContentNode respCondition) {
        // The Set is filled by the visitor below; the anonymous class can only write to it because
        // the variable is final.
        final Set<String> respIdents = new HashSet<String>(1);

        final Dispatcher<ContentNode, Visitor<ContentNode>> attributeDispatcher =
                new AttributeDispatcher(AttributeKey.OPERATORS);

        final Visitor<ContentNode> visitor = new Visitor<ContentNode>() {

            @Override
            public boolean enter(final ContentNode node) {
                // Only the cheating operator's own local RESPONSE_NAME is read, not a value
                // inherited from elsewhere.
                if (NodeType.CHEATING_OCCURRED_OPERATOR.equals(node.getType())) {
                    final String name =
                            (String) node.getLocalAttribute(AttributeKey.RESPONSE_NAME);

                    if (name != null) {
                        respIdents.add(name);
                    }
                }
                // Returning true keeps the walk going, so cheating operators nested inside other
                // operators are found too.
                return true;
            }

            @Override
            public boolean leave(final ContentNode node) {
                return true;
            }
        };
        attributeDispatcher.dispatch(respCondition, visitor);

        return respIdents;
    }

    /**
     * Return all responses defined in the item of any type.
     * The responses of the item are captured in ITEMS attribute.  All responses you be within this
     * list, not just Leaf response nodes.  For example, a multiple choice item would consist of
     * parent response node with a series of sub nodes corresponding to individual choices.
     *
     * @param item The item with response declarations.
     * @return The response idents and their type.
     */
    private static Map<String, NodeType> findResponsesAndType(final ContentNode item) {
        final Map<String, NodeType> idents = new HashMap<String, NodeType>();

        final ContentNode[] responses = (ContentNode[]) item.getAttribute(AttributeKey.ITEMS);
        if (responses != null) {
            for (ContentNode response : responses) {
                // If two responses share a name, the later one overwrites the earlier one's type.
                idents.put(response.getName(), response.getType());
            }
        }
        return idents;
    }

}
