package vue.exam.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.lib.visitor.NodeVisitor;

/** Node for the exam hierarchy.
 */
public abstract class Node {

  /**
   * Order matters: the first non-null value attribute in this list is used for a metadata entry.
   */
  private static final Category LOG = Logger.getLogger(Node.class);
  private static final List<AttributeKey> valueAttributes = new ArrayList<AttributeKey>();
  
  static {
    valueAttributes.add(AttributeKey.METADATA_VALUEINT);
    valueAttributes.add(AttributeKey.METADATA_VALUEDBL);
    valueAttributes.add(AttributeKey.METADATA_VALUE);
    valueAttributes.add(AttributeKey.METADATA_VALUELIST);
    valueAttributes.add(AttributeKey.METADATA_VALUEMAP);
  }
  
  private Map<String, Object> metadata;
  
  private final NodeFactory nodeFactory;
  private final Node parent;
  private final ContentNode src;
  
  /** Constructor.
   * @param parent The parent Node instance.
   * @param src the ContentNode instance mapped to this Node.
   */
  protected Node(Node parent, ContentNode src) {
    
    if (src == null) {
      throw new IllegalArgumentException("Null: src");
    }
    
    // Nodes built this way take their factory from the parent chain, so parent must not be null.
    if (parent == null) {
      throw new IllegalArgumentException("Null: parent");
    }
    
    // Only SECTION and ITEM sources are accepted here, whatever the message text says.
    if (src.getType() != NodeType.SECTION && src.getType() != NodeType.ITEM) {
      throw new IllegalArgumentException("src must be a node of type OBJECT_BANK or ASSESSMENT " + src.getType());  
    }
    
    this.src = src;
    this.parent = parent;
    // getNodeFactory walks up to the root, whose constructor supplies the factory.
    this.nodeFactory = null;
  }
  
  
  /** Constructor.
   * @param nodeFactory An instance of a NodeFactory.
   * @param src The ContentNode instance mapped to this Node.
   */
  protected Node(final NodeFactory nodeFactory, final ContentNode src) {
    
    if (nodeFactory == null) {
      throw new IllegalArgumentException("Null: nodeFactory");
    }
    
    if (src == null) {
      throw new IllegalArgumentException("Null: src");
    }
    
    this.nodeFactory = nodeFactory;
    this.src = src;
    this.parent = null;
  }
  
  
  /** Visitor pattern implementation.
   * @param visitor The visitor.
   * @return boolean indicating if the visitation can continue.
   */
  public abstract boolean accept(NodeVisitor visitor);
  
  
  private static Map<String, Object> buildMetadataMap(ContentNode src) {
    
    if (src == null) {
      throw new IllegalArgumentException("Null: src");
    }
    
    // The node's own child metadata is looked up by its own key, as are all ancestors' maps.
    Map<String, Object> metadataMap = getChildMetaData(src).get(src.getKey());
    
    if (metadataMap == null) {
      metadataMap = new HashMap<String, Object>();
    }
    
    for (ContentNode parent = src.getParent(); parent != null; parent = parent.getParent()) {
      Map<String, Object> parentMap = getChildMetaData(parent).get(src.getKey());
      if (parentMap != null) {
        // Ancestors are merged nearest first, so for a duplicate key the nearer value is kept.
        parentMap.putAll(metadataMap);
        metadataMap = parentMap;
      }
    }
    
    return metadataMap;
  }
  
  /** Indicates whether some other object is "equal to" this one.
   * @param obj The obj to check.
   * @return boolean indicating if these two objects are equal.
   */
  public final boolean equals(Object obj) {
    // Compares the source ContentNode of both Nodes, so a Node equals another Node with the same
    // source. Keep this consistent with hashCode.
    return obj instanceof Node && src.equals(((Node)obj).src);
  }
  
  public final Iterator<Node> getChildIterator() {
    return new ChildNodeIterator(this);
  }
  
