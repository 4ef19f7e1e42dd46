package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.content.dispatch.DepthFirstDispatcher;
import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;

/**
 * A helper class for processing randomization of responses.
 * 
 * 
 */
public final class ShuffleResponsesTransformationAction implements
		TransformationAction {
	/**
	 * Rebuilds a parent's child list so that only the movable children change places and every
	 * other child keeps its index.
	 */
	private static final ChildReorderer<ContentNode> CONTENT_NODE_CHILD_REORDERER = new ChildReorderer<ContentNode>() {

		@Override
		public ContentNode getCurrentParent(ContentNode child) {
			return child.getParent();
		}

		@Override
		public void substituteChildren(ContentNode parent,
				List<ContentNode> originalMovableChildren,
				List<ContentNode> newMovableChildren) {
			Validator.notNull("originalMovableChildren", originalMovableChildren);
			Validator.notNull("newMovableChildren", newMovableChildren);
			// Each original movable child must have exactly one replacement, matched by position
			// in the two lists.
			if (originalMovableChildren.size() != newMovableChildren.size()) {
				throw new IllegalStateException("list sizes do not match.");
			}
			if (originalMovableChildren.isEmpty()) {
				return;
			}

			/*
			 * Each child is removed from the front of the parent and re-added
			 * as the last child, so after a full pass the parent holds the
			 * children in the order of the list. Since the number of children
			 * does not change, we use the same indices but just replace the
			 * movable ones with their new counterparts.
			 */
			List<ContentNode> children = new ArrayList<ContentNode>(parent
					.getChildren());
			// Removing index 0 and appending once per original child rotates the whole list, so
			// after the loop the parent holds the rebuilt list in its original length.
			for (int i = 0; i < children.size(); i++) {
				ContentNode child = children.get(i);
				parent.removeChild(0);
				// Movable children are matched by list lookup, so the same child appearing twice
				// in the original list always maps to its first occurrence.
				int loc = originalMovableChildren.indexOf(child);
				if (loc >= 0) {
					children.set(i, newMovableChildren.get(loc));
				}
				parent.addChild(children.get(i));
			}
		}

	};

	/**
	 * Identifies which node types to search within the items for responses
	 * that might be randomized.
	 */
	private static final Collection<NodeType> TARGET_ITEM_TYPES = new HashSet<NodeType>(
			Arrays.asList(NodeType.MULTIPLE_CHOICE_ITEM));

	/**
	 * Randomizes the list of responses for an item.
	 */
	private final ListRandomizer listRandomizer;

	/**
	 * Default constructor.
	 * 
	 * @param random
	 *            an object for determining randomization
	 */
	public ShuffleResponsesTransformationAction(Random random) {
		this.listRandomizer = new ListRandomizer(random);
	}

	/**
	 * Maps each response key to the first BLOCK found depth first whose RESPONSE_KEY is in the
	 * given keys; a later block with the same key replaces the earlier entry.
	 */
	private static Map<Short, ContentNode> findParentBlocksForResponses(
			final Collection<Short> responseNames, ContentNode pageLayout) {
		// A TreeMap keeps the blocks in ascending key order, which is the order the later loop
		// pairs them with response indices.
		final Map<Short, ContentNode> nameParentBlockMap = new TreeMap<Short, ContentNode>();
		Visitor<ContentNode> visitor = new Visitor<ContentNode>() {

			@Override
			public boolean enter(ContentNode node) {
				if (NodeType.BLOCK.equals(node.getContentType())) {
					Short refid = (Short) node
							.getAttribute(AttributeKey.RESPONSE_KEY);
					// Blocks without a RESPONSE_KEY give a null refid and are never matched, so
					// their children are still searched.
					if (responseNames.contains(refid)) {
						// Returning false stops the descent, so blocks nested inside a matched
						// block are never matched themselves.
						nameParentBlockMap.put(refid, node);

						// no need to visit children
						return false;
					}
				}
				return true;
			}

			@Override
			public boolean leave(ContentNode node) {
				return true;
			}

		};
		Dispatcher<ContentNode, Visitor<ContentNode>> dispatcher = new DepthFirstDispatcher();
		dispatcher.dispatch(pageLayout, visitor);
		return nameParentBlockMap;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContentNode perform(ContentNode target) {
		Validator.notNull("target", target);

		// The ITEMS attribute is read without a null check, so a target without items fails here.
		ContentNode[] items = (ContentNode[]) target
				.getAttribute(AttributeKey.ITEMS);
		/*
		 * If the item is an expected type, its responses are randomized and
		 * the page layout blocks referencing them are reordered to match.
		 */       
		for (ContentNode item : items) {
			if (TARGET_ITEM_TYPES.contains(item.getContentType())) {
				ContentNode[] optionNodes = (ContentNode[]) item
						.getAttribute(AttributeKey.RESPONSES);

				/*
				 * Keep the responses in their original order.
				 */
				item.setAttribute(AttributeKey.RESPONSES_IN_ORIGINAL_ORDER,
						optionNodes);

				// The original order is recorded even when there are no responses, in which case
				// it is stored as null.
				if (optionNodes != null) {
					Map<Short, Boolean> shuffleMap = new HashMap<Short, Boolean>();
					List<Integer> fixedIndexList = new ArrayList<Integer>();
					List<ContentNode> originalList = new ArrayList<ContentNode>();
					List<ContentNode> shuffledList = new ArrayList<ContentNode>();
					List<Integer> newIndexList = new ArrayList<Integer>();
					Collection<Short> shuffledKeys = new ArrayList<Short>();
					int i = 0;
					for (ContentNode option : optionNodes) {
						// Unboxing means an option without a RESPONSE_KEY throws; one without a
						// SHUFFLE flag gets the key's default, false.
						short key = (Short) option.getAttribute(AttributeKey.RESPONSE_KEY);
						
						Boolean shuffle = (Boolean) option.getAttribute(AttributeKey.SHUFFLE);
						// Keys are map entries, so two options sharing a key collapse into one
						// entry and the block lookup later expects fewer blocks.
						shuffleMap.put(key, shuffle);

						if (shuffleMap.get(key)) {
							shuffledKeys.add(key);
						} else {
							// A fixed index is the option's position in the original array, e.g.
							// options 0 and 3 fixed of five stay at 0 and 3.
							fixedIndexList.add(i);
						}
						i++;
						originalList.add(option);
					}
					/*
					 * The item name serves as the randomization key; responses
					 * at the fixed indices keep their positions.
					 */
					shuffledList.addAll(listRandomizer.randomize(
							item.getContentName(), originalList, fixedIndexList));
					item.setAttribute(AttributeKey.RESPONSES, shuffledList
							.toArray(new ContentNode[shuffledList.size()]));					
				
					/*
					 * record the randomized index of each response in its
					 * original order.
					 */
					for (ContentNode node : originalList) {
						// Position p holds the new index of the original p-th response; e.g.
						// original [A,B,C] shuffled to [C,A,B] gives [1,2,0].
						newIndexList.add(shuffledList.indexOf(node));
					}
					if (!shuffledKeys.isEmpty()) {
	
						/*
						 * Blocks in the page layout that reference a response
						 * by its key have to follow the new response order.
						 */
						ContentNode page = (ContentNode) target
								.getAttribute(AttributeKey.PAGE);
						// Assumes every target with a shuffled response has a PAGE attribute.
						ContentNode pageLayout = (ContentNode) page
								.getAttribute(AttributeKey.PAGE_LAYOUT);
	
						// extract the blocks and map them by their response key
						if (pageLayout != null
								&& pageLayout.getType().equals(NodeType.BLOCK)) {
	
							Map<Short, ContentNode> nameParentBlockMap = findParentBlocksForResponses(
									shuffleMap.keySet(), pageLayout);
							// Every response key, shuffled or fixed, needs its own block,
							// otherwise the reorder cannot be matched up.
							if (shuffleMap.size() != nameParentBlockMap.size()) {
								Collection<Short> keys = new ArrayList<Short>(
										shuffleMap.keySet());
								keys.removeAll(nameParentBlockMap.keySet());
								throw new IllegalStateException(
										"Failed to find matching block(s) for randomized responses with keys:"
												+ keys);
							}
							Collection<ContentNode> movableNodes = nameParentBlockMap
									.values();
							ChildShuffler<ContentNode> shuffler = new ChildShuffler<ContentNode>(
									CONTENT_NODE_CHILD_REORDERER);
							shuffler.indicateMovableChildren(new ArrayList<ContentNode>(
									movableNodes));
							// The TreeMap orders the blocks by the new index
							// of their responses
							Map<Integer, ContentNode> map = new TreeMap<Integer, ContentNode>();
							// Pairing relies on ascending key order matching original response
							// order; keys that are not ascending in response order move the wrong
							// blocks.
							for (ContentNode child : movableNodes) {
								// Keying by new index sorts the blocks into the shuffled response
								// order when the map's values are read.
								map.put(newIndexList.remove(0), child);
							}
	
							List<ContentNode> newOrder = new ArrayList<ContentNode>(
									map.values());
							shuffler.moveChildren(newOrder);
						}
					}
				}
			}
		}
		return target;
	}

	/**
	 * This clears the calculated "order" of randomization, enabling fresh
	 * randomization to occur.
	 */
	public void reset() {
		// Clearing the cache lets the next call shuffle the same item name differently.
		listRandomizer.clearCache();
	}

	/**
	 * This class is capable of processing randomized children into their proper
	 * places in their respective parents, moving them corresponding to what
	 * they originally occupied prior to randomization.
	 * 
	 * 
	 * 
	 * @param <T>
	 *            the type of objects for which children are moved.
	 */
	private static final class ChildShuffler<T> {
		/**
		 * Moves children among their original parent slots: the child at new position i goes to
		 * the parent that held original position i.
		 */
		private final ChildReorderer<T> childReorderer;

		private List<T> originalOrder;

		private List<T> originalParent;

		private final Map<T, List<T>> parentMovableChildMap = new HashMap<T, List<T>>();

		private ChildShuffler(ChildReorderer<T> childReorderer) {
			this.childReorderer = childReorderer;
		}

		/**
		 * Indicates which children can be moved.
		 * 
		 * 
		 * @param movableChildren
		 *            a sequential list of objects corresponding to the order in
		 *            respect to their original order.
		 */
		private void indicateMovableChildren(List<T> movableChildren) {
			// Any earlier grouping is discarded, so calls must pair indicate and move for one set
			// of children at a time.
			this.parentMovableChildMap.clear();
			this.originalOrder = movableChildren;
			this.originalParent = new ArrayList<T>();
			for (T child : movableChildren) {
				T parent = childReorderer.getCurrentParent(child);
				originalParent.add(parent);
				List<T> list = parentMovableChildMap.get(parent);
				if (list == null) {
					list = new ArrayList<T>();
					parentMovableChildMap.put(parent, list);
				}
				list.add(child);
			}

		}

		/**
		 * Moves the children to the proper parents if any have been modified.
		 * 
		 */
		private void moveChildren(Collection<T> movableChildren) {
			Validator.notNull("movableChildren", movableChildren);
			// The new order must be a permutation of the list given to indicateMovableChildren,
			// which must be called first.
			if (originalOrder.size() != movableChildren.size()) {
				throw new IllegalStateException("list sizes do not match.");
			}
			/*
			 * Group the children in their new order by the parent that
			 * originally held the child at the same position.
			 */
			Map<T, List<T>> newOrderMap = new HashMap<T, List<T>>();
			int i = 0;
			for (T child : movableChildren) {
				T parent = originalParent.get(i++);
				List<T> list = newOrderMap.get(parent);
				if (list == null) {
					list = new ArrayList<T>();
					newOrderMap.put(parent, list);
				}
				list.add(child);
			}

			/*
			 * For each parent, replace its original movable children with
			 * the children in their new order.
			 */
			for (T parent : newOrderMap.keySet()) {
				List<T> originalList = parentMovableChildMap.get(parent);
				List<T> newList = newOrderMap.get(parent);
				childReorderer.substituteChildren(parent, originalList, newList);
			}
		}

	}

	/**
	 * Looks up the parent of a child and replaces the movable children of a
	 * parent.
	 * 
	 * 
	 */
	private interface ChildReorderer<T> {
		public T getCurrentParent(T child);

		public void substituteChildren(T parent,
				List<T> originalMovableChildren, List<T> newMovableChildren);
	}

}
