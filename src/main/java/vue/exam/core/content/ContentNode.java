package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A node holds its attributes, its ordered children and an optional key. Once a node has a key it
 * counts as persistent, and only persistent nodes or REFERENCE nodes may become children.
 */
public final class ContentNode implements Streamable {


    public static final int STREAM_VERSION = 1;
    /**
     * Maps <tt>AttributeKey</tt> instances to arbitrary values.
     */
    private final Map<Object, Object> attributes
        = new HashMap<Object, Object>();
    /**
     * Maintains an ordered reference to child <code>ContentNode</code> instances. 
     */
    private final List<ContentNode> children = new ArrayList<ContentNode>();
    /**
     * Uniquely identifies this node within a tree. Will be <code>null</code>
     * iff this node is not persistent.
     */
    private ContentKey key;
    /**
     * Must never be <tt>null</tt>.
     */
    private final String name;
    /**
     * Identifies the parent of this node in the content hierarchy. Will only
     * be <code>null</code> in the case of root nodes.
     */
    private ContentNode parent;
    /**
     * This is the file system path to the source file from which this node was
     * loaded. It is not streamed with the node.
     */
    private String src;
    /**
     * Must never be <tt>null</tt>.
     */
    private final NodeType type;
    /**
     * If not <code>null</code>, this references the ContentNode parent to which the current
     * value (always of type ContentNode or ContentNode[]) is delegating. This is used to track
     * value ownership BEFORE a ContentNode is added to the hierarchy.
     *
     */
    private ContentNode valueDelegate;


    /**
     * This constructor instantiates both the node name and type.
     */
    public ContentNode(NodeType type, String name) {
        // Neither argument is checked here, even though the field comments require both to be
        // non-null. toString and stream dereference type.
        this.type = type;
        this.name = name;
    }


    public ContentNode(StreamDecoder decoder, int version)
        throws StreamException {
        if (decoder == null)
            throw new IllegalArgumentException("Null: decoder");
        if (version != STREAM_VERSION)
            throw new StreamException("Incompatible version: Expected "
                + STREAM_VERSION + "; got " + version);
        // Restore the type and name
        try {
            this.type = NodeType.selectorFromString(decoder.decodeString());
        } catch (NoSuchElementException e) {
            throw new StreamException("Failed to unstream content node.", e);
        }
        this.name = decoder.decodeString();
        // Restore the attribute map
        final int ATTRIBUTE_COUNT = decoder.decodeInt();
        for (int i = 0; i < ATTRIBUTE_COUNT; i++) {
            final Object key;
            final Object value;
            // The leading boolean must match stream(): true marks a String key followed by an
            // object, and false marks an AttributeKey ID followed by a typed value.
            if (decoder.decodeBoolean()) {
                key = decoder.decodeString();
                value = decoder.decodeObject();
            } else {
                final int keyID = decoder.decodeInt();
                try {
                    key = AttributeKey.selectorFromID(keyID);
                    final Class type = ((AttributeKey)key).getValueType();
                    // NodeType values travel as their toString form, so they must be turned back
                    // through selectorFromString rather than decodeValue.
                    if (type == NodeType.class) {
                        value = NodeType.selectorFromString(decoder.decodeString());
                    } else {
                        value = decoder.decodeValue(type);
                    }
                } catch (NoSuchElementException e) {
                    throw new StreamException("Not an AttributeKey ID: "
                            + keyID, e);
                } catch (StreamException e) {
                    throw new StreamException(e);
                }
            }
            // setAttribute also reassigns the value delegate for node-valued attributes, so
            // decoded node values come back owned by this node.
            setAttribute(key, value);
        }

        // Restore the child node references
        final int REFERENCE_COUNT = decoder.decodeInt();
        // Children are streamed only as references, so each decoded child is a REFERENCE node and
        // never the full subtree. Its key and name must be resolved later through a
        // ContentDictionary.
        for (int i = 0; i < REFERENCE_COUNT; i++) {
            final ContentKey key = (ContentKey)decoder.decodeObject();
            final String typeName = decoder.decodeString();
            final String nodeName = decoder.decodeString();
            final boolean dynamic = decoder.decodeBoolean();
            final NodeType type;
            try {
                type = NodeType.selectorFromString(typeName);
            } catch (NoSuchElementException e) {
                throw new StreamException(
                        "Not a node type: \"" + typeName + "\"", e);
            }
            addChild(makeReferenceNode(type, key, nodeName, dynamic));
        }
    }