  private static Map<ContentKey, Map<String, Object>> getChildMetaData(ContentNode src) {
    
    if (src == null) {
      throw new IllegalArgumentException("null:src");
    }
    
    Map<ContentKey, Map<String, Object>> result = new HashMap<ContentKey, Map<String, Object>>();
    ContentNode[] metadataNodes = (ContentNode[])src.getLocalAttribute(AttributeKey.CHILD_METADATA);
    
    if (metadataNodes != null) {
      List<ContentNode> metadataList = Arrays.asList(metadataNodes);
      Map<String, Object> metadataMap;
      ContentKey key;
      
      for (Iterator<ContentNode> iterator = metadataList.iterator(); iterator.hasNext();) {
        
        ContentNode metadataNode = iterator.next();
        
        Object value = null;
        // Stops at the first value attribute that is present; the value stays null if none is
        // present.
        for (Iterator<AttributeKey> iter = valueAttributes.listIterator(); iter.hasNext() && value == null;) {
          AttributeKey attributeKey = iter.next();
          value = metadataNode.getLocalAttribute(attributeKey);
        }
        
        key = (ContentKey)metadataNode.getLocalAttribute(AttributeKey.METADATA_REFKEY);
        
        // Several entries may share one refkey; each adds a key to the same map. A null refkey or
        // null key is stored as is.
        if (result.containsKey(key)) {
          metadataMap = result.get(key);
        } else {
          metadataMap = new HashMap<String, Object>();
        }
        
        metadataMap.put((String)metadataNode.getLocalAttribute(AttributeKey.METADATA_KEY), value);
        result.put(key, metadataMap);
      }
    }
    
    return result;
  }
  
  /** getMetadata
   * @return A map of metadata key-value pairs associated with the Node.
   */
  public final Map<String, Object> getMetadata() {
    
    // Cached on first use without locking; the map is built only once per Node.
    if (metadata == null) {
      metadata = buildMetadataMap(src);
    }
    
    // Returns a copy, so callers cannot change the cache.
    return new HashMap<String, Object>(this.metadata);
  }
  
  /** getMetadataValue
   * @param key The metadata key to find.
   * @return A object value associated with the key.
   */
  public final Object getMetadataValue(String key) {
    
    if (metadata == null) {
      metadata = buildMetadataMap(src);
    }
    
    return metadata.get(key);
  }
  
  /** Return the name of the source node.
   * @return The name of the source node.
   */
  public final String getName() {
    return src.getName();
  }
  
  /** Returns the NodeFactory instance.
   * @return A NodeFactory instance.
   */
  protected final NodeFactory getNodeFactory() {
    return parent != null ? parent.getNodeFactory() : nodeFactory;
  }
  
  /** Return the parent Node instance.
   * @return The parent Node instance.
   */
  public final Node getParent() { 
    return parent;  
  }
  
  /** Return the source ContentNode behind this Node instance.
   * @return The source ContentNode behind this Node instance.
   */
  protected final ContentNode getSource() {
    return src;
  }
  
  /** Returns the name of the source.
   * @return The name of the source.
   */
  public final String getSourceName() {
    return src.getSource();
  }
  
  /** Return the hashcode value for this object.
   * @return The hashcode for this object.
   */
  public final int hashCode() {
    return src.hashCode();
  }
  
  /** Return a string representation of this Node instance.
   * @return A string representation of this Node instance as the name of the source ContentNode.
   */
  public String toString() {
    return src.getName();
  }
  
  // --------------------------------------------- ChildNodeIterator Class ----------------------------------------------
  
  /** Iterator over the children of nodes.
   */
  private static class ChildNodeIterator implements Iterator<Node> {
    
    private final Iterator<ContentNode> childIterator;
    private final Node owner;
    
    /** Constructor.
     * @param owner The parent Node instance.
     */
    ChildNodeIterator(Node owner) {
      
      if (owner == null) {
        throw new IllegalArgumentException("Null: owner");
      }
      
      this.owner = owner;
      this.childIterator = owner.getSource().childIterator();
    }
    
    /** Is there another node in the iteration.
     * @return True, if there is another Node in the iteration.
     */
    public boolean hasNext() {
      return this.childIterator.hasNext();
    }
    
    /** Get the next Node in the iteration.
     * @return The next Node in the iteration.
     */
    public Node next() {
      
      ContentNode nextNode = this.childIterator.next();
      
      try {
        // Children are built on each call to next, so nodes are not reused between iterations.
        return this.owner.getNodeFactory().createChildNode(this.owner, nextNode);  
      } catch (ExamStoreContentException ex) {
        LOG.error(ex);
        // The checked exception is rethrown as NoSuchElementException because Iterator.next cannot
        // declare it.
        throw new NoSuchElementException(ex.getMessage());
      }
    }
    
    public void remove() {
      // Removal is not supported because children come from the source ContentNode.
      throw new UnsupportedOperationException();
    }
  }
}
