package vue.exam.lib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vue.exam.core.content.ContentKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.ExamStoreException;
import vue.exam.core.content.NodeType;

/**
 * The Content object represents the content of the ExamStore.
 *
 */
public final class ExamStoreContent
{
  private final ExamStore examStore;

  private final NodeFactory nodeFactory;

  /**
   * Constructor.
   * <p/>
   *  The new ExamStore content is created with the default node factory
   *
   * @param examStore content media
   * @throws IllegalArgumentException if examStore is null
   */
  public ExamStoreContent(ExamStore examStore)
  {
    // The default factory shares this same examStore; a null store reaches the check in the other
    // constructor.
    this(examStore, new DefaultNodeFactory(examStore));
  }

  /**
   * Constructor.
   * <p/>
   *  The new ExamStore content is created with the given node factory
   *
   * @param examStore content media
   * @param nodeFactory associated node factory
   * @throws IllegalArgumentException if examStore or nodeFactory is null
   */
  public ExamStoreContent(ExamStore examStore, NodeFactory nodeFactory)
  {
    if (examStore == null)
    {
      throw new IllegalArgumentException("Null: examStore");
    }

    if (nodeFactory == null)
    {
      throw new IllegalArgumentException("Null: nodeFactory");
    }

    this.examStore = examStore;
    this.nodeFactory = nodeFactory;
  }

  /**
   * Answer with the assessment
   *
   * @param name assessment name
   * @return assessment vue node
   * @throws IllegalArgumentException if name is null
   * @throws vue.exam.lib.ExamStoreContentException if assessment couldn't be processed
   */
  public Assessment getAssessment(String name) throws ExamStoreContentException
  {
    if (name == null)
    {
      throw new IllegalArgumentException("Null: name");
    }

    try
    {
      ContentNode assessment = examStore.readExam(name);
      // The cast fails with ClassCastException if the factory does not return an Assessment for
      // this node.
      return (Assessment)nodeFactory.createNode(assessment);
    }
    catch (ExamStoreException ex)
    {
      throw new ExamStoreContentException("Failed to read assessment " + name, ex);
    }
  }

  /**
   * Answer with the object bank
   *
   * @param name object bank name
   * @return object bank vue node
   * @throws IllegalArgumentException if name is null
   * @throws vue.exam.lib.ExamStoreContentException if object bank couldn't be processed
   */
  public ObjectBank getObjectBank(String name) throws ExamStoreContentException
  {
    if (name == null)
    {
      throw new IllegalArgumentException("Null: name");
    }

    try
    {
      // The object bank key is looked up by type and name, then read with one flag; sections and
      // items pass two flags.
      ContentKey objectBankKey = examStore.getContentKey(NodeType.OBJECT_BANK, name);
      ContentNode objectBankNode = examStore.readContent(objectBankKey, true);
      return (ObjectBank)nodeFactory.createNode(objectBankNode);
    }
    catch (ExamStoreException ex)
    {
      throw new ExamStoreContentException("Failed to read object bank " + name, ex);
    }
  }

  /**
   * Answer with the sections
   *
   * @param names section names
   * @return a collection containing the sections
   * @throws IllegalArgumentException if names is null or has a length of 0
   * @throws vue.exam.lib.ExamStoreContentException if a section couldn't be processed
   */
  public Collection getSections(String[] names) throws ExamStoreContentException
  {
    if (names == null || names.length == 0)
    {
      throw new IllegalArgumentException("Null(empty): names");
    }

    List sections = new ArrayList();
    // The first name that fails aborts the whole call, and sections read so far are discarded.
    for (int i = 0; i < names.length; ++i)
    {
      String name = names[i];
      try
      {
        ContentKey key = examStore.getContentKey(NodeType.SECTION, name);
        ContentNode sectionNode = examStore.readContent(key, true, true);
        // Null is added when the factory does not recognise the node type.
        sections.add(nodeFactory.createNode(sectionNode));
      }
      catch(ExamStoreException ex)
      {
        throw new ExamStoreContentException("Failed to read section " + name, ex);
      }
    }

    return sections;
  }

  /**
   * Answer with the specified items.
   *
   * @param names item names
   * @return a collection containing the items
   * @throws IllegalArgumentException if names is null or has a length of 0
   * @throws vue.exam.lib.ExamStoreContentException if an item couldn't be processed
   */
  public Collection getItems(String[] names) throws ExamStoreContentException
  {
    if (names == null || names.length == 0)
    {
      throw new IllegalArgumentException("Null(empty): names");
    }

    List items = new ArrayList();
    // Same fail-fast behaviour as getSections: one bad name aborts the call.
    for (int i = 0; i < names.length; ++i)
    {
      String name = names[i];
      try
      {
        ContentKey key = examStore.getContentKey(NodeType.ITEM, name);
        ContentNode itemNode = examStore.readContent(key, true, true);
        items.add(nodeFactory.createNode(itemNode));
      }
      catch(ExamStoreException ex)
      {
        throw new ExamStoreContentException("Failed to read item " + name, ex);
      }
    }

    return items;
  }
}
