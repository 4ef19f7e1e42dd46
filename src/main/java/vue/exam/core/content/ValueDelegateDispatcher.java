/*
 * Walks a node's chain of value delegates instead of its children, calling enter on the way in and
 * leave on the way back out.
 */
package vue.exam.core.content;

import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;

/**
 * <p> specialized to traverse the value delegate hierarchy of a node.
 */
public class ValueDelegateDispatcher
    implements Dispatcher<ContentNode,Visitor<ContentNode>>
{
    
    public boolean dispatch(ContentNode node, Visitor<ContentNode> visitor) {
        // If enter returns false, the delegate chain is skipped, but leave still runs for this
        // node.
        if (visitor.enter(node)) {
            ContentNode valueDelegate = node.getValueDelegate();
            if (valueDelegate != null) {
                // A false result from deeper in the chain stops the walk, skipping leave on every
                // outer node.
                if (!dispatch(valueDelegate, visitor))
                    return false;
            }
        }
        return visitor.leave(node);
    }
    
}
