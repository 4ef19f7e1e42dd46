/*
 * Replaces a node's single review point attribute with a one-element review points array holding
 * that same node. The rule calls it only when a review point is present.
 */
package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

public final class ReviewPointTransformationAction implements TransformationAction {

  @Override
  public ContentNode perform(final ContentNode target) {
    final ContentNode reviewPointNode = (ContentNode) target.getLocalAttribute(AttributeKey.REVIEW_POINT);
    target.removeAttribute(AttributeKey.REVIEW_POINT);
    target.setAttribute(AttributeKey.REVIEW_POINTS, new ContentNode[]{reviewPointNode});

    return target;
  }

}
