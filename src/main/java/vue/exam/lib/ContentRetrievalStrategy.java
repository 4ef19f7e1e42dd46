package vue.exam.lib;

/**
 * Content retrieval algorithm interface.
 */
public interface ContentRetrievalStrategy
{
  /**
   * Applies the retrieval algorithm to the given node.
   */
  void execute(Node node);

}
