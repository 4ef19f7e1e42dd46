package vue.exam.core.content;

/**
 * Provides mappings between <code>ContentKey</code> values and corresponding <code>ContentNode</code> values.
 */
public interface ContentDictionary {


    /**
     * Lookup a reference node's corresponding value. Equivalent to
     * <pre>
     * return lookup(node, false)
     * </pre>
     * @see #lookup(vue.exam.core.content.ContentNode, boolean) .
     */
    public ContentNode lookup(ContentNode node);


    /**
     * Lookup a reference node's corresponding value.<p>
     * Note that the return value may itself be a reference node.
     * @param node the <code>ContentNode</code> to find the value for; presumed not <code>null</code>.
     * The resolution process depends on the specified flag:
     * <ul>
     * <li>If <code>dynamicContent</code> is set to true, and the node is a reference node,
     * then its attributes are examined for the presence of dynamic content.
     * If dynamic content is found there, it is expanded and returned.</li>
     * <li>If <code>dynamicContent</code> is set to true and the node is <b>not</b> a reference node,
     * its attributes are examined for the presence of dynamic content.
     * If dynamic content is found, it is expanded and returned.
     * If no dynamic content is found then the node itself is returned.</li>
     * <li>If <code>dynamicContent</code> is set to false and the node is a reference node then the
     * node's corresponding value is looked up and returned.</li>
     * <li>If <code>dynamicContent</code> is set to false and the node is <b>not</b> a reference node
     * then the node itself is returned.</li>
     * </ul>
     * @param dynamicContent set true if dynamic content is to be attempted first or only; else set false.
     * @return the <code>ContentNode</code> corresponding to the given <code>node</code>, or
     * <code>null</code> if no such value can be found.
     * @see #lookup(vue.exam.core.content.ContentNode).
     */
    public ContentNode lookup(ContentNode node, boolean dynamicContent);


    /**
     * Lookup the value corresponding to the specified key.<p>
     * Note that the return value may itself be a reference node.
     * @param key the content key of the node to search for; may not be <code>null</code>.
     * @param dynamicContent this argument controls whether dynamic content is
     * evaluated. If <code>true</code>, then the dynamic content contained within
     * the resulting node's attributes, if any, will be evaluated and the result
     * will be returned.
     * @return the matching node, or <code>null</code> if no match is found.
     * @see #lookup(vue.exam.core.content.ContentNode, boolean) .
     */
    public ContentNode lookup(ContentKey key, boolean dynamicContent);


}
