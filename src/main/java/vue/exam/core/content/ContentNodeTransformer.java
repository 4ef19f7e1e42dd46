package vue.exam.core.content;

/**
 * An interface for translating a <code>ContentNode</code> into some other <code>ContentNode</code>.
 *
 */
public interface ContentNodeTransformer {

    /**
     * @param type a content node type to transform from.
     * @return true if this <code>ContentNodeTransformer</code> can transform <code>ContentNode</code>s with the
     * given <code>NodeType</code> into the transformer's result type.
     */
    public boolean canTransform(NodeType type);

    /**
     * @param original the node to be converted.
     * @return a converted instance of <code>original</code>, or <code>original</code> if no conversion is possible.
     */
    public ContentNode transform(ContentNode original);
}
