/*
 * Runs the split-presentation reference repair on item nodes that have item references.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.NodeType;

public class FixSplitPresentationReferencesRule implements TransformationRule {

    private final static Set<NodeType> TARGET_TYPES =
        Collections.unmodifiableSet(new HashSet<NodeType>(Arrays.asList(NodeType.ITEM)));
    private final TransformationAction action;

    /**
     * The action's constructor rejects a null exam store, so a missing store fails when the rule
     * is built.
     */
    public FixSplitPresentationReferencesRule(ExamStore examStore) {
        action = new FixSplitPresentationReferencesAction(examStore);
    }

    @Override
    public ContentNode apply(ContentNode contentNode) {
        // Nodes without item references are returned as they are and the action is not called.
        final ContentNode[] attribute = (ContentNode[]) contentNode.getAttribute(AttributeKey.ITEM_REFERENCES);
        if(attribute != null) {
            return action.perform(contentNode);
        }
        return contentNode;
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }
}
