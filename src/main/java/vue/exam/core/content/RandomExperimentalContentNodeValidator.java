/*
 * Validates experimental-content nodes. acceptContent demands exactly one child, while acceptNode
 * checks that the count, the min and max position and the max-consecutive values fit together. The
 * position checks run only when both positions are set, the count checks also need a count, and
 * the consecutive check further needs max-consecutive. Each broken rule adds one fault.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates the attributes of the Random Experimental Content.
 * 
 */
public final class RandomExperimentalContentNodeValidator extends BaseNodeValidator {

    /**
     * Default constructor.
     */
    public RandomExperimentalContentNodeValidator() {
        super(AttributeKey.EXPERIMENTAL_COUNT, AttributeKey.EXPERIMENTAL_MAX_CONSECUTIVE, AttributeKey.EXPERIMENTAL_MAX_POSITION,
                AttributeKey.EXPERIMENTAL_MIN_POSITION);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        NodeFault[] faults = new NodeFault[0];
        if (node.childCount() != 1) {
            NodeFault fault = new NodeFault(true, "Experimental content must have exactly one child section.");
            faults = new NodeFault[] { fault };
        }

        return faults;
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        List<NodeFault> faults = new ArrayList<NodeFault>();
        Integer maxConsecutive = node.getAttribute(AttributeKey.EXPERIMENTAL_MAX_CONSECUTIVE);
        Integer maxPosition = node.getAttribute(AttributeKey.EXPERIMENTAL_MAX_POSITION);
        Integer minPosition = node.getAttribute(AttributeKey.EXPERIMENTAL_MIN_POSITION);
        Integer count = node.getAttribute(AttributeKey.EXPERIMENTAL_COUNT);

        if (maxPosition != null && minPosition != null) {
            // Equal positions also fail, e.g. min 4 and max 4.
            if (minPosition.compareTo(maxPosition) >= 0) {
                faults.add(new NodeFault(true, "min position must be less than max position."));
            }

            if (count != null) {
                // The range is inclusive: min 3 and max 7 give 5 positions, so a count of 6
                // faults.
                int available = (maxPosition - minPosition) + 1;
                if (count > available) {
                    faults.add(new NodeFault(true, "Encountered an invalid count value of " + count + ". A min position of "
                            + minPosition + " and a max position of " + maxPosition + " has " + available + " available positions."));
                }

                if (maxConsecutive != null) {
                    // This runs even when the plain range check above has already failed, so one
                    // node can get both faults.
                    final int consecutiveAvailable = getAvailablePositions(minPosition, maxPosition, maxConsecutive);
                    if (count > consecutiveAvailable) {
                        faults.add(new NodeFault(true, "There are not enough available positions to meet the max consecutive value of "
                                + maxConsecutive + ". There must be at least " + count
                                + " positions available for experimental content, but there are only " + consecutiveAvailable
                                + " positions available."));
                    }
                }
            }
        }

        // Converting with the empty array gives a new array sized to the list, or returns that
        // same empty array when no fault was found.
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * Private method that determines how many available positions for experimental content.
     * 
     * @param minPosition minimum position count.
     * @param maxPosition maximum position count.
     * @param maxConsecutive maximum consecutive limit.
     * 
     * @return the available count.
     */
    private static int getAvailablePositions(final int minPosition, final int maxPosition, final int maxConsecutive) {
        int result = 0;
        int consecutive = 0;
        // Walks each position in the inclusive range, and after maxConsecutive counted positions
        // in a row it skips one position and restarts the run. Example with min 1, max 5 and
        // maxConsecutive 2: positions 1 and 2 count, 3 resets, 4 and 5 count, giving 4. A
        // maxConsecutive of zero or less yields 0.
        for (int i = minPosition; i <= maxPosition; i++) {
            if (consecutive < maxConsecutive) {
                result++;
                consecutive++;
            } else {
                consecutive = 0;
            }
        }

        return result;
    }

}
