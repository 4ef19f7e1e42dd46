/*
 * Validates a fill-in-the-blank node by checking its response type and input type attributes
 * against each other. acceptContent runs two independent static checks on the node and gathers
 * their faults into one array; acceptNode adds nothing. The first check looks up the response type
 * in a static table of allowed input types. The second applies only when the node has an
 * input-validation attribute and a non-DECIMAL input type. In that case it dispatches a visitor
 * over the validators to search for any precision validator.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import vue.exam.core.content.dispatch.AttributeDispatcher;
import vue.exam.core.content.dispatch.NodeTypeVisitor;
import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;
import vue.exam.core.util.CaseInsensitiveList;
import vue.exam.core.util.CaseInsensitiveMap;
import vue.exam.driver.control.items.ResponseType;
import vue.exam.driver.ui.controllers.InputType;

/**
 * This class validates content rules regarding input validators.
 */
public final class InputValidatorValidator extends BaseNodeValidator {

    /**
     * Constructs a new instance of this validator.
     */
    public InputValidatorValidator() {
        // Passes no attribute keys to the base class, unlike the other validators here, which list
        // the keys they permit.
        super();
    }

    /**
     * Maps each known response type to the input types it accepts; a response type missing from
     * the map is reported as invalid.
     */
    private static final Map<String, List<String>> RESPONSE_TO_INPUT_TYPE;

    static {
        // Keyed by the toString values of ResponseType, and each value list holds InputType
        // toString values, so lookups compare against those strings.
        RESPONSE_TO_INPUT_TYPE = new CaseInsensitiveMap<String, List<String>>();

        // The lists widen from INTEGER to DECIMAL to STRING. For example, a DECIMAL response
        // accepts INTEGER or DECIMAL input but not STRING, while a STRING response accepts all
        // three.
        RESPONSE_TO_INPUT_TYPE.put(ResponseType.INTEGER.toString(),
                new CaseInsensitiveList(Arrays.asList(InputType.INTEGER.toString())));

        RESPONSE_TO_INPUT_TYPE.put(ResponseType.DECIMAL.toString(),
                new CaseInsensitiveList(Arrays.asList(InputType.INTEGER.toString(), InputType.DECIMAL.toString())));

        RESPONSE_TO_INPUT_TYPE.put(ResponseType.STRING.toString(), new CaseInsensitiveList(Arrays.asList(
                InputType.INTEGER.toString(), InputType.DECIMAL.toString(), InputType.STRING.toString())));
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {

        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        // Starts empty because most nodes produce no faults; the list grows as needed.
        final List<NodeFault> faults = new ArrayList<NodeFault>(0);

        // Both checks always run, so one node can report a response-type fault and a precision
        // fault together.
        InputValidatorValidator.validateResponseToInputType(node, faults);
        InputValidatorValidator.validateInputTypeAndPrecision(node, faults);

        return faults.toArray(new NodeFault[faults.size()]);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {
        // Nothing is checked without the dictionary; all rules here are applied through
        // acceptContent.
        return EMPTY_FAULT_LIST;
    }

    /**
     * Verifies that precision validators are only used with a decimal input type.
     *
     * @param node   the node
     * @param faults the node faults
     */
    private static void validateInputTypeAndPrecision(final ContentNode node,
            final Collection<NodeFault> faults) {

        // The whole precision check is skipped when the node has no input-validation attribute.
        final ContentNode inputValidators = (ContentNode) node.getAttribute(AttributeKey.INPUT_VALIDATION);

        if (inputValidators != null) {

            final String inputType = (String) node.getAttribute(AttributeKey.INPUT_TYPE);

            // Any input type that InputType.fromString does not turn into DECIMAL leads to the
            // search for precision validators.
            if (!InputType.DECIMAL.equals(InputType.fromString(inputType))) {
                // The dispatcher visits the INPUT_VALIDATORS attribute of the validation node, and
                // the visitor records a node of type PRECISION_INPUT_VALIDATOR if one is present.
                final Dispatcher<ContentNode, Visitor<ContentNode>> attributeDispatcher =
                        new AttributeDispatcher(AttributeKey.INPUT_VALIDATORS);
                final NodeTypeVisitor nodeTypeVisitor = new NodeTypeVisitor(NodeType.PRECISION_INPUT_VALIDATOR);
                attributeDispatcher.dispatch(inputValidators, nodeTypeVisitor);
                // A non-null visitor value is taken as a match, and a single fault is added
                // however many precision validators exist.
                if (nodeTypeVisitor.getValue() != null) {
                    final String message = "Render_fib elements with a fibtype of " + inputType
                            + " do not allow precision_validator elements.";
                    faults.add(new NodeFault(true, message));
                }
            }
        }
    }

    /**
     * Verifies that the response type is known and allows the node's input type.
     *
     * @param node   the content node.
     * @param faults the node faults.
     */
    private static void validateResponseToInputType(final ContentNode node, final Collection<NodeFault> faults) {

        String message;
        final String responseType = (String) node.getAttribute(AttributeKey.RESPONSE_TYPE);
        final String inputType = (String) node.getAttribute(AttributeKey.INPUT_TYPE);
        // A response type missing from the table yields null here, which selects the first branch
        // below.
        final List<String> inputTypes = RESPONSE_TO_INPUT_TYPE.get(responseType);

        // An unknown response type produces one fault, and the input type is not examined further.
        if (inputTypes == null) {
            message = "The following response type \"" + responseType + "\" is not valid for the render_fib element.";
            faults.add(new NodeFault(true, message));
        } else if (!inputTypes.contains(inputType)) {

            // For example, a response type of INTEGER with an input type of DECIMAL fails here,
            // because the INTEGER list holds only INTEGER. The message then lists the allowed
            // input types.
            message = "Response types of \"" + responseType + "\" only allow fibtypes of: "
                    + Arrays.toString(inputTypes.toArray()) + ".  Found: " + inputType;

            faults.add(new NodeFault(true, message));
        }
    }
}
