/*
 * Turns an item's response validation settings into input validator nodes stored under the input
 * validation attribute. perform takes the item's local validation node, removes it, and builds up
 * to three validators in order: type, minimum length, maximum length. Two or more are wrapped in
 * one logical AND validator, exactly one is stored directly, and none leaves input validation
 * unset.
 */
package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.util.ResponseValidatorType;
import vue.exam.driver.ui.controllers.validator.LogicalOperator;
import vue.exam.driver.ui.controllers.validator.RelationalOperator;

public class ResponseValidatorTransformationAction implements TransformationAction {

    /**
     * Maps each accepted validator type to the node it produces; TEXT maps to null, meaning
     * accepted but with no type validator, while a type missing from the map is rejected.
     */
    private static final Map<ResponseValidatorType, NodeType> VALID_VALIDATOR_TYPES = new HashMap(2);

    static {
        VALID_VALIDATOR_TYPES.put(ResponseValidatorType.TEXT, null);
        VALID_VALIDATOR_TYPES.put(ResponseValidatorType.NUMBER, NodeType.INTEGER_INPUT_VALIDATOR);
    }

    private static List<ContentNode> createInputValidators(ContentNode responseValidation) {

        List<ContentNode> inputValidators = new ArrayList(0);

        final ContentNode typeValidatorNode =
            createTypeValidator((ResponseValidatorType) responseValidation.getLocalAttribute(AttributeKey.RESPONSE_VALIDATOR_TYPE));

        if (typeValidatorNode != null) {
            inputValidators.add(typeValidatorNode);
        }

        final ContentNode gteLengthNode =
            createLengthValidator((Integer) responseValidation.getLocalAttribute(AttributeKey.RESPONSE_VALIDATOR_MIN_LENGTH),
                RelationalOperator.GTE);

        if (gteLengthNode != null) {
            inputValidators.add(gteLengthNode);
        }

        final ContentNode lteLengthNode =
            createLengthValidator((Integer) responseValidation.getLocalAttribute(AttributeKey.RESPONSE_VALIDATOR_MAX_LENGTH),
                RelationalOperator.LTE);

        if (lteLengthNode != null) {
            inputValidators.add(lteLengthNode);
        }

        return inputValidators;
    }

    /**
     * Returns null when no length is set so the caller skips it; the operator is stored by its
     * string form, GTE for the minimum and LTE for the maximum.
     */
    private static ContentNode createLengthValidator(Integer attributeValue, RelationalOperator gte) {
        ContentNode lengthNode = null;
        if (attributeValue != null) {
            lengthNode = new ContentNode(NodeType.LENGTH_INPUT_VALIDATOR, null);
            lengthNode.setAttribute(AttributeKey.LENGTH, attributeValue);
            lengthNode.setAttribute(AttributeKey.RELATIONAL_OPERATOR, gte.toString());
        }
        return lengthNode;
    }

    private static ContentNode createTypeValidator(ResponseValidatorType attributeValue) {
        // containsKey comes before get because TEXT maps to null, so get alone could not tell TEXT
        // from an unmapped type.
        if (VALID_VALIDATOR_TYPES.containsKey(attributeValue)) {
            final NodeType nodeType = VALID_VALIDATOR_TYPES.get(attributeValue);
            return nodeType == null ? null : new ContentNode(nodeType, null);
        } else if (attributeValue == null) {
            return null;
        } else {
            throw new IllegalStateException("An invalid response validator type was found. " + attributeValue);
        }
    }

    public ResponseValidatorTransformationAction() {
        /* Nothing to do */
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentNode perform(final ContentNode target) {
        Validator.notNull("target", target);

        ContentNode validatorNode = (ContentNode) target.getLocalAttribute(AttributeKey.RESPONSE_VALIDATIONS);

        // Callers must check first; a node without validations fails here rather than being
        // skipped.
        if (validatorNode == null) {
            throw new RuntimeException("The response validations attribute was not found.");
        }

        target.removeAttribute(AttributeKey.RESPONSE_VALIDATIONS);

        final List<ContentNode> inputValidators =
            createInputValidators(validatorNode);

        // Example: NUMBER with minimum 2 and maximum 10 gives integer, GTE 2 and LTE 10
        // validators, wrapped in one AND node; TEXT with only maximum 10 gives a single LTE
        // validator stored as is.
        if (inputValidators.size() > 1) {
            final ContentNode logicalNode = new ContentNode(NodeType.LOGICAL_INPUT_VALIDATOR, null);
            logicalNode.setAttribute(AttributeKey.LOGICAL_OPERATOR, LogicalOperator.AND.toString());
            logicalNode.setAttribute(AttributeKey.INPUT_VALIDATORS, inputValidators.toArray(new ContentNode[inputValidators.size()]));
            // The list shrinks to the AND node so the next step stores it as the sole validator.
            inputValidators.clear();
            inputValidators.add(logicalNode);
        }

        if (!inputValidators.isEmpty()) {
            target.setAttribute(AttributeKey.INPUT_VALIDATION, inputValidators.get(0));
        }

        return target;
    }
}
