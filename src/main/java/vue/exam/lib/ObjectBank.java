package vue.exam.lib;

import java.util.Iterator;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.lib.visitor.NodeVisitor;

/** Defines the ObjectBank node.
 */
public final class ObjectBank extends Node {

	/** Constructor.
	 * @param nodeFactory A NodeFactory instance,
	 * @param src A ContentNode instance.
	 */
	 public ObjectBank(final NodeFactory nodeFactory, final ContentNode src) {
	 	// The super constructor rejects a null factory or src before this type check runs.
	 	super(nodeFactory, src);

  		if (src.getType() != NodeType.OBJECT_BANK) {
	 	  throw new IllegalArgumentException("src must be an OBJECT_BANK");
	 	} 
	 }

  /** Visitor pattern implementation.
   * @param visitor The visitor to use.
   * @return boolean indicating if the visitor can continue.
   */
  public boolean accept(NodeVisitor visitor) {
    
    if (visitor == null) {
      throw new IllegalArgumentException("Null: visitor");
    }
    
    if (visitor.visitEnter(this)) {
      boolean continueVisitation = true;
      // Stops visiting siblings once a child returns false.
      for (Iterator iterator = this.getChildIterator(); iterator.hasNext() && continueVisitation;) {
        Node child = (Node)iterator.next();
        continueVisitation = child.accept(visitor);
      }
    }
    
    // visitLeave always runs, matching the behaviour of the other containers.
    return visitor.visitLeave(this);
  }

		
}
