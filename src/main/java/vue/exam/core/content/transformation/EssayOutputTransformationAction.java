package vue.exam.core.content.transformation;

import java.util.HashMap;
import java.util.Map;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This transformation action copies the "all" or "style" essayToolbar configuration from pageComponents to the essay items
 * whose inputComponent index points at that page component. Essay items without a toolbar of their own and without such a
 * page component get the default toolbar.
 */
public class EssayOutputTransformationAction implements TransformationAction {

    @Override
    public ContentNode perform(ContentNode itemNode) {
        // Assumes the item has a page. A null page throws NullPointerException on the next line.
        final ContentNode page = (ContentNode) itemNode.getAttribute(AttributeKey.PAGE);
        final ContentNode[] pageComponents = (ContentNode[]) page.getAttribute(AttributeKey.PAGE_COMPONENTS);

        // Maps a page component's position in the array to its toolbar value. For example,
        // components [text, essay "style"] give {1 -> "style"}.
        final Map<Integer, String> indexToToolbar = new HashMap<Integer, String>();

        if (pageComponents != null) {
            for (int i = 0; i < pageComponents.length; i++) {
                final String essayToolbar = (String) pageComponents[i].getAttribute(AttributeKey.ESSAY_TOOLBAR);
                // The value is kept with its original case, so "Style" is copied as "Style".
                if ("all".equalsIgnoreCase(essayToolbar) || "style".equalsIgnoreCase(essayToolbar)) {
                    indexToToolbar.put(i, essayToolbar);
                }
            }
        }

        final ContentNode[] items = (ContentNode[]) itemNode.getAttribute(AttributeKey.ITEMS);

        if (items != null) {
            for (ContentNode item : items) {
                // Essay items that already have their own toolbar keep it.
                if (NodeType.ESSAY_ITEM.equals(item.getType()) &&
                    item.getLocalAttribute(AttributeKey.ESSAY_TOOLBAR) == null) {
                    final Integer pcIndex = (Integer) item.getAttribute(AttributeKey.INPUT_COMPONENT_INDEX);
                    // A null index finds no entry, so the item falls through to the default
                    // toolbar.
                    final String essayToolbarControls = indexToToolbar.get(pcIndex);
                    if (essayToolbarControls != null) {
                        item.setAttribute(AttributeKey.ESSAY_TOOLBAR, essayToolbarControls);
                    } else {
                        //no matching page component toolbar, assume default.
                        item.setAttribute(AttributeKey.ESSAY_TOOLBAR, AttributeKey.ESSAY_TOOLBAR.getDefault());
                    }
                }
            }
        }
        return itemNode;
    }
}
