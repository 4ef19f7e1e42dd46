package vue.exam.lib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.util.Duration;
import vue.exam.lib.visitor.FindFirstItemNodeVisitor;
import vue.exam.lib.visitor.NodeVisitor;

/** Defines an exam Section.
 */
public final class Section extends Node {
  
  private final Duration duration;
  private final Map evaluators;
  private final ExperimentalContent experimentalContent;
  private final boolean scored;
  private final Selector selector;
  
  /** Constructor.
   * @param parent The parent Node object to this Node.
   * @param currentSection The ContentNode object to wrap with this Node.
   */
  public Section(Node parent, ContentNode currentSection) {
    super(parent, currentSection);
    
    // Besides the SECTION and ITEM check in super, the parent's type is restricted to the types
    // listed below.
    NodeType parentType = parent.getSource().getType();
    
    if (parentType.equals(NodeType.ASSESSMENT)    || 
        parentType.equals(NodeType.OBJECT_BANK)   || 
        parentType.equals(NodeType.SECTION)       ||
        parentType.equals(NodeType.EXPERIMENTAL_CONTENT_RANDOM) ||
        parentType.equals(NodeType.EXPERIMENTAL_CONTENT_FIXED)  ||
        parentType.equals(NodeType.EXPERIMENTAL_CONTENT_INTERVAL)) {
    } else {
      throw new IllegalArgumentException("Invalid Parent Node Type: " + parentType);
    }
    
    if (!currentSection.getType().equals(NodeType.SECTION)) {
      throw new IllegalArgumentException("Invalid Node Type: " + currentSection.getType());  
    }

    // selector and experimentalContent may be null; evaluators is never null.
    this.selector = makeSelector((ContentNode)this.getSource().getAttribute(AttributeKey.SELECTION));
    this.evaluators = makeEvaluators(currentSection);
    // Must follow makeEvaluators, because it reads the evaluators map.
    this.scored = this.determineIsScored();
    // DURATION is required; a missing value throws NullPointerException on unboxing.
    this.duration = this.makeDuration();
    // The factory comes from the root of the parent chain.
    this.experimentalContent = makeExperimentalContent(parent.getNodeFactory(), currentSection);
  }
  
  /** Constructor.
   * @param nodeFactory The factory instance used to create new Node instances.
   * @param src The ContentNode to wrap in the Section.
   */
  public Section(NodeFactory nodeFactory, ContentNode src) {
    super(nodeFactory, src);
    
    if (!src.getType().equals(NodeType.SECTION)) {
      throw new IllegalArgumentException("Invalid Node Type: " + src.getType());  
    }
    
    this.selector = makeSelector((ContentNode)this.getSource().getAttribute(AttributeKey.SELECTION));
    this.evaluators = makeEvaluators(src);
    this.scored = this.determineIsScored();
    this.duration = this.makeDuration();
    this.experimentalContent = makeExperimentalContent(nodeFactory, src);
  }
  
  public boolean accept(NodeVisitor visitor) {
    
    if (visitor == null) {
      throw new IllegalArgumentException("null:visitor");
    }

    if (visitor.visitEnter(this)) {
      for (Iterator iterator = this.getChildIterator(); iterator.hasNext();) {
        Node child = (Node)iterator.next();
        
        // Stops visiting children at the first one that returns false.
        if (!child.accept(visitor)) {
          break;
        }        
      }
      
      // Experimental content is visited after the children, even if child visitation stopped
      // early.
      if (experimentalContent != null) {
        // Should visitation stop if the child visitation does not complete?
        experimentalContent.accept(visitor);
      }
    }

    return visitor.visitLeave(this);
  }
  
  private boolean determineIsScored() {
    
    boolean result = false;
    
    for (Iterator iterator = evaluators.values().iterator(); iterator.hasNext();) {
      Evaluator evaluator = (Evaluator)iterator.next();
      // A section counts as scored if any evaluator defines a "SCORE" outcome variable.
      if (evaluator.hasOutcomeVariable("SCORE")) {
        result = true;
        break;
      }
    }
    
    return result;
  }
  
