/*
 * Checks that a node setting the auto-advance-dialog attribute locally also has a duration, either
 * on itself or on some descendant. The search in hasDuration recurses through the children and
 * swaps each reference child for the result of a dictionary lookup before going deeper. All
 * checking happens in acceptContent, because the search needs the dictionary; acceptNode reports
 * nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;

final class AutoAdvanceValidator extends BaseNodeValidator {

  AutoAdvanceValidator() {
    super(AttributeKey.AUTO_ADVANCE_DIALOG);
  }

  @Override
  public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
    Validator.notNull("node", node);
    List<NodeFault> faults = new ArrayList<>();
    // Only the presence of the attribute matters, so a local value of false still requires a
    // duration.
    Boolean attribute = (Boolean) node.getLocalAttribute(AttributeKey.AUTO_ADVANCE_DIALOG);
    if (attribute != null) {
      // Applied whenever the auto advance dialog attribute is set locally
      if (!hasDuration(node, dictionary)) {
        faults.add(
            new NodeFault(
                true,
                "The variable "
                    + node.getLocalAttribute(AttributeKey.VARIABLE_NAME)
                    + " has the attribute "
                    + node.getLocalAttribute(AttributeKey.VARIABLE_TYPE)
                    + " but has no child nodes with duration set."));
      }
    }
    return faults.toArray(new NodeFault[faults.size()]);
  }

  @Override
  public NodeFault[] acceptNode(ContentNode node) {
    return EMPTY_FAULT_LIST;
  }

  /**
   * Depth-first search that returns true at the first node with a local duration and false once
   * the whole subtree has been searched.
   */
  private static boolean hasDuration(ContentNode node, ContentDictionary dictionary) {
    if (node.getLocalAttribute(AttributeKey.DURATION) != null) {
      return true;
    }
    for (ContentNode childNode : node.getChildren()) {
      if (childNode.getType().equals(NodeType.REFERENCE)) {
        childNode = dictionary.lookup(childNode);
      }
      if (hasDuration(childNode, dictionary)) {
        return true;
      }
    }
    return false;
  }
}
