package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This transformation rule is invoked to copy any essayToolbar configuration from pageComponents to the essay items which those page
 * components display.
 */
public class EssayOutputTransformationRule implements TransformationRule {
    /**
     * Only item nodes are targeted, because the page and its components are read from the item.
     */
    private static final Set<NodeType> TARGET_TYPES =
        new HashSet<NodeType>(Arrays.asList(NodeType.ITEM));
    private static final TransformationAction ACTION = new EssayOutputTransformationAction();

    @Override
    public ContentNode apply(ContentNode itemNode) {
        // Returns the same node after changing its essay items in place.
        return ACTION.perform(itemNode);
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }
}
