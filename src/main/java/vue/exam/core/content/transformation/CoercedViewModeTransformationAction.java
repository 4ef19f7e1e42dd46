/*
 * Writes one fixed view mode name into the VIEW_MODE attribute of any node it is given, with no
 * check of the current value; the name is null-checked once, at construction.
 */
package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

public class CoercedViewModeTransformationAction implements TransformationAction {
    private final String viewModeName;

    public CoercedViewModeTransformationAction(String viewModeName) {
        Validator.notNull("viewModeName", viewModeName);
        this.viewModeName = viewModeName;
    }

    @Override
    public ContentNode perform(ContentNode target) {
        target.setAttribute(AttributeKey.VIEW_MODE, viewModeName);
        return target;
    }
}
