package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * sets show item identifier attribute to true for assessments;
 * for items, turns on title display and sets the title to the node name
 */
public class ShowItemIdentsTransformationAction implements TransformationAction {

  @Override
  public ContentNode perform(final ContentNode target) {

    // Both checks are independent; a node of any other type is returned unchanged.
    if (target.getType().equals(NodeType.ASSESSMENT)) {
      target.setAttribute(AttributeKey.SHOW_ITEM_IDENTIFIER, Boolean.TRUE);
    }
    if (target.getType().equals(NodeType.ITEM)) {
      target.setAttribute(AttributeKey.DISPLAY_TITLE, Boolean.TRUE);
      // The title is replaced with the node name, so any authored title is lost.
      target.setAttribute(AttributeKey.TITLE, target.getName());
    }

    return target;
  }
}
