/*
 * Removes sections that have a parent but no children, through the removal action, which returns
 * null. Root sections and sections with children are returned unchanged.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

public class ChildlessSectionTransformationRule implements TransformationRule {
  private static final Set<NodeType> TARGET_TYPES =
    new HashSet<NodeType>(Arrays.asList(NodeType.SECTION));

  private static final TransformationAction ACTION =
    new ChildlessSectionTransformationAction();

  public ContentNode apply(ContentNode contentNode) {
    final boolean hasParent = contentNode.getParent() != null;
    final boolean hasChildren = contentNode.childCount() > 0;

    // An empty root section is kept, because the action needs a parent to remove the section from.
    if (hasParent && !hasChildren) {
      return ACTION.perform(contentNode);
    }

    return contentNode;
  }

  public Set<NodeType> getTargetTypes() {
    return TARGET_TYPES;
  }
}
