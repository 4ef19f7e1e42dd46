/*
 * Runs the calculator action on assessments, sections and items that have an APPLICATIONS
 * attribute, and returns every other node unchanged.
 */
package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * Applies to assessments, sections and items.
 */
public class CalculatorTransformationRule implements TransformationRule {
  private static final TransformationAction ACTION =
    new CalculatorTransformationAction();

  public ContentNode apply(ContentNode contentNode) {
    final ContentNode[] applications =
      (ContentNode[]) contentNode.getAttribute(AttributeKey.APPLICATIONS);

    return applications == null ? contentNode : ACTION.perform(contentNode);
  }

  public Set<NodeType> getTargetTypes() {
    // A new unmodifiable set is built on every call, so callers cannot change it and each call
    // returns a separate object.
    final List<NodeType> nodeTypeList =
      Arrays.asList(NodeType.ASSESSMENT, NodeType.SECTION, NodeType.ITEM);
    return Collections.unmodifiableSet(new HashSet<NodeType>(nodeTypeList));
  }
}
