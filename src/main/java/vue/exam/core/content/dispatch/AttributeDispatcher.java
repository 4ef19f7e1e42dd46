/*
 * Walks a tree of content nodes whose children come from one array-valued attribute instead of the
 * node's own child list. The constructor accepts only keys whose value type is ContentNode[],
 * which keeps the cast in dispatch valid. Each node is wrapped in enter and leave calls, and a
 * false result from any nested dispatch ends the whole walk.
 */
package vue.exam.core.content.dispatch;

import com.dorlera.util.Validator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;

/**
 * Dispatches over the array of nodes stored under a key.
 */
public final class AttributeDispatcher implements Dispatcher<ContentNode,
  Visitor<ContentNode>> {
  private final AttributeKey key;

  public AttributeDispatcher(AttributeKey key) {
    Validator.notNull("key", key);

    if (!ContentNode[].class.equals(key.getValueType())) {
      throw new IllegalArgumentException("Only keys of type ContentNode[] are" +
        " allowed.");
    }

    this.key = key;
  }
  
  public boolean dispatch(ContentNode node, Visitor<ContentNode> visitor) {
    // When enter returns false the attribute children are skipped, but leave is still called for
    // this node.
    if (visitor.enter(node)) {
      ContentNode[] children = (ContentNode[]) node.getLocalAttribute(key);
      if (children != null) {
        for (ContentNode child : children) {
          if (!dispatch(child, visitor)) {
            return false;
          }
        }
      }
    }
    
    return visitor.leave(node);
  }
}
