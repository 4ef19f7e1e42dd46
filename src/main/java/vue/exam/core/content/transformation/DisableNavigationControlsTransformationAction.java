package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

/**
 * This transformation action contains logic to disable navigation controls within exam content. It operates on a content node that
 * would typically be an instance of NodeType.ITEM. Specifically:
 * <ul>
 * <li>{@link AttributeKey#RESPONSE_REQUIRED} is set to false on the target and on every contained item that defines it.</li>
 * <li>{@link AttributeKey#RESPONSE_CONFIRMATION}, {@link AttributeKey#NO_RESPONSE_CONFIRMATION}, and
 * {@link AttributeKey#EXIT_CONFIRMATION}, are all set to false.</li>
 * <li>{@link AttributeKey#PREVIOUS_NAVIGATION_AVAILABLE} and
 * {@link AttributeKey#PREVIOUS_SECTION_NAVIGATION_AVAILABLE} are set to true.</li>
 * <li>{@link AttributeKey#VIEW_ITEM_COMPLETELY} is set to false so that scrolling interaction is not validated.</li>
 * <li>{@link AttributeKey#VIEW_EXHIBITS_COMPLETELY} is set to false so that scrolling interaction is not validated.</li>
 * </ul>
 */
public final class DisableNavigationControlsTransformationAction implements TransformationAction {

    @Override
    public ContentNode perform(ContentNode target) {
        // Every flag is overwritten unconditionally, including on items that did not define it.
        target.setAttribute(AttributeKey.RESPONSE_REQUIRED, Boolean.FALSE);
        target.setAttribute(AttributeKey.RESPONSE_CONFIRMATION, Boolean.FALSE);
        target.setAttribute(AttributeKey.NO_RESPONSE_CONFIRMATION, Boolean.FALSE);
        target.setAttribute(AttributeKey.EXIT_CONFIRMATION, Boolean.FALSE);
        target.setAttribute(AttributeKey.PREVIOUS_NAVIGATION_AVAILABLE, Boolean.TRUE);
        target.setAttribute(AttributeKey.PREVIOUS_SECTION_NAVIGATION_AVAILABLE, Boolean.TRUE);
        target.setAttribute(AttributeKey.VIEW_ITEM_COMPLETELY, Boolean.FALSE);
        target.setAttribute(AttributeKey.VIEW_EXHIBITS_COMPLETELY, Boolean.FALSE);
        //disable responseRequired value for individual responses inside of a set of items
        disableNavigationControlsForResponses((ContentNode[]) target.getLocalAttribute(AttributeKey.ITEMS));
        return target;
    }

    private static void disableNavigationControlsForResponses(ContentNode[] responses) {
        if(responses == null || responses.length == 0) {
            return;
        }
        for (ContentNode response: responses) {
            Boolean responseRequired = (Boolean) response.getLocalAttribute(AttributeKey.RESPONSE_REQUIRED);
            // Only responses that define responseRequired themselves are changed, so no new
            // attribute is added to responses that lacked it.
            if(responseRequired != null) {
                response.setAttribute(AttributeKey.RESPONSE_REQUIRED, Boolean.FALSE);
            }
        }
    }
}
