/*
 * Visits a node and then its children depth first, calling enter before and leave after each node;
 * a false result from a nested call ends the walk.
 */
package vue.exam.core.content.dispatch;

import vue.exam.core.content.ContentNode;
import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;

public final class DepthFirstDispatcher implements Dispatcher<ContentNode,
  Visitor<ContentNode>> {
  public boolean dispatch(ContentNode node, Visitor<ContentNode> visitor) {
    if (visitor.enter(node)) {
      // The children are copied to an array, so changes a visitor makes to the child list do not
      // affect this loop.
      final ContentNode[] children = node.getChildren()
        .toArray(new ContentNode[node.childCount()]);
      
      for (final ContentNode child : children) {
        if (!dispatch(child, visitor)) {
          return false;
        }
      }
    }

    return visitor.leave(node);
  }
}
