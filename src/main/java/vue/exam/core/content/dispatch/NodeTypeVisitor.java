/*
 * Finds the first entered node whose content type matches; once it is found, enter and leave
 * return false, which stops dispatchers, and getValue returns it, or null if none matched.
 */
package vue.exam.core.content.dispatch;

import com.dorlera.util.Validator;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.dispatch.Visitor;

public final class NodeTypeVisitor implements Visitor<ContentNode> {
  private final NodeType type;
  private ContentNode value;

  public NodeTypeVisitor(NodeType type) {
    Validator.notNull("type", type);

    this.type = type;
  }

  public boolean enter(ContentNode node) {
    Validator.notNull("node", node);
    
    if (type.equals(node.getContentType())) {
      value = node;
    }
    
    return value == null;
  }

  public <T> T getValue() {
    return (T) value;
  }


  public boolean leave(ContentNode node) {
    return value == null;
  }
}
