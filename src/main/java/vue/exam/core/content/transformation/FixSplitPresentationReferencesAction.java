/*
 * Repairs the item references held locally on the target by handing its ITEM_REFERENCES array to
 * the material-button action's replaceItemReferenceItems. That method accepts a null array and
 * replaces items that lack a content key with items from the exam store.
 */
package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;

public class FixSplitPresentationReferencesAction implements TransformationAction {

    private final FixMaterialButtonReferencesAction action;

    public FixSplitPresentationReferencesAction(ExamStore examStore) {
        Validator.notNull("examStore", examStore);
        action = new FixMaterialButtonReferencesAction(examStore);
    }

    @Override
    public ContentNode perform(ContentNode target) {
        final ContentNode[] itemReferences = (ContentNode[]) target.getLocalAttribute(AttributeKey.ITEM_REFERENCES);
        action.replaceItemReferenceItems(itemReferences);
        return target;
    }
}