    /**
     * This method adds a child node.
     * @param child must be a persistent node, or else of type
     * <tt>NodeType.REFERENCE</tt>.
     */
    public void addChild(ContentNode child) {
        if (child == null)
            throw new IllegalArgumentException("Null: child");
        if (!child.isPersistent() && (child.getType() != NodeType.REFERENCE))
            throw new IllegalArgumentException("Child node not persistent.");
        // The parent field of the child is not set here; a caller that needs it must call
        // setParent.
        children.add(child);
    }


    public ContentNode child(int i) {
        return children.get(i);
    }


    public int childCount() {
        return children.size();
    }


    public Iterator<ContentNode> childIterator() {
        return children.iterator();
    }


    /**
     * @param key key for which we're fetching an attribute. This object can be any legal
     * attribute key object: either an {@link AttributeKey} instance or, if
     * a local attribute, a <tt>String</tt> instance.
     * @return the value associated with <tt>key</tt> if defined, else the
     * value returned by {@link AttributeKey#getDefault()}. This method
     * will not explicitly throw a <tt>ClassCastException</tt>. Invoke using
     * something like
     * <pre>
     * AttributeKey<Float> key = AttributeKey.CONFIDENCE;
     * float conf =
     *     node.getAttribute(AttributeKey.CONFIDENCE).floatValue()
     * </pre>
     * @throws ClassCastException if the return value's class does not match
     * the type parameter of <tt>key</tt>
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(Object key) {
        Object result = getLocalAttribute(key);
        if (result == null) {
            // try the node's dispatchers next
            final AttributeQueryDispatcher dispatcher;
            dispatcher = this.type.getDispatcher();
            // The lookup order is local value first, then the type's dispatcher, then the
            // AttributeKey default. A String key with no local value and no dispatched value
            // returns null.
            result = dispatcher.dispatch(this, key);
        }
        if (result == null && key instanceof AttributeKey) {
            // default is the last option: if we can't find the attribute
            // anywhere else and it's an AttributeKey, return its default
            result = ((AttributeKey)key).getDefault();  
        }
        return (T) result;
    }


    public Map<Object, Object> getAttributeMap() {
        // This returns a shallow copy, so changing the map does not touch this node's attributes,
        // though the values are shared.
        return new HashMap<Object, Object>(attributes);
    }


    public List<ContentNode> getChildren() {
        return Collections.unmodifiableList(children);
    }


    public List<ContentNode> getChildrenForUpdate() {
        // This returns the live list. Adding through it skips the persistence check made by
        // addChild and insertChild.
        return children;
    }


    /**
     * If this node is of type <tt>NodeType.REFERENCE</tt> then the
     * return value will be extracted from the node's local attributes;
     * otherwise it will be <tt>this.getKey()</tt>.
     * @return the content key asscociated with this node.
     */
    public ContentKey getContentKey() {
        if (type == NodeType.REFERENCE) {
            // A REFERENCE node built by makeReferenceNode always has a key. A REFERENCE node built
            // through the public constructor may return null here.
            return (ContentKey)getLocalAttribute(AttributeKey.SYS_NODE_KEY);
        } else
            return getKey();
    }


    /**
     * If this node is of type <tt>NodeType.REFERENCE</tt> then the
     * return value will be extracted from the node's local attributes;
     * otherwise it will be <tt>this.getName()</tt>.
     * @return the node's content name.
     */
    public String getContentName() {
        if (type == NodeType.REFERENCE) {
            return (String)getLocalAttribute(AttributeKey.SYS_NODE_NAME);
        } else
            return getName();
    }


    /**
     * If this node is of type <tt>NodeType.REFERENCE</tt> then the
     * return value will be extracted from the node's local attributes;
     * otherwise it will be <tt>this.getType()</tt>.
     * @return the node's content type.
     */
    public NodeType getContentType() {
        if (type == NodeType.REFERENCE) {
            return (NodeType)getLocalAttribute(AttributeKey.SYS_REF_TYPE);
        } else
            return getType();
    }


    public ContentKey getKey() {
        return key;
    }


    /**
     * @param key key for which we're fetching a local attribute. This object
     * can be any legal attribute key object: <tt>AttributeKey|String</tt>.
     * @return the local attribute value matching <tt>key</tt>, or <code>null</code>
     * if no such attribute exists.
     * @throws IllegalArgumentException if <tt>key</tt> is not of type
     * <tt>AttributeKey|String</tt>.
     */
    @SuppressWarnings("unchecked")
    public <T> T getLocalAttribute(Object key) {
        // A null key fails this check and then throws NullPointerException on key.getClass(), not
        // IllegalArgumentException.
        if (!legalAttributeKey(key))
            throw new IllegalArgumentException("Illegal key type: "
                + key.getClass().getName());
        return (T) this.attributes.get(key);
    }


    public String getName() {
        return name;
    }


    public ContentNode getParent() {
        return parent;
    }


