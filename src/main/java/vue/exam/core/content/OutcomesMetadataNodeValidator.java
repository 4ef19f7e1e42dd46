package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@link OutcomesMetadataNodeValidator} is responsible for performing semantic
 * validation against {@link ContentNode}s and their respective
 * {@link ContentAttribute}s/values for a node of type {@link NodeType#OUTCOMES_METADATA}.
 * <p>
 * The following criteria defines how this rule is enforced.
 * <p>
 * <ol>
 * <li>an appropriate numeric value is specified for the MetadataValue attribute when an
 * mdoperator in the set [GT, GTE, LT, LTE] is specified.
 * </ol>
 *
 * @see NodeType#METADATA_ELEMENT
 * @see ContentAttribute
 * @see ContentNode
 */
public final class OutcomesMetadataNodeValidator
    extends BaseNodeValidator {
    /**
     * The collection of {@link String}s that represent the numeric operators.
     */
    private static final Collection<String> NUMERIC_OPERATORS;

    /**
     * The {@code static} initializer.
     * <p>
     * Initializes the various {@code static} data members.
     */
    static {
        // Allocate Sufficient Memory
        NUMERIC_OPERATORS = new ArrayList<String>(4);

        // Populate Collection
        NUMERIC_OPERATORS.add("GT");
        // Matching is exact and case-sensitive, so a lower case "gt" is not treated as numeric and
        // its value is not checked.
        NUMERIC_OPERATORS.add("GTE");
        NUMERIC_OPERATORS.add("LT");
        NUMERIC_OPERATORS.add("LTE");
    }

    /**
     * The {@code default} constructor for {@link OutcomesMetadataNodeValidator}.
     */
    public OutcomesMetadataNodeValidator() {
        // Call Superclass Constructor
        super();
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.BaseNodeValidator#acceptContent(vue.exam.core.content.ContentNode, vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        // No dictionary lookups are needed, so this simply delegates to the node check.
        return acceptNode(node);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.ContentNodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // This is container for node faults
        List<NodeFault> faults;

        // This is the value of the operator attribute
        String operator;
        // This is the value of the metadata value attribute
        String value;

        // Only the numeric format is checked; the value's range is not.
        faults = new ArrayList<NodeFault>();
        operator = (String) node.getAttribute(AttributeKey.OPERATOR);
        // Both attributes are read as Strings; a value of another type would fail the cast here.
        value = (String) node.getAttribute(AttributeKey.METADATA_VALUE);

        // when current operator is in the list of numeric values...
        if (NUMERIC_OPERATORS.contains(operator)) {
            // Attempt Numeric Conversion
            try {
                // Convert String to Double
                Double.parseDouble(String.valueOf(value));
            } catch (final NumberFormatException NFEx) {
                // Add Node Fault
                faults.add(new NodeFault(true, true, "The value for the outcomes_metadata " +
                    "element must be numeric when specifying an mdoperator of '" + operator + "'."));
            }
        }

        // An empty array means the operator is not numeric or the value parsed, for example "GTE"
        // with "3.5".
        return faults.toArray(EMPTY_FAULT_LIST);
    }
}
