/*
 * Applies the material-button reference repair to item nodes, passing every call to one action
 * built around the given exam store. A null store is rejected by the action's constructor, so it
 * fails when the rule is created.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.NodeType;

/**
 * This transformation rule is responsible for fixing broken references to item nodes within material buttons.
 */
public class FixMaterialButtonReferencesRule implements TransformationRule {

    private static final Set<NodeType> TARGET_TYPES =
        Collections.unmodifiableSet(new HashSet<NodeType>(Arrays.asList(NodeType.ITEM)));
    private final TransformationAction action;

    public FixMaterialButtonReferencesRule(ExamStore examStore) {
        action = new FixMaterialButtonReferencesAction(examStore);
    }

    @Override
    public ContentNode apply(ContentNode contentNode) {
        return action.perform(contentNode);
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }
}