    public String getSource() {
        return src;
    }


    public NodeType getType() {
        return type;
    }


    ContentNode getValueDelegate() {
        return valueDelegate;
    }


    /**
     * This method returns the 0-based index of <tt>child</tt> within this node's children,
     * or -1 if <tt>child</tt> is not a child of this node.
     * @param child must not be <code>null</code>.
     * @return the 0-based index of <tt>child</tt> within this node's children,
     * or -1 of <tt>child</tt> is not a child of this node.
     * @throws IllegalArgumentException if <tt>child</tt> is <code>null</code>.
     * @see List.indexOf(java.lang.Object) .
     */
    public int indexOfChild(ContentNode child) {
        if (child == null) {
            throw new IllegalArgumentException("Null: child");
        }
        return children.indexOf(child);
    }


    /**
     * This method adds a child node immediately before the child node at specified index.
     * An index equal to the number of child nodes adds the child at the end of the child list.
     * @param child must not be <code>null</code>.
     * @param childIdx the index of the child where the new child will be inserted
     * @throws IllegalArgumentException if <tt>child</tt> is invalid, or is
     * not persistent and is not of type <tt>NodeType.REFERENCE</tt>, or if childIdx < 0
     * or childIdx exceeds the number of child nodes
     */
    public void insertChild(ContentNode child, int childIdx) {
        if (child == null)
            throw new IllegalArgumentException("Null: child");
        if (!child.isPersistent() && (child.getType() != NodeType.REFERENCE))
            throw new IllegalArgumentException("Child node not persistent");
        if (childIdx < 0 || childIdx > children.size()) {
            throw new IllegalArgumentException("childIdx out of range");
        }
        children.add(childIdx, child);
    }


    /**
     * A node is persistent if, and only if, its key field is non-null. This is
     * to say, the node must have an associated content key which uniquely
     * identifies the node. Or rather, its a key to where it was originally
     * persisted.
     * @return true if this node is persistent; else false.
     */
    public boolean isPersistent() {
        return key != null;
    }


    public static boolean legalAttributeKey(Object key) {
        return key instanceof AttributeKey || key instanceof String;
    }

    
    /**
     * This is a convenience method which calls{@link #makeReferenceNode(NodeType, ContentKey, String, boolean)}
     * with a <tt>false</tt> <code>dynamic</code> argument.
     * @param type the type of the node to which this reference refers.
     * @param key the content key of the content node to which this reference
     * refers. 
     * @param name the name to associate with the newly created node. This value may be <code>null</code>.
     * @return a reference node corresponding to <code>key</code> and having name <code>name</code>.
     * @throws IllegalArgumentException if <code>type</code> or <code>key</code> are <code>null</code>.
     */
    public static ContentNode makeReferenceNode(NodeType type,
            ContentKey key, String name) {
        return makeReferenceNode(type, key, name, false);
    }


    public static ContentNode makeReferenceNode(NodeType type,
        ContentKey key, String name, boolean dynamic) {
        if (type == null)
            throw new IllegalArgumentException("Null: type");
        if (key == null)
            throw new IllegalArgumentException("Null: key");
        // The reference node itself has no key, so it is non-persistent. addChild accepts it only
        // because its type is REFERENCE.
        final ContentNode ref =
            new ContentNode(NodeType.REFERENCE, NodeType.REFERENCE.toString());
        ref.setAttribute(AttributeKey.SYS_NODE_KEY, key);
        ref.setAttribute(AttributeKey.SYS_REF_TYPE, type);
        ref.setAttribute(AttributeKey.SYS_REF_DYNAMIC, dynamic);
        if (name != null)
            ref.setAttribute(AttributeKey.SYS_NODE_NAME, name);
        return ref;
    }


    public void removeAttribute(Object key) {
        if (null == key)
            throw new IllegalArgumentException("Null: key");
        if (!legalAttributeKey(key))
            throw new IllegalArgumentException("Illegal key type: "
                + key.getClass().getName());
        this.attributes.remove(key);
    }
    
    
    /**
     * This method removes the the child node at the specified index, along with
     * any child metadata referring to it.
     * 
     * @param index The index of the child to be removed
     * @return The <code>ContentNode</code> at index <code>index</code>.
     * @throws IndexOutOfBoundsException if there is no child at that index.
     */
    public ContentNode removeChild(int index) {
        ContentNode removedChild = children.remove(index);
        /* any child metadata? */
        if (getAttribute(AttributeKey.CHILD_METADATA) == null) {
            return removedChild;
        }
        
        // If the removed child has no content key, removedKey.equals throws NullPointerException.
        ContentKey removedKey = removedChild.getContentKey();
        Collection<ContentNode> childMetadata = new ArrayList<ContentNode>(
                Arrays.asList((ContentNode[])getAttribute(AttributeKey.CHILD_METADATA)));
        Collection<ContentNode> toBeRemoved = new ArrayList<ContentNode>();
        for (ContentNode md : childMetadata) {
            ContentKey mdKey = (ContentKey)md.getAttribute(AttributeKey.METADATA_REFKEY);
            if (removedKey.equals(mdKey)) {
                toBeRemoved.add(md);
            }
        }
        childMetadata.removeAll(toBeRemoved);
        removeAttribute(AttributeKey.CHILD_METADATA);
        // The array is rebuilt and stored again so that setAttribute reassigns the value delegate
        // of the remaining entries.
        setAttribute(AttributeKey.CHILD_METADATA, childMetadata.toArray(new ContentNode[childMetadata.size()]));
        
        return removedChild;
    }
    

