/*
 * Applies the review point conversion to assessments and sections that carry a review point of
 * their own; other nodes pass through unchanged.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public final class ReviewPointTransformationRule implements TransformationRule {

  private static final Set<NodeType> TARGET_TYPES;

  private static final TransformationAction ACTION;

  static {
        /*
         @Setup: just initialize the various final fields
        */
    TARGET_TYPES = new HashSet<NodeType>(Arrays.asList(NodeType.ASSESSMENT, NodeType.SECTION));
    ACTION = new ReviewPointTransformationAction();
  }

  @Override
  public ContentNode apply(final ContentNode target) {

    // Checked on the node's local attributes, so the action only runs when there is a review point
    // to move into the array.
    if (target.getLocalAttribute(AttributeKey.REVIEW_POINT) != null) {
      ACTION.perform(target);
    }

    return target;
  }

  @Override
  public Set<NodeType> getTargetTypes() {
    return TARGET_TYPES;
  }


}
