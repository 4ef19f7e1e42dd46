package vue.exam.lib;

import java.util.Collection;

/** Defines the interface for a new StrategyExecutor.  A strategy executor implementation
 * executes a ContentRetrievalStrategy instance over a list of Node instances and returns a
 * ContentRetrievalStrategy when finished.
 */
public interface StrategyExecutor {
  
  /**
   * @param nodes The Node instances to process.
   * @param strategy The strategy to execute.
   * @return The executed strategy.
   */
  public abstract ContentRetrievalStrategy execute(Collection nodes, ContentRetrievalStrategy strategy);
}
