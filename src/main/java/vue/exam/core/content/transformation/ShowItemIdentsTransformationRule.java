/*
 * Applies the item-identifier action to items and assessments: items get their title shown and set
 * to the node name, and assessments get the show-item-identifier flag.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public class ShowItemIdentsTransformationRule implements TransformationRule  {

  /**
   * Both types are needed because the action branches on node type.
   */
  private static final Set<NodeType> TARGET_TYPES = new HashSet<NodeType>(Arrays.asList
      (NodeType.ITEM, NodeType.ASSESSMENT));

  private static final TransformationAction ACTION = new ShowItemIdentsTransformationAction();

  public ShowItemIdentsTransformationRule()  {
  }

  @Override
  public ContentNode apply(final ContentNode contentNode) {
    return ACTION.perform(contentNode);
  }

  @Override
  public Set<NodeType> getTargetTypes() {
    return TARGET_TYPES;
  }
}
