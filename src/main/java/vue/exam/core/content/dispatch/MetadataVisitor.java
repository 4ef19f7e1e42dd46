/*
 * Tracks the metadata in force at the current point of a walk, so a caller can look up a value by
 * content key and name. enter pushes a frame only for node types traversed on load and returns
 * false for other types, so those are neither pushed nor descended into; leave pops for the same
 * types. The stack therefore mirrors the chain of traversed ancestors, and a lookup on the top
 * frame falls back through its parents, so the nearest ancestor defining the name wins.
 * readMetadata builds each frame's map from the node's metadata attributes.
 */
package vue.exam.core.content.dispatch;

import com.dorlera.util.Validator;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.dispatch.Visitor;
import vue.exam.core.util.CaseInsensitiveMap;

/**
 * Visitor stopping at all nodes traversed on load and returning combined
 * metadata of all parent elements.
 */
public final class MetadataVisitor implements Visitor<ContentNode> {
  /**
   * The innermost traversed node is on top, and each frame links to the frame below it as its
   * parent.
   */
  private final Stack<MetadataNode> metadataStack = new Stack<MetadataNode>();

  public boolean enter(ContentNode node) {
    boolean isSection = node.getType().traverseOnLoad();

    if (isSection) {
      MetadataNode parent = null;
      if (!metadataStack.isEmpty()) {
        parent = metadataStack.peek();
      }

      metadataStack.push(new MetadataNode(parent, node));
    }
    
    return isSection;
  }

  public <T> T getValue(ContentKey key, String name) {
    Object result = null;
    
    if (!metadataStack.isEmpty()) {
      result = metadataStack.peek().getValue(key, name);
    }
    
    // Returns null when the stack is empty or no frame in the parent chain has the value; the cast
    // is unchecked, so a wrong T fails only at the caller.
    return (T) result;
  }

  public boolean leave(ContentNode node) {
    // Pops only for the types that enter pushed for, which keeps pushes and pops balanced;
    // returning true means this visitor never stops a walk.
    if (node.getType().traverseOnLoad()) {
      metadataStack.pop();
    }

    return true;
  }
  
  public static Map<ContentKey, CaseInsensitiveMap<String, Object>>
    readMetadata(ContentNode target) {
    final Map<ContentKey, CaseInsensitiveMap<String, Object>> result =
      new HashMap<ContentKey, CaseInsensitiveMap<String, Object>>();
    
    // Assessment metadata is read only for a root node. Child metadata is appended afterwards, so
    // for the same reference key and name it replaces the assessment value.
    if (target.getParent() == null) {
      final ContentNode[] assessmentMetadata =
        (ContentNode[]) target.getAttribute(AttributeKey.ASSESSMENT_METADATA);
      if (assessmentMetadata != null) {
        appendMetadata(assessmentMetadata, result);
      }
    }

    final ContentNode[] childMetadata =
      (ContentNode[]) target.getAttribute(AttributeKey.CHILD_METADATA);
    if (childMetadata != null) {
      appendMetadata(childMetadata, result);
    }

    return result;
  }
  
  private static void appendMetadata(ContentNode[] metadataNodes,
    Map<ContentKey,
    CaseInsensitiveMap<String, Object>> metadataByKey) {
    Validator.notNull("metadataNodes", metadataNodes);
    Validator.notNull("metadataByKey", metadataByKey);

    for (int i = 0, limit = metadataNodes.length; i < limit; i++) {
      final ContentNode mdNode = metadataNodes[i];

      Object value;

      // The first non-null value among the five attributes, tried in this order, is stored, and a
      // node with none of them is skipped. For example, a node with both an integer and a string
      // value stores the integer.
      if (((value = mdNode.getAttribute(AttributeKey.METADATA_VALUEINT)) != null) ||
          ((value = mdNode.getAttribute(AttributeKey.METADATA_VALUEDBL)) != null) ||
          ((value = mdNode.getAttribute(AttributeKey.METADATA_VALUE)) != null) ||
          ((value = mdNode.getAttribute(AttributeKey.METADATA_VALUELIST)) != null) ||
          ((value = mdNode.getAttribute(AttributeKey.METADATA_VALUEMAP)) != null)) {  
          // Entries are grouped by referenced content key; a null reference key is stored like any
          // other key, since HashMap accepts null.
          final ContentKey refKey =
            (ContentKey) mdNode.getAttribute(AttributeKey.METADATA_REFKEY);         
          CaseInsensitiveMap<String, Object> mdMap =
            metadataByKey.get(refKey); 
          if (mdMap == null) {
            mdMap = new CaseInsensitiveMap<String, Object>();
            metadataByKey.put(refKey, mdMap);
          }
  
          final String key = (String)
            mdNode.getAttribute(AttributeKey.METADATA_KEY);
  
          // A later metadata node with the same name under the same reference key replaces the
          // earlier value.
          mdMap.put(key, value);
        }
    }   
  }

  /**
   * One stack frame: the metadata read from a single traversed node plus a link to the enclosing
   * frame.
   */
  private static final class MetadataNode {
    private final Map<ContentKey,
      CaseInsensitiveMap<String, Object>> metadataByKey =
      new HashMap<ContentKey, CaseInsensitiveMap<String, Object>>();
    private final MetadataNode parent;
    
    private MetadataNode(MetadataNode parent, ContentNode node) {
      Validator.notNull("node", node);
      
      this.parent = parent;

      // The metadata is read once, when the frame is built, so later changes to the node's
      // attributes are not seen.
      metadataByKey.putAll(MetadataVisitor.readMetadata(node));
    }

    public <T> T getValue(ContentKey key, String name) {
      final CaseInsensitiveMap<String, Object> currentMetadata =
        metadataByKey.get(key);

      Object result = null;
      
      if (currentMetadata != null) {
        result = currentMetadata.get(name);
      }
      
      // Example: if this section frame has no value for "x" but the assessment frame below it
      // does, the assessment's value is returned.
      if (result == null && parent != null) {
        result = parent.getValue(key, name);
      }

      return (T) result;    
    }
  }
}
