package vue.exam.lib;

import vue.exam.core.content.ContentNode;

/** Defines the interface for creating new Node instances. An implementation of this class must be valid in a 
 * multi-threaded environment.
 */
public interface NodeFactory {
  
  /** Returns an instance of the appropriate Node instance.
   * @param src The ContentNode instance to wrap.
   * @return A Node instance.
   */
  public Node createNode(ContentNode src);
  
  /** Returns an instance of the appropriate Node instance.
   * @param parent The parent Node for the Node that will be created.
   * @param src The ContentNode instance that the instance will wrap.
   * @exception ExamStoreContentException If the child Node cannot be created.
   * @return A Node instance.
   */
  public Node createChildNode(Node parent, ContentNode src) throws ExamStoreContentException;
}