    public void setAttribute(Object key, Object value) {
        if (key == null)
            throw new IllegalArgumentException("Null: key");
        if (value == null)
            throw new IllegalArgumentException("Null: value");
        if (key instanceof AttributeKey) {
            final Class valueType = ((AttributeKey)key).getValueType();
            // Storing a node or node array takes ownership of it through valueDelegate. A node
            // stored under two parents belongs to whichever set it last.
            if (valueType == ContentNode.class) {
                ((ContentNode)value).valueDelegate = this;
            } else if (valueType == ContentNode[].class) {
                final ContentNode[] nodes = (ContentNode[])value;
                for (int i = 0, limit = nodes.length; i < limit; ++i) {
                    nodes[i].valueDelegate = this;
                }
            }
        } else if (!(key instanceof String))
            throw new IllegalArgumentException("Illegal key type: "
                + key.getClass().getName());
        this.attributes.put(key, value);
    }


    public void setKey(ContentKey key) {
        // A key can be assigned only once. Passing null while no key is set is allowed and leaves
        // the node non-persistent.
        if (this.key != null)
            throw new IllegalStateException("Node key already assigned");
        this.key = key;
    }


    public void setParent(ContentNode parent) {
        if (parent == null)
            throw new IllegalArgumentException("Null: parent");
        this.parent = parent;
    }


    public void setSource(String src) {
        this.src = src;
    }


    public void stream(StreamEncoder encoder) throws StreamException {
        if (encoder == null)
            throw new IllegalArgumentException("Null: encoder.");
        // Stream the type and name
        encoder
            .encodeType(getClass(), STREAM_VERSION)
            .encodeString(this.type.toString())
            .encodeString(this.name);
        // Stream the attributes - keys can be String | AttributeKey
        encoder.encodeInt(attributes.size());
        for (Map.Entry<Object, Object> entry : attributes.entrySet()) {
            if (entry.getKey() instanceof String) {
                // Local attribute
                encoder
                    .encodeBoolean(true)
                    .encodeString((String)entry.getKey())
                    .encodeObject(entry.getValue());
            } else {
                encoder
                    .encodeBoolean(false)
                    .encodeInt(((AttributeKey)entry.getKey()).getID())
                    .encodeValue(((AttributeKey)entry.getKey()).getValueType()
                        == NodeType.class ? entry.getValue().toString()
                        : entry.getValue());
            }
        }
        // Stream the child references
        encoder.encodeInt(children.size());
        for (ContentNode child : children) {
            final ContentKey key;
            final String name;
            final NodeType type;
            final Boolean dynamic;
            if (child.getType() == NodeType.REFERENCE) {
                key = (ContentKey)child.
                    getLocalAttribute(AttributeKey.SYS_NODE_KEY);
                name = (String)child.
                    getLocalAttribute(AttributeKey.SYS_NODE_NAME);
                type = (NodeType)child.
                    getLocalAttribute(AttributeKey.SYS_REF_TYPE);
                dynamic = (Boolean)child.
                    getLocalAttribute(AttributeKey.SYS_REF_DYNAMIC);
            } else {
                key = child.getKey();
                name = child.getName();
                type = child.getType();
                dynamic = Boolean.FALSE;
            }
            // A non-reference child always has a key because addChild requires one. This check
            // catches REFERENCE children without SYS_NODE_KEY and children added through
            // getChildrenForUpdate.
            if (key == null)
                throw new StreamException(
                    "Attempt to stream a child node with no key"
                    + " (type: " + child.getType()
                    + ", name: " + child.getName());
            encoder
                .encodeObject(key)
                .encodeString(type.toString())
                .encodeString(name)
                .encodeBoolean(dynamic != null && dynamic.booleanValue());
        }
    }


    public String toString() {
        return super.toString() + "[" + type.toString() + "]";
    }


}
