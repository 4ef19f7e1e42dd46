package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * {@link PageNodeValidator} is responsible for performing semantic validation against
 * {@link ContentNode}s and their respective {@link ContentAttribute}s/values for a
 * node of type {@link NodeType#PAGE}.
 * <p>
 * The criteria by which this rule is enforced are as follows:
 * <ul>
 * <li>the page layout must be a Block with at least one child or with page component indexes</li>
 * <li>the font size must be greater than zero</li>
 * <li>the font style must be one of PLAIN, BOLD or ITALIC</li>
 * </ul>
 *
 * @see NodeType#PAGE
 * @see ContentAttribute
 * @see ContentNode
 */
public final class PageNodeValidator
    extends BaseNodeValidator {
    /**
     * The {@code default} constructor for {@link PageNodeValidator}.
     * <p>
     * Called the {@code super} constructor with the necessary attributes.
     */
    public PageNodeValidator() {
        // Chain Constructor
        super(
            AttributeKey.PAGE_LAYOUT,
            AttributeKey.BACKGROUND_COLOR,
            AttributeKey.PAGE_COMPONENTS,
            AttributeKey.FONT_FACE,
            AttributeKey.FONT_SIZE,
            AttributeKey.FONT_STYLE);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptAttribute(vue.exam.core.content.ContentNode, vue.exam.core.content.AttributeKey, java.lang.Object)
     */
    @Override
    public NodeFault[] acceptAttribute(final ContentNode node, final AttributeKey key, final Object value) {
        // This will contain the node faults if any
        final List<NodeFault> faults;

        // The superclass faults are kept and the font checks below are added to them.
        faults = new ArrayList<NodeFault>(Arrays.asList(super.acceptAttribute(node, key, value)));

        if (AttributeKey.FONT_SIZE.equals(key)) {
            // A null font size is tolerated; only values of zero or less add a fault.
            validateFontSize((Integer) value, faults);
        }

        if (AttributeKey.FONT_STYLE.equals(key)) {
            // The style value is unboxed directly, so it must be non-null when FONT_STYLE is
            // passed.
            validateFontStyle((Integer) value, faults);
        }

        return faults.toArray(new NodeFault[faults.size()]);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        // This will contain the node faults if any
        final List<NodeFault> faults;

        faults = new ArrayList<NodeFault>();

        // Validate Page Layout
        validatePageLayout(node, faults);

        // Layout is checked here rather than per attribute, because the child count of the layout
        // block must be examined.
        return faults.toArray(new NodeFault[faults.size()]);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.ContentNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        return EMPTY_FAULT_LIST;
    }

    /**
     * Verifies that the specified {@link Integer} {@code fontSize} has set a value that is greater
     * than zero and adds new faults to the specified {@link Collection} {@code faults}
     * when is does not.
     *
     * @param fontSize
     * The {@link Integer} to validate.
     *
     * @param faults
     * The list that will contain new faults when the specified {@link Integer} {@code fontSize}
     * has an invalid specification.
     */
    private static void validateFontSize(final Integer fontSize, final Collection<NodeFault> faults) {
        // So long as font size is not null and the value is too small..
        if (fontSize != null && fontSize <= 0) {
            // Add Fault
            faults.add(new NodeFault(true, true,
                "The " + AttributeKey.FONT_SIZE + " attribute must be greater than zero."));
        }
    }

    /**
     * Verifies that the specified {@link Integer} {@code fontStyle} has specified a valid
     * style i.e. one of PLAIN, BOLD, or ITALIC.
     *
     * @param fontStyle
     * The {@link Integer} to validate.
     *
     * @param faults
     * The list that will contain new faults when the specified {@link Integer} {@code fontStyle}
     * has an invalid specification.
     */
    private static void validateFontStyle(final Integer fontStyle, final Collection<NodeFault> faults) {
        // The allowed range 0 to 2 matches the PLAIN, BOLD and ITALIC codes listed in the message.
        if (fontStyle < 0 || fontStyle > 2) {
            faults.add(new NodeFault(true, true,
                "The " + AttributeKey.FONT_STYLE +
                "  must be one of the following [0 - PLAIN, 1 - BOLD, 2 - ITALIC]"));
        }
    }

    /**
     * Ensures the {@link AttributeKey#PAGE_LAYOUT} attribute content constraints are met by
     * evaluating the Block type and its descendant children for the specified {@code node}.
     *
     * @param node
     * The {@link ContentNode} to validate.
     *
     * @param faults
     * The list that will contain new faults a scenario arises that does not meet the specified
     * constraints for the attribute.
     */
    private static void validatePageLayout(final ContentNode node, final Collection<NodeFault> faults) {
        // This will hold the page layout value
        final ContentNode pageLayout;

        // This will contain the variable for the page component indexes
        final Integer[] indexes;

        // This contains the number of children
        final int childCount;

        // Obtain needed information
        pageLayout = (ContentNode) node.getAttribute(AttributeKey.PAGE_LAYOUT);

        // We must have a page layout.
        if (pageLayout == null) {
            // This is an error
            faults.add(new NodeFault(true, "The " + AttributeKey.PAGE_LAYOUT + " attribute is required."));
        } else // so long as type is block ...
        if (pageLayout.getType().equals(NodeType.BLOCK)) {
            // A block passes if it has at least one child or at least one component index; it
            // fails only when both are absent.
            childCount = pageLayout.childCount();
            indexes = (Integer[]) pageLayout.getAttribute(AttributeKey.PAGE_COMPONENT_INDEXES);

            // So long as I have no children and no specified components in the
            // page layout
            if (childCount == 0 && (indexes == null || indexes.length == 0)) {
                // This is an error.
                faults.add(new NodeFault(true, "The " + AttributeKey.PAGE_LAYOUT
                    + " attribute must contain a block with at least "
                    + "one child or have page components specified."));
            }
        } else // we have a bad page layout type...
        {
            // This is an error
            faults.add(new NodeFault(true, "The " + AttributeKey.PAGE_LAYOUT
                + " attribute must contain type Block."));
        }
    }
}
