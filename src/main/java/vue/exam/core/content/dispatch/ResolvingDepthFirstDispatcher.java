/*
 * Walks content depth first, first swapping reference nodes for the content they point to through
 * the given dictionary. A REFERENCE node being visited is replaced by its lookup result.
 * Attributes holding a ContentNode or ContentNode[] have their reference entries replaced before
 * the visitor sees the node. When a lookup returns null, for example for an ignored type or a
 * store error, the reference node itself is kept and visited.
 */
package vue.exam.core.content.dispatch;

import com.dorlera.util.Validator;

import java.util.Arrays;
import java.util.Map;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentDictionary;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;

/**
 * Depth first dispatch and also calls attached visitor for referenced content.
 */
public final class ResolvingDepthFirstDispatcher
  implements Dispatcher<ContentNode, Visitor<ContentNode>> {
  private static final Category LOG =
    Logger.getLogger(ResolvingDepthFirstDispatcher.class);

  private final ContentDictionary contentDictionary;

  public ResolvingDepthFirstDispatcher(ContentDictionary contentDictionary) {
    Validator.notNull("contentDictionary", contentDictionary);
    
    this.contentDictionary = contentDictionary;
  }

  public boolean dispatch(ContentNode node, Visitor<ContentNode> visitor) {
    Validator.notNull("node", node);
    Validator.notNull("visitor", visitor);

    // Only the local variable changes: the parent's child list still holds the reference node, and
    // the walk continues into the resolved node's own children.
    if (node.getType().equals(NodeType.REFERENCE)) {
      final ContentNode resolved = contentDictionary.lookup(node);
      if (resolved != null) {
        node = resolved;
      }
    }

    // Runs before enter so the visitor sees resolved attribute values; it works on the resolved
    // node, not the reference.
    resolveAttributes(node);
    
    if (visitor.enter(node)) {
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

  private void resolveAttributes(ContentNode node) {
    final Map<Object, Object> attributes = node.getAttributeMap();
    
    for (Map.Entry<Object, Object> entry : attributes.entrySet()) {
      // Local attributes, keyed by String, hold no references to resolve.
      if (!(entry.getKey() instanceof AttributeKey)) {
        continue;
      }
      final AttributeKey key = (AttributeKey) entry.getKey();
      
      // The declared value type decides the handling: a single node is replaced through
      // setAttribute, while an array has its reference entries replaced within that array.
      if (ContentNode.class.equals(key.getValueType())) {
        final ContentNode valueNode = (ContentNode) entry.getValue();
        if (valueNode != null && valueNode.getType().equals(NodeType.REFERENCE)) {
          final ContentNode resolved = contentDictionary.lookup(valueNode);

          if (resolved != null) {
            // The attribute map is a copy, so the resolved node is set on the node itself.
            node.setAttribute(key, resolved);
          }
        }
      } else if (ContentNode[].class.equals(key.getValueType())) {
        // A null array is skipped, so an attribute that is present but empty needs no lookups.
        final ContentNode[] valueNodes =
          (ContentNode[]) entry.getValue();
        
        if (valueNodes != null) {
          for (final ContentNode valueNode : valueNodes) {
            if (valueNode.getType().equals(NodeType.REFERENCE)) {
              final ContentNode resolved = contentDictionary.lookup(valueNode);
              if (resolved != null) {
                valueNodes[Arrays.asList(valueNodes).indexOf(valueNode)] =
                  resolved;
              }
            }
          }
        }
      }
    }
  }
}
