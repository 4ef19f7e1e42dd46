/*
 * Finds material-button components on an item's page and repairs the item references in their
 * tabbed-window button actions. perform only walks from page to components to button actions to
 * references. replaceItemReferenceItems does the exam store lookup and swap; it is public so the
 * split-presentation action can reuse it. An item without a content key is replaced in its
 * reference node by the full item read from the store.
 */
package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.ExamStoreException;
import vue.exam.core.content.NodeType;

public class FixMaterialButtonReferencesAction implements TransformationAction {

    private final ExamStore examStore;

    public FixMaterialButtonReferencesAction(ExamStore examStore) {
        Validator.notNull("examStore", examStore);
        this.examStore = examStore;
    }

    @Override
    public ContentNode perform(ContentNode target) {
        final ContentNode page = (ContentNode) target.getAttribute(AttributeKey.PAGE);
        if (page != null) {
            final ContentNode[] pageComponents = (ContentNode[]) page.getLocalAttribute(AttributeKey.PAGE_COMPONENTS);
            if (pageComponents != null) {
                for (ContentNode pageComponent : pageComponents) {
                    // A null page component fails validation here, while null button actions are
                    // skipped below.
                    Validator.notNull("pageComponent", pageComponent);
                    if (NodeType.MATERIAL_BUTTON.equals(pageComponent.getContentType())) {
                        final ContentNode[] buttonActions =
                            (ContentNode[]) pageComponent.getLocalAttribute(AttributeKey.BUTTON_ACTIONS);
                        if (buttonActions != null) {
                            for (ContentNode buttonAction : buttonActions) {
                                if (buttonAction != null && NodeType.TABBED_WINDOW.equals(buttonAction.getContentType())) {
                                    final ContentNode[] itemReferences =
                                        (ContentNode[]) buttonAction.getLocalAttribute(AttributeKey.ITEM_REFERENCES);
                                    replaceItemReferenceItems(itemReferences);
                                }
                            }
                        }
                    }
                }
            }
        }
        return target;
    }

    /**
     * Replaces each incomplete item node (one without a content key) in the given item references with the item read from
     * the exam store.
     *
     * @param itemReferences the item references to fix; may be null
     */
    public void replaceItemReferenceItems(ContentNode[] itemReferences) {
        if (itemReferences != null) {
            for (ContentNode itemReference : itemReferences) {
                final ContentNode item = (ContentNode)itemReference.getAttribute(AttributeKey.ITEM);
                // An item that already has a content key is kept as it is. One without a key is
                // looked up by its content type and name.
                if (item.getContentKey() == null) {
                    try {

                        final ContentKey key = examStore.getContentKey(item.getContentType(), item.getContentName());
                        // If the store has no key for that type and name, the incomplete item
                        // stays in place.
                        if (key != null) {
                            final Object newItem = examStore.readContent(key, true);
                            itemReference.removeAttribute(AttributeKey.ITEM);
                            itemReference.setAttribute(AttributeKey.ITEM, newItem);
                        }

                    }
                    catch (ExamStoreException ex) {
                        // A store failure stops the whole transformation with an unchecked
                        // exception rather than skipping this reference.
                        throw new IllegalStateException("Unable to replace incomplete item", ex);
                    }
                }
            }
        }
    }
}
