package vue.exam.driver.control.providers;

import vue.exam.core.content.ContentKey;
import vue.exam.core.content.ContentNode;

/**
 * Evaluates the condition associated with an item.
 */
public interface ConditionEvaluator
{
    /**
     * Result of evaluating an item's condition.
     */
    enum ConditionResult
    {
        /**
         * Present item
         */
        TRUE,

        /**
         * Skip item
         */
        FALSE,

        /**
         * Hold the item until the condition can be evaluated at a later
         * point in the processing stream
         */
        UNDETERMINED;
    }

    /**
     * The current state of an item relative to the activity of the content player.
     */
    enum ItemState
    {
        /**
         * Administrative user completed the item and is ready to move on to the next
         * <em>COMPLETE</em> item.
         */
        COMPLETE,

        /**
         * The administrative user chose to move away from the item without completing
         * it and is ready to move on to the next <em>PRESENTED</em> item.
         */
        SKIPPED,

        /**
         * The administrative user has stumbled onto the item, decided to revisit the
         * content without necessarily completing the response
         */
        PRESENTED
    }

    /**
     * Supplies the input used to evaluate a condition.
     *
     * @param <T> type of the input
     */
    interface InputFinder<T>
    {
        /**
         *
         * @return A pre-loaded {@code T} responsible for evaluating the target
         * condition.
         */
        T find();
    }

    /**
     * Configure the {@code ConditionEvaluator} with the {@code ContentNode} beacon
     * supplied by the player.
     *
     * @param beacon beacon
     */
    void configure( final ContentNode beacon );

    /**
     * Evaluate the item relative to its associated condition and return the result.
     *
     * @param item item
     * @return ConditionResult
     */
    ConditionResult evaluate( final ContentKey item );

    /**
     * Returns the condition as a formatted string for display
     *
     * @param item item
     * @return formatted string
     */
    String formattedCondition( final ContentKey item );
}
