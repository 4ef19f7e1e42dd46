/*
 * Builds library Node wrappers from ContentNode data by dispatching on NodeType. createNode wraps
 * a top-level node, passing this factory to its constructor. createChildNode first resolves a
 * REFERENCE child through the ExamStore and links it to the parent's content. It then wraps the
 * result as a Section or Item bound to the parent Node.
 */
package vue.exam.lib;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.ExamStoreException;
import vue.exam.core.content.NodeType;

/**
 * Default implementation of NodeFactory
 *
 */
public final class DefaultNodeFactory implements NodeFactory
{
  private final ExamStore factoryExamStore;

  /**
   * Construct the factory
   *
   * @param examStore content media
   */
  public DefaultNodeFactory(ExamStore examStore)
  {
    this.factoryExamStore = examStore;
  }

  /**
   * Returns null when the resolved node is neither SECTION nor ITEM. For an Item, the parent's
   * content type picks the cast: under an OBJECT_BANK it is built against an ObjectBank, otherwise
   * the parent must be a Section or the cast throws ClassCastException.
   */
  public Node createChildNode(Node parent, ContentNode child) throws ExamStoreContentException
  {
    ContentNode resolvedNode = resolveNode(parent.getSource(), child);
    Node result = null;
    if (resolvedNode.getType() == NodeType.SECTION)
    {
      result = new Section(parent, resolvedNode);
    }
    else if (resolvedNode.getType() == NodeType.ITEM)
    {
      if (parent.getSource().getType() == NodeType.OBJECT_BANK)
      {
        result = new Item((ObjectBank)parent, resolvedNode);
      }
      else
      {
        result = new Item((Section)parent, resolvedNode);
      }
    }

    return result;
  }

  public Node createNode(ContentNode contentNode)
  {
    if (contentNode == null)
    {
      throw new IllegalArgumentException("Null: contentNode");
    }

    // Create node based on content type
    Node result = null;
    // Any type not matched below, REFERENCE included, gives null rather than an exception.
    if (contentNode.getType() == NodeType.OBJECT_BANK)
    {
      result = new ObjectBank(this, contentNode);
    }
    else if (contentNode.getType() == NodeType.ASSESSMENT)
    {
      result = new Assessment(this, contentNode);
    }
    else if (contentNode.getType() == NodeType.SECTION)
    {
      result = new Section(this, contentNode);
    }
    else if (contentNode.getType() == NodeType.ITEM)
    {
      result = new Item(this, contentNode);
    }
    else if (contentNode.getType() == NodeType.EXPERIMENTAL_CONTENT_RANDOM)
    {
      result = new ExperimentalContent(this, contentNode);
    }

    return result;
  }

  private ContentNode resolveNode(ContentNode parent, ContentNode child) throws ExamStoreContentException
  {
    ContentNode resolvedNode = child;

    // If its a reference; resolve the reference
    if (child.getType() == NodeType.REFERENCE)
    {
      try
      {
        // The referenced content replaces the reference node, and setParent links it to the
        // parent's content; a store failure comes out as ExamStoreContentException with the
        // original as its cause.
        resolvedNode = factoryExamStore.readReferencedContent(child, true, true);
        resolvedNode.setParent(parent);
      }
      catch (ExamStoreException ex)
      {
        throw new ExamStoreContentException(ex);
      }
    }

    return resolvedNode;
  }

}
