package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link PercentageContentBalancerNodeValidator} is responsible for performing semantic
 * validation against {@link ContentNode}s and their respective
 * {@link ContentAttribute}s/values for a node of type
 * {@link NodeType#PERCENTAGE_CONTENT_BALANCER}.
 * <p>
 * The following criteria defines how this rule is enforced.
 * <ol>
 * <li>Content area percentages must add up to 1</li>
 * <li>GDT must be a non-negative number</li>
 * <li>GDT must equal the sum of values specified for content area gdt items.</li>
 * </ol>
 *
 * @see NodeType#PERCENTAGE_CONTENT_BALANCER
 * @see ContentAttribute
 * @see ContentNode
 */
public final class PercentageContentBalancerNodeValidator
    extends BaseNodeValidator {
    /**
     * The {@code default} constructor for
     * {@link PercentageContentBalancerNodeValidator}.
     */
    public PercentageContentBalancerNodeValidator() {
        // Call Superclass Constructor
        super(AttributeKey.CONTENT_AREAS, AttributeKey.METADATA_KEY, AttributeKey.GDT);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptAttribute(vue.exam.core.content.ContentNode, vue.exam.core.content.AttributeKey, java.lang.Object)
     */
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        // This is a container for node faults
        List<NodeFault> faults;

        // Call Superclass Method
        faults = new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(node, key, value)));

        // attribute is gdt and negative...
        if (key == AttributeKey.GDT && faults.isEmpty() && ((Integer) value) < 0) {
            // This check runs only when the superclass found no fault, so the Integer cast is
            // reached only for a value that passed the base checks.
            faults.add(new NodeFault(true, true, "GDT value must be greater than or " +
                "equal to zero, the current value is " + value));
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        return acceptNode(node);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.ContentNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // This is a container for node faults
        List<NodeFault> faults;
        // This contains the total percentage value for all content areas
        double totalPercentage;

        // This is the content areas
        ContentNode[] contentAreas;

        // The initial capacity is only a sizing hint.
        faults = new ArrayList<NodeFault>(getPermittedKeys().size());
        contentAreas = (ContentNode[]) node.getAttribute(AttributeKey.CONTENT_AREAS);

        if (contentAreas == null) {
            // Only a null array adds this fault; an empty array falls through and fails the sum
            // check, since its total is 0.
            faults.add(new NodeFault(true, "There must be at lease one content area defined."));
        } else {
            totalPercentage = 0;
            // Obtain total percentages ...
            for (final ContentNode contentArea : contentAreas) {
                final Double percentage;
                // Obtain Value
                percentage = (Double) contentArea.getAttribute(AttributeKey.CONTENT_AREA_PERCENTAGE);

                if (percentage == null) {
                    faults.add(new NodeFault(true, true, "Content area percentage is null."));
                } else {
                    // Null percentages are left out of the sum, so a null also tends to cause a
                    // total mismatch fault.
                    totalPercentage += percentage;
                }
            }

            // no problems when content area percentages add up to one...
            if (Math.abs(totalPercentage - 1) > 0.01) {
                // add problem
                faults.add(new NodeFault(true, true,
                    "Total content area percentages must be equal to 1.0, the current total is "
                        + totalPercentage));
            }
        }

        // validate gdt is non-negative...
        final Integer gdt;
        // Obtain Value
        gdt = (Integer) node.getAttribute(AttributeKey.GDT);

        // This repeats the per-attribute negative check, so a negative GDT can be reported twice
        // in one validation.
        if (gdt != null) {
            // GDT must be non-negative ...
            if (gdt < 0) {
                faults.add(new NodeFault(true, true,
                    "GDT value must be greater than or equal to zero, the current value is " +
                        gdt));
            }

            // validate gdt equals total of ...
            if (gdt > 0 && contentAreas != null) {
                // validate sum of content area gdt items equals gdt...

                final int totalGDTItems;
                // Obtain the total number of GDT items specified for all content ares
                totalGDTItems = getTotalGDTItems(contentAreas);

                // Integer comparison against an int unboxes gdt, so this compares values, for
                // example 10 against 4 + 6.
                if (gdt != totalGDTItems) {
                    faults.add(new NodeFault(true, "GDT is " + gdt
                        + " but the sum of GDT items in each content area is " + totalGDTItems
                        + ", these values must be equal.\nPlease report this error VUE support services."));
                }
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * Calculates the totals number of GDT items specified within the specified array
     * of {@link ContentNode}s {@code contentAreas}.
     * @param contentAreas
     * The array of {@link ContentNode}s to parse.
     *
     * @return
     * The {@code int} value that represents the total number of GDT items.
     */
    public static int getTotalGDTItems(final ContentNode[] contentAreas) {
        // This is the total number of GDT Items
        int result;

        result = 0;

        // sum the gdt item counts of each content area ...
        for (final ContentNode contentArea : contentAreas) {
            // Every area must have a non-null item count; a null count fails on unboxing.
            result += (Integer) contentArea.getAttribute(AttributeKey.CONTENT_AREA_GDT_ITEM_COUNT);
        }

        return result;
    }
}
