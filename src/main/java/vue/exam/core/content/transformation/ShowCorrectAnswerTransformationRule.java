/*
 * Applies the show-correct-answer action to every item it is given, so each item ends with correct
 * responses always available and initially displayed.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public final class ShowCorrectAnswerTransformationRule implements TransformationRule {

  private static final Set<NodeType> TARGET_TYPES;

  private static final TransformationAction ACTION;

  static {
        /*
         @Setup: just initialize the various final fields
        */
    TARGET_TYPES = new HashSet<NodeType>(Arrays.asList(NodeType.ITEM));
    ACTION = new ShowCorrectAnswerTransformationAction();
  }

  @Override
  public ContentNode apply(final ContentNode contentNode) {
    // No attribute check here, unlike rules that test first; whatever node arrives is changed.
    return ACTION.perform(contentNode);
  }

  @Override
  public Set<NodeType> getTargetTypes() {
    return TARGET_TYPES;
  }


}
