/*
 * Makes an item's correct response always available and initially displayed by setting both
 * attributes, overwriting any earlier values; the node is changed in place and returned.
 */
package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.AvailabilityOption;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ModeOption;

public final class ShowCorrectAnswerTransformationAction implements TransformationAction {

  @Override
  public ContentNode perform(final ContentNode target) {

    target.setAttribute(AttributeKey.CORRECT_RESPONSE_AVAILABLE, AvailabilityOption.ALWAYS);
    target.setAttribute(AttributeKey.CORRECT_RESPONSE_MODE, ModeOption.INITIALLY_DIPSLAYED);

    return target;
  }

}
