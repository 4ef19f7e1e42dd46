/*
 * Runs the answer-final action only on target nodes that have REVIEW_POINTS, so the action never
 * receives a null review point array; other nodes are returned unchanged.
 */
package vue.exam.core.content.transformation;

import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public class AnswerFinalTransformationRule implements TransformationRule {
  private static final TransformationAction ACTION =
    new AnswerFinalTransformationAction();

  public ContentNode apply(ContentNode contentNode) {
    final ContentNode[] reviewPoints =
      (ContentNode[]) contentNode.getAttribute(AttributeKey.REVIEW_POINTS);
    
    return reviewPoints == null ? contentNode : ACTION.perform(contentNode);
  }

  public Set<NodeType> getTargetTypes() {
    return BRANCH_NODES;
  }
}
