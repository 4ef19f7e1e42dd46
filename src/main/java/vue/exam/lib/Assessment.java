package vue.exam.lib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.lib.visitor.FindFirstItemNodeVisitor;
import vue.exam.lib.visitor.FindSectionNodeVisitor;
import vue.exam.lib.visitor.NodeVisitor;

/**
 * The assessment defines the assessment sections and items, evaluation and scoring rules.
 *
 */
public final class Assessment extends Node
{
  private final Map<String, Evaluator> evaluators;

  private final Selector selector;

  /**
   * Construct an assessment node
   *
   * @param nodeFactory node factory
   * @param src source node
   * @throws IllegalArgumentException if src isn't NodeType.ASSESSMENT
   */
  public Assessment(NodeFactory nodeFactory, ContentNode src)
  {
    // The superclass constructor runs before the type check, so it sees src before its type has
    // been validated.
    super(nodeFactory, src);

    evaluators = new HashMap<>();

    if (src.getType() != NodeType.ASSESSMENT)
    {
      throw new IllegalArgumentException("Invalid NodeType: " + src.getType());
    }

    // A missing SELECTION attribute leaves the selector null, which getSelector reports.
    ContentNode selection = (ContentNode)getSource().getAttribute(AttributeKey.SELECTION);
    if (selection != null)
    {
      selector = new Selector(selection);
    }
    else
    {
      selector = null;
    }

    // Get list of evaluations
    ContentNode[] evaluatorNode = (ContentNode[])getSource().getAttribute(AttributeKey.EVALUATOR);
    if (evaluatorNode != null)
    {
      // Evaluators are keyed by name, so a later evaluator with a duplicate name replaces the
      // earlier one.
      for (ContentNode node : evaluatorNode)
      {
        Evaluator evaluator = new Evaluator(node);
        evaluators.put(evaluator.getName(), evaluator);
      }
    }
  }

  public boolean accept(NodeVisitor visitor)
  {
    if (visitor == null)
    {
      throw new IllegalArgumentException("Null: visitor");
    }

    // Children are visited only when visitEnter returns true, and traversal stops at the first
    // child whose accept returns false; visitLeave always runs and its result is returned.
    if (visitor.visitEnter(this))
    {
      Iterator i = getChildIterator();
      while (i.hasNext())
      {
        Node child = (Node)i.next();
        if (!child.accept(visitor))
        {
          break;
        }
      }
    }

    return visitor.visitLeave(this);
  }

  /**
   * Answer with the assessment duration.
   *
   * @return assessment duration
   */
  public long getDuration()
  {
    // Throws NullPointerException when the DURATION attribute is absent.
    return ((Long)getSource().getAttribute(AttributeKey.DURATION)).longValue();
  }

  /**
   * Retrieve the named evaluator
   *
   * @param name evaluator name
   * @return the named evaluator
   */
  public Evaluator getEvaluator(String name)
  {
    return evaluators.get(name);
  }

  /**
   * Answer with an iterator over the list of Evaluators
   *
   * @return an iterator over the list of Evaluation
   */
  public Iterator<Evaluator> getEvaluatorIterator()
  {
    return evaluators.values().iterator();
  }

  /**
   * Retrieve the named item.  The first item named in the assessment hierarchy is returned.
   *
   * @param name item name
   * @return named item (or null if no item is found)
   */
  public Item getItem(String name)
  {
    if (name == null)
    {
      throw new IllegalArgumentException("Null: name");
    }

    FindFirstItemNodeVisitor visitor = new FindFirstItemNodeVisitor(name);

    // Walks the whole tree, so the first match in traversal order wins.
    this.accept(visitor);
    return visitor.getItem();
  }

  /**
   * Retrieve an item from the assessment
   *
   * @param sectionName section name
   * @param itemName item name
   * @return named item (or null if not found)
   */
  public Item getItem(String sectionName, String itemName)
  {
    if (sectionName == null)
    {
      throw new IllegalArgumentException("Null: sectionName");
    }

    if (itemName == null)
    {
      throw new IllegalArgumentException("Null: itemName");
    }

    // The item is searched only within the first section with that name; a missing section gives
    // null.
    Section section = getSection(sectionName);
    if (section != null)
    {
      FindFirstItemNodeVisitor visitor = new FindFirstItemNodeVisitor(itemName);

      section.accept(visitor);
      return visitor.getItem();
    }

    return null;
  }

  /**
   * Retrieve the named section.  The first section named in the assessment hierarchy is returned.
   *
   * @param name section name
   * @return named section (or null if no section is found)
   */
  public Section getSection(String name)
  {
    if (name == null)
    {
      throw new IllegalArgumentException("Null: name");
    }

    FindSectionNodeVisitor visitor = new FindSectionNodeVisitor(name);

    this.accept(visitor);
    return visitor.getSection();
  }

  /**
   * Answer with the section selector (or null if no selector is defined).
   *
   * @return section selector
   */
  public Selector getSelector()
  {
    return this.selector;
  }

  /**
   * Answer with the assessment title
   *
   * @return assessment title
   */
  public String getTitle()
  {
    return (String)getSource().getAttribute(AttributeKey.TITLE);
  }

  /**
   * Answer with the assessment version
   *
   * @return assessment version
   */
  public String getVersion()
  {
    return (String)getSource().getAttribute(AttributeKey.VERSION);
  }

}
