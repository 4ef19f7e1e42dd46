/*
 * Replaces each review point's ANSWER_FINAL flag with INPUT_DISABLED. A local ANSWER_FINAL value
 * is copied into INPUT_DISABLED and then removed. A review point with neither local flag gets
 * INPUT_DISABLED true, and one with only INPUT_DISABLED keeps its value. The target must have
 * REVIEW_POINTS, which the matching rule checks before calling.
 */
package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

public class AnswerFinalTransformationAction implements TransformationAction {

  public ContentNode perform(ContentNode target) {
    final ContentNode[] reviewPoints =
      (ContentNode[]) target.getAttribute(AttributeKey.REVIEW_POINTS);
    for (final ContentNode reviewPoint : reviewPoints) {
      final Boolean answerFinal = (Boolean)
        reviewPoint.getLocalAttribute(AttributeKey.ANSWER_FINAL);
      final Boolean inputDisabled = (Boolean)
        reviewPoint.getLocalAttribute(AttributeKey.INPUT_DISABLED);

      if (answerFinal != null) {
        reviewPoint.removeAttribute(AttributeKey.ANSWER_FINAL);
        reviewPoint.setAttribute(AttributeKey.INPUT_DISABLED, answerFinal);
      } else {
        if (inputDisabled == null) {
          reviewPoint.setAttribute(AttributeKey.INPUT_DISABLED, true);
        }
      }
    }
    return target;
  }
}
