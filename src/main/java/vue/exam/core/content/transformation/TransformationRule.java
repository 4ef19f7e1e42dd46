package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * A rule for processing nodes. This may be invoked optionally before a visitor
 * operates on a tree node.
 *  
 */
public interface TransformationRule {

	/**
	 * These node types represent nodes that have children vs those that don't.
	 */
	public static final Set<NodeType> BRANCH_NODES = Collections
			.unmodifiableSet(new HashSet<NodeType>(Arrays.asList(
					NodeType.ASSESSMENT, NodeType.SECTION)));

	/**
	 * Gets the target types to listen for before applying this rule.
	 * 
	 * @return the types that the filter listens for.
	 */
	public Set<NodeType> getTargetTypes();

	/**
	 * Processes the applicable node, transforming attributes or applying other
	 * transformations to ensure the node's final data state is as intended.
	 * 
	 * @param contentNode
	 *            the node to be processed
	 * @return {@link ContentNode}. The processing of the applicable content
	 *         node may or may not involve actual modification of child nodes.
	 */
	public ContentNode apply(ContentNode contentNode);

}
