package vue.exam.lib;

import java.util.Collection;
import java.util.Iterator;

/** Executes the strategy in a sequential fashion over a collection of Nodes.
 */
public class SequentialExecutor implements StrategyExecutor {
  
  /** 
   * @param nodes The Node instances to process.
   * @param strategy The strategy to execute.
   * @return ContentRetrievalStrategy
   */
  public ContentRetrievalStrategy execute(Collection nodes, ContentRetrievalStrategy strategy) {
    
    // Nodes are processed in the collection's iteration order on the calling thread; the same
    // strategy instance accumulates the results and is returned.
    for (Iterator iterator = nodes.iterator(); iterator.hasNext();) {
      Node currentNode = (Node)iterator.next();
      strategy.execute(currentNode);
    }
    
    return strategy;
  }
  
  
}