  public long getDuration() {
    return ((Long)getSource().getAttribute(AttributeKey.DURATION)).longValue();
  }
  
  /** Return the Evaluator associated with this Section instance.
   * @param identifier The name of the evaluator instance to get from the Section.
   * @return The Evaluator instance matching the identifier.
   */
  public Evaluator getEvaluator(String identifier) {
    return (Evaluator)evaluators.get(identifier);
  }
  
  /** Return an iterator of evaluators attached to this Section.
   * @return An iterator over the evaluators attached to this Section.
   */
  public Iterator getEvaluatorIterator() {
    return evaluators.values().iterator();
  }
  
  /** Return the first Item matching the name, or null.
   * @param name The name representing the Item to find.
   * @return The Item instance matching the name or null.
   */
  public Item getItem(String name) {
    
    if (name == null) {
      throw new IllegalArgumentException("Null: name");
    }
    
    FindFirstItemNodeVisitor visitor = new FindFirstItemNodeVisitor(name);
    // Traverses the whole subtree, including experimental content, with a visitor built for the
    // given name.
    this.accept(visitor);
    return visitor.getItem();
  }
  
  /** Return the duration of time allowed for this section.
   * @return The Duration allowed for this section.
   */
  public Duration getSegmentedDuration() { 
    return duration;  
  }
  
  /** Return the selector for the the Section instance.
   * @return The selector for this section.
   */
  public Selector getSelector() { 
    return this.selector;
  }
  
  /** Returns a boolean value indicating if this Section participates in scoring.
   * @return boolean indicating if this Section participates in scoring.
   */
  public boolean isScored() {
    return this.scored;
  }
  
  /** Return the Duration of the section.
   * @return  The Duration of the section.
   */
  private Duration makeDuration() {
    return new Duration(((Long)this.getSource().getAttribute(AttributeKey.DURATION)).longValue());
  }
  
  /** Returns a Map of the Evaluator instances available in this segment node.
   * @param src The src ContentNode instance.
   * @return A Map instance.
   */
  private static Map makeEvaluators(ContentNode src) {
    
    ContentNode[] evaluatorNode = (ContentNode[])src.getAttribute(AttributeKey.EVALUATOR);
    Map<String, Evaluator> result = new HashMap<String, Evaluator>();
    
    if (evaluatorNode != null) {
      
      for (int i = 0, limit = evaluatorNode.length; i < limit; i++) {
        ContentNode node = evaluatorNode[i];
        Evaluator evaluator = new Evaluator(node);
        // Evaluators are keyed by name, so a later evaluator with the same name replaces an
        // earlier one.
        result.put(evaluator.getName(), evaluator);
      }
    }
    
    return result;
  }
  
  /** Create the ExperimentalContent attached to a section node.
   * @param nodeFactory The factory used to create new Node instances.
   * @param src The ContentNode of the Section instance under construction.
   * @return An ExperimentalContent instance, or null if the section has none.
   */
  private static ExperimentalContent makeExperimentalContent(NodeFactory nodeFactory, ContentNode src) {
    ExperimentalContent result = null;
    
    ContentNode content = (ContentNode)src.getAttribute(AttributeKey.EXPERIMENTAL_CONTENT);
    
    if (content != null) {
      // The content's type is not checked here; only RANDOM content gets its position limits read.
      result = new ExperimentalContent(nodeFactory, content);
    } // END IF
    
    return result;
  }
  
  /** Create and return a new Selector instance.
   * @param src The ContentNode of the Section instance under construction.
   * @return A Selector instance for this section.
   */
   private static Selector makeSelector(ContentNode src) {
     Selector result = null;
     
    if (src != null) {
      result = new Selector(src);
    }
    
    return result;
   }
}
