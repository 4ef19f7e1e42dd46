package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.content.ViewMode;

/**
 * This class implements a content transformation rule that is applied to branch nodes and sets the <code>viewmode</code>
 * attribute to the view mode given to the rule whenever the attribute is missing or holds a different view mode.
 */
public class CoercedViewModeTransformationRule implements TransformationRule {
    private final TransformationAction action;
    private final String viewModeName;

    /**
     * The enum constant's name is stored, so the value written to nodes is, for example, the
     * constant's exact upper-case name.
     */
    public CoercedViewModeTransformationRule(ViewMode viewMode) {
        Validator.notNull("viewMode", viewMode);
        this.viewModeName = viewMode.name();
        this.action = new CoercedViewModeTransformationAction(viewModeName);
    }

    @Override
    public ContentNode apply(ContentNode contentNode) {
        final Object viewModeRawValue = contentNode.getAttribute(AttributeKey.VIEW_MODE);
        //the check for equivalence is not case-sensitive
        if (viewModeRawValue == null || !viewModeName.toString().equalsIgnoreCase((String)viewModeRawValue)) {
            // The action's returned node is ignored because it changes the node in place and
            // returns the same instance.
            action.perform(contentNode);
        }
        return contentNode;
    }

    @Override
    public Set<NodeType> getTargetTypes() {
        // Applies to every branch node type, so section and assessment nodes are coerced as well
        // as items.
        return BRANCH_NODES;
    }
}
