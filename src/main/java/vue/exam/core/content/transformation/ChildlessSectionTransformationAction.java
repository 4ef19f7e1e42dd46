/*
 * Detaches the target from its parent's child list and returns null. The target must have a
 * parent, which the matching rule checks first.
 */
package vue.exam.core.content.transformation;

import vue.exam.core.content.ContentNode;

public class ChildlessSectionTransformationAction
  implements TransformationAction {
  public ContentNode perform(ContentNode target) {
    final ContentNode parent = target.getParent();
    parent.removeChild(parent.indexOfChild(target));

    return null;
  }
}
