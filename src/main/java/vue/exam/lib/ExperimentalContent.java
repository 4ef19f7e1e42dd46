package vue.exam.lib;

import java.util.Iterator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.lib.visitor.NodeVisitor;

/** Contains the parameters that define the creation of a new Section node.
 */
public class ExperimentalContent extends Node {
	/**
	 * maxConsecutive, maxPosition and minPosition are read only for EXPERIMENTAL_CONTENT_RANDOM
	 * sources; for any other type they stay 0.
	 */
	private int maxConsecutive;
	private int maxPosition;
	private int minPosition;
	private Section section;
	private int selectCount;
	
	/** Constructor.
	 * @param nodeFactory A NodeFactory instance.
	 * @param src A ContentNode instance.
	 */
	public ExperimentalContent(final NodeFactory nodeFactory, final ContentNode src) {
		// The super constructor already rejects a null src, so the check below never fires.
		super(nodeFactory, src);
		
		if (src == null) {
			throw new IllegalArgumentException("Null: src");
		}
		
		// if the type is experimental content random THEN
		if (src.getType().equals(NodeType.EXPERIMENTAL_CONTENT_RANDOM)) {
			// read the attributes from the ContentNode
			this.selectCount =  (Integer)src.getAttribute(AttributeKey.EXPERIMENTAL_COUNT);
			// Each cast unboxes an Integer, so a missing attribute throws NullPointerException
			// instead of leaving the field at 0.
			this.minPosition =  (Integer)src.getAttribute(AttributeKey.EXPERIMENTAL_MIN_POSITION);
			this.maxPosition =  (Integer)src.getAttribute(AttributeKey.EXPERIMENTAL_MAX_POSITION);
			this.maxConsecutive =  (Integer)src.getAttribute(AttributeKey.EXPERIMENTAL_MAX_CONSECUTIVE);
		} // END IF
		
		// Select the first Section ContentNode and create a corresponding Section
		// Node for actual placement.
		ContentNode firstChild = src.getChildren().get(0);
		// Only the first child becomes the Section template; any further children are ignored
		// here. A source with no children fails on get(0).
		section = new Section(nodeFactory, firstChild);
	}
	
	/** Visitor pattern implementation.
	 * @param visitor A NodeVisitor instance.
	 * @return A boolean value indicating if visitation can continue.
	 */
	public boolean accept(NodeVisitor visitor) {
		
		if (visitor == null) {
			throw new IllegalArgumentException("Null: visitor");
		}
		
		if (visitor.visitEnter(this)) {
			boolean continueVisitation = true;
			// Children are visited in source order, and iteration stops at the first child whose
			// accept returns false.
			for (Iterator iterator = this.getChildIterator(); iterator.hasNext() && continueVisitation;) {
				Node child = (Node)iterator.next();
				continueVisitation = child.accept(visitor);
			}
		}
		
		// visitLeave runs even when visitEnter declined, so every enter has a matching leave.
		return visitor.visitLeave(this);
	}
	
	public int getMaxConsecutive() {
		return this.maxConsecutive;
	}
	
	public int getMaxPosition() {
		return this.maxPosition;
	}
	
	public int getMinPosition() {
		return this.minPosition;
	}
	
	/** Return the Section template.
	 * @return A Section instance.
	 */
	public Section getSection() {
		return this.section;
	}
	
	public int getSelectCount() {
		return this.selectCount;
	}
}
