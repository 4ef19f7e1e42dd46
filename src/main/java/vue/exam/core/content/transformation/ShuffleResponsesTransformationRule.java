package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * Processes a randomization action.
 * 
 * 
 */
public final class ShuffleResponsesTransformationRule implements
		TransformationRule {
	
	/**
	 * Identifies which item types have responses that may be shuffled.
	 */
	private static final Set<NodeType> TARGET_ITEM_TYPES = new HashSet<NodeType>(
			Arrays.asList(NodeType.MULTIPLE_CHOICE_ITEM));

	/**
	 * Identifies which node types, when these are encountered,
	 * have children that need to be acted upon.
	 */
	private static final Set<NodeType> TARGET_TYPES = new HashSet<NodeType>(
			Arrays.asList(NodeType.ITEM));

	/**
	 * The randomization action to perform.
	 */
	private final TransformationAction ACTION;

	/**
	 * Instantiates an object with a randomize engine to choose from.
	 * @param random an instance to use for determining randomization.
	 */
	public ShuffleResponsesTransformationRule(Random random) {
		ACTION = new ShuffleResponsesTransformationAction(random);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContentNode apply(ContentNode contentNode) {
		ContentNode[] items = (ContentNode[]) contentNode.getAttribute(AttributeKey.ITEMS);
		/*
		 * The action is performed only if at least one item of an expected
		 * type is to be shuffled.
		 */       
		boolean found = false;
		if (items != null) {
			for (ContentNode item : items) {
				if (TARGET_ITEM_TYPES.contains(item.getContentType())) {
					
					/**
					 * Here we set the shuffle attribute for each item to control whether to do the shuffle or not.
					 * Any item with the shuffle attribute set to true triggers the action.
					 */
					Boolean shuffle;
					// An item flag takes precedence; only items without one inherit the value from
					// the node and store it.
					if(item.getAttributeMap().containsKey(AttributeKey.SHUFFLE)) {
						/**
						* The item has a shuffle value assigned to it
						*/	
						shuffle = (Boolean) item.getAttribute(AttributeKey.SHUFFLE);		
					} else {
						/**
						* Get the shuffle value of the parent and set it to the item
						*/ 
						shuffle = (Boolean) contentNode.getAttribute(AttributeKey.SHUFFLE);
						// Copying the inherited value onto the item fixes it there for later runs
						// of this rule.
						item.setAttribute(AttributeKey.SHUFFLE, shuffle);
					}
					
					// A missing SHUFFLE on both item and node gives the key's default, false.
					if (shuffle) {
						found = true;								
					}					
				}
			}
		}
		// The action runs once for the whole node, and it decides again per response from each
		// option's own SHUFFLE flag.
		if (found) {
			ACTION.perform(contentNode);
		}
		return contentNode;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<NodeType> getTargetTypes() {
		// A read-only view stops callers from changing the shared static set.
		return Collections.unmodifiableSet(TARGET_TYPES);
	}

}
