/*
 * Validates an item node as a whole once the content dictionary is available. acceptContent runs
 * the checks in a fixed order, and they all append to one shared fault list. First it checks that
 * reference pages and their layout agree, then that hotkeys do not collide across the item's
 * responses. Next it validates each response, including that response type's own rules, and builds
 * a map from response name to response node. The response rule sets are then checked against that
 * map, so validateResponses must run before validateResponseRuleSets. Last come the
 * single-COM-response rule and the display-title rule. Item nodes are not traversed on load, and
 * acceptNode reports nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * This class validates content rules regarding items.
 */
public final class ItemNodeValidator extends BaseNodeValidator {

    /**
     * An empty string pattern.
     */
    private static final Pattern EMPTY_STRING_PATTERN;

    static {

        /*
         * Note: \u00a0 in the expression indicates non-breaking space.
         * These characters are inserted in place of normal spaces by most browsers
         * in certain circumstances.
         */
        EMPTY_STRING_PATTERN = Pattern.compile("(\u00a0|\\s)*");
    }


    /**
     * Constructs a new instance of this validator.
     */
    public ItemNodeValidator() {

        // These are the attribute keys the base validator permits on an item node.
        super(
                AttributeKey.ALLOW_COMMENTS,
                AttributeKey.APPLICATION_NAMES,
                AttributeKey.APPLICATIONS,
                AttributeKey.COMMENT_REVIEWABLE,
                AttributeKey.CORRECT_RESPONSE_AVAILABLE,
                AttributeKey.CORRECT_RESPONSE_MODE,
                AttributeKey.EXPOSURE_CONTROLLED,
                AttributeKey.IS_CORRECT_AVAILABLE,
                AttributeKey.ITEM_METADATA,
                AttributeKey.ITEM_REFERENCE_LAYOUT,
                AttributeKey.ITEM_REFERENCES,
                AttributeKey.ITEMFEEDBACKS,
                AttributeKey.ITEMS,
                AttributeKey.MASTER_GUID,
                AttributeKey.NO_RESPONSE_CONFIRMATION,
                AttributeKey.PAGE,
                AttributeKey.PREVIOUS_NAVIGATION_AVAILABLE,
                AttributeKey.RESPONSE_CONFIRMATION,
                AttributeKey.RESPONSE_MATERIAL_SELECTABLE,
                AttributeKey.RESPONSE_REQUIRED,
                AttributeKey.RESPONSE_RULE_SET,
                AttributeKey.REVIEWABLE,
                AttributeKey.REVISION_GUID,
                AttributeKey.RUBRICS,
                AttributeKey.SCORED,
                AttributeKey.SOLUTION_AVAILABLE,
                AttributeKey.SYMBOL_PICKER_ENABLED,
                AttributeKey.TEXT_FIND_ENABLED,
                AttributeKey.TEXT_HIGHLIGHTING_ENABLED,
                AttributeKey.TEXT_STRIKETHROUGH_ENABLED,
                AttributeKey.TITLE,
                AttributeKey.VIEW_EXHIBITS_COMPLETELY,
                AttributeKey.VIEW_ITEM_COMPLETELY);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {

        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);

        // The capacity is only a sizing hint; several checks can add more than one fault each.
        final List<NodeFault> faults = new ArrayList<NodeFault>(this.getPermittedKeys().size());

        validateItemReferences(node, faults);
        validateItemLayout(node, faults);
        validateHotKeys(node, faults);

        // Besides adding faults, this returns the name-to-response map that the rule-set check
        // relies on.
        final Map<String, ContentNode> idents = validateResponses(node, faults, dictionary);

        validateResponseRuleSets(node, faults, idents);
        validateExternalResponses(node, faults);
        validateTitle(node, faults);

        // An empty result returns the shared empty array instead of allocating a new one.
        return faults.isEmpty() ? EMPTY_FAULT_LIST : faults.toArray(new NodeFault[faults.size()]);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {

        // A null node is still rejected, even though no rules are applied here.
        Validator.notNull("node", node);

        return EMPTY_FAULT_LIST;
    }

    /**
     * True for null, for the empty string and for text made only of whitespace or non-breaking
     * spaces. For example, a title consisting of one non-breaking space followed by one space
     * counts as blank, because matches() requires the whole string to fit the pattern.
     */
    private static boolean isBlankString(final String value) {
        return (value == null) || ItemNodeValidator.EMPTY_STRING_PATTERN.matcher(value).matches();
    }

    /**
     * Scans the RESPONSES attribute of a response node for a child whose VALUE equals the given
     * value, and stops at the first match.
     */
    private static boolean isValidResponseValue(final ContentNode responseNode, final String value,
            final boolean caseSensitve) {

        Validator.notNull("responseNode", responseNode);
        Validator.notEmpty("value", value);

        final ContentNode[] responses = (ContentNode[]) responseNode.getAttribute(AttributeKey.RESPONSES);

        for (ContentNode response : responses) {

            // A child without a VALUE never matches, since equals and equalsIgnoreCase both return
            // false for a null argument.
            String responseValue = (String) response.getAttribute(AttributeKey.VALUE);

            // For example, the value "a" against an option "A" fails when case matters and
            // succeeds when it does not.
            if (caseSensitve) {

                if (value.equals(responseValue)) {
                    return true;
                }
            } else if (value.equalsIgnoreCase(responseValue)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Item nodes are not traversed on load.
     *
     * @return explicitly <code>false</code>.
     */
    @Override
    public boolean traverseOnLoad() {
        // Returning false here, together with the empty acceptNode, means item rules are applied
        // only through acceptContent.
        return false;
    }

    /**
     * Verifies that a COM response is specified at most once among the responses of an item.
     *
     * @param node   the item node to inspect.
     * @param faults the current set of faults.
     */
    private static void validateExternalResponses(final ContentNode node, final Collection<NodeFault> faults) {

        Validator.notNull("node", node);
        Validator.notNull("faults", faults);

        // Nothing is reported when the item has no responses.
        final ContentNode[] items = (ContentNode[]) node.getAttribute(AttributeKey.ITEMS);

        if ((items == null) || (items.length == 0)) {
            return;
        }

        // The first COM response only sets this flag, and each later one adds a fault. Three COM
        // responses therefore produce two faults.
        boolean found = false;

        for (final ContentNode item : items) {

            if (item.getType() == NodeType.COM_RESPONSE) {

                if (found) {

                    faults.add(new NodeFault(true,
                            "COM Responses may only be specified once within a single item. Multiple external items "
                                    +
                                    "found in item: " + node.getName()));

                } else {
                    found = true;
                }
            }
        }
    }

    /**
     * Validates the hotkey rules associated with the specified node and adds a fault for each violation.
     *
     * @param node   the node to inspect.
     * @param faults the current set of faults.
     */
    private static void validateHotKeys(final ContentNode node, final Collection<NodeFault> faults) {

        Validator.notNull("node", node);
        Validator.notNull("faults", faults);

        final ContentNode[] items = (ContentNode[]) node.getAttribute(AttributeKey.ITEMS);
        final String itemName = node.getName();

        // The check runs only for items with at least two responses whose first response is a
        // multiple-choice item. After that, the RESPONSES attribute of every response is scanned.
        if ((items == null) || (items.length <= 1) || !items[0].getType().equals(NodeType.MULTIPLE_CHOICE_ITEM)) {
            return;
        }

        // A null item name appears as an empty string in the fault messages.
        final String parentName = (itemName == null) ? "" : itemName;
        final int limit = items.length;
        // Both collections span all responses of this item, so collisions are detected across
        // different responses. Hotkeys are stored lower-cased, and each ident contributes the
        // lower-cased first character of its trimmed value.
        final Collection<Character> hotkeys = new ArrayList<Character>(limit);
        final Collection<Character> idents = new ArrayList<Character>(limit);

        ContentNode[] responses;
        int responseLimit;
        Character hotkey;
        String ident;

        for (int i = 0; i < limit; i++) {

            responses = (ContentNode[]) items[i].getAttribute(AttributeKey.RESPONSES);

            if (responses != null) {

                responseLimit = responses.length;

                for (int j = 0; j < responseLimit; j++) {

                    hotkey = (Character) responses[j].getAttribute(AttributeKey.HOT_KEY);
                    ident = (String) responses[j].getAttribute(AttributeKey.VALUE);

                    if (hotkey != null) {

                        // Ignore upper and lower cases.
                        hotkey = hotkey.toString().toLowerCase().charAt(0);

                        // Hotkeys are compared without case. For example, hotkeys 'A' and 'a' on
                        // two options collide, because both become 'a'. A repeated hotkey uses the
                        // fault form whose first flag is true, while the ident conflicts below use
                        // false.
                        if (hotkeys.contains(hotkey)) {

                            faults.add(new NodeFault(true, true,
                                    "The hotkey value '" + hotkey + "' has already been used in item '" + parentName +
                                            "'. Hotkey values may be used only once per item."));

                        } else if (idents.contains(hotkey)) {

                            // The hotkey matches the first character of an ident seen earlier. A
                            // hotkey that matches a later ident is caught by the check on that
                            // later ident instead.
                            faults.add(new NodeFault(false, true, "The hotkey value '" + hotkey +
                                    "' has already been used as ident value a different response in item '" +
                                    parentName + "'. If that ident value is used as a hotkey, an exception will be generated."));
                        }

                        // The hotkey is recorded even when it is a duplicate, which is harmless
                        // because only contains is used on this collection.
                        hotkeys.add(hotkey);

                    } else {
                        // Ignore upper and lower cases.
                        final String safeIdent = (ident == null) ? "" : ident.trim().toLowerCase();

                        // An ident that is missing or only whitespace cannot supply a first
                        // character, so it is reported and nothing is recorded for it.
                        if (safeIdent.length() == 0) {

                            faults.add(new NodeFault(false, true,
                                    "If default hotkeys have been enabled for the section or assessment containing " +
                                            "item '" + parentName + "', then ident value '" + safeIdent + "' will cause an exception " +
                                            "because this value must begin with a letter or digit character."));

                        } else {

                            // For example, the idents "apple" and "Avocado" both start with 'a'
                            // once lower-cased, so the second one is reported. The message quotes
                            // the ident as written.
                            if (idents.contains(safeIdent.charAt(0))) {

                                faults.add(new NodeFault(false, true,
                                        "If default hotkeys have been enabled for the section or assessment containing " +
                                                "item '" + parentName + "', then ident value '" + ident + "' may cause an exception " +
                                                "because this value has already been used in this item."));
                            }

                            // The ident's first character matches an explicit hotkey defined on an
                            // earlier option.
                            if (hotkeys.contains(safeIdent.charAt(0))) {

                                faults.add(new NodeFault(false, true,
                                        "If default hotkeys have been enabled for the section or assessment containing " +
                                                "item '" + parentName + "', then ident value '" + safeIdent + "' may cause an exception " +
                                                "because '" + safeIdent.charAt(0) + "' has already been defined as a hotkey for this item."));
                            }
                        }

                        // Only responses without an explicit hotkey record their ident, so a
                        // response that has a hotkey never takes part in the ident checks.
                        if (safeIdent.length() > 0) {

                            idents.add(safeIdent.charAt(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * A split composite layout needs at least one item reference. Without a layout, or with a
     * layout of any other type, nothing is checked.
     */
    private static void validateItemLayout(final ContentNode node, final Collection<NodeFault> faults) {

        Validator.notNull("node", node);
        Validator.notNull("faults", faults);

        final ContentNode layout = (ContentNode) node.getAttribute(AttributeKey.ITEM_REFERENCE_LAYOUT);

        if (layout != null && layout.getType().equals(NodeType.SPLIT_COMPOSITE_LAYOUT)) {

            final ContentNode[] refs = (ContentNode[]) node.getAttribute(AttributeKey.ITEM_REFERENCES);

            if (refs == null || refs.length == 0) {

                faults.add(new NodeFault(true,
                        "A split presentation layout must contain at least one page reference."));
            }
        }
    }

    /**
     * Verifies that a page containing item references specifies an item reference layout.
     *
     * @param node   the node to validate.
     * @param faults the current set of node faults.
     */
    private static void validateItemReferences(final ContentNode node, final Collection<NodeFault> faults) {

        Validator.notNull("node", node);
        Validator.notNull("faults", faults);

        // This is the reverse of validateItemLayout: any non-empty reference array requires a
        // layout attribute, whatever its type.
        final ContentNode[] refs = (ContentNode[]) node.getAttribute(AttributeKey.ITEM_REFERENCES);

        if (refs != null && refs.length > 0 &&
                node.getAttribute(AttributeKey.ITEM_REFERENCE_LAYOUT) == null) {

            faults.add(new NodeFault(true,
                    "A page reference layout must be specified for any page that contains page references."));
        }
    }

    /**
     * Resolves the response an operator refers to, checks that the name exists in the item's
     * response map, and checks the operator's value against that response. It then recurses into
     * nested operators with the same map and fault list.
     */
    private static void validateOperator(final ContentNode operator, final List<NodeFault> faults,
            final Map<String, ContentNode> responses) {

        Validator.notNull("operator", operator);
        Validator.notNull("faults", faults);

        // An explicit RESPONSE_NAME takes precedence, and otherwise the name of a RESPONSE node
        // attribute is used. An operator that has neither skips the name and value checks but
        // still has its nested operators checked.
        String responseName = (String) operator.getAttribute(AttributeKey.RESPONSE_NAME);

        if (responseName == null) {
            final ContentNode response = (ContentNode) operator.getAttribute(AttributeKey.RESPONSE);
            if (response != null) {
                responseName = response.getName();
            }
        }

        if (responseName != null) {

            final boolean caseSensitive = (Boolean) operator.getAttribute(AttributeKey.CASE_SENSITIVE);

            // Passing true makes the lookup require the exact name, so a name that differs only in
            // case is reported as missing.
            if (!containsKey(responses, responseName, true)) {

                faults.add(new NodeFault(true,
                        "A " + operator.getType().getLabel() +
                                " references response identifier '" + responseName + "', which does not exist on " +
                                "the current item."));

            } else {

                // The value check runs only after the name has resolved, so an operator with an
                // unknown name yields only the name fault.
                validateOperatorValue(operator, faults, get(responses, responseName, true), caseSensitive);
            }
        }

        // Nested operators come from the local attribute, and the recursion goes as deep as they
        // are nested.
        final ContentNode[] operators = (ContentNode[]) operator.getLocalAttribute(AttributeKey.OPERATORS);

        if ((operators != null) && (operators.length > 0)) {

            for (ContentNode childOperator : operators) {
                validateOperator(childOperator, faults, responses);
            }
        }
    }

    /**
     * Only multiple-choice responses constrain the operator value, which must equal one of the
     * response's option values. Responses of any other type are accepted as they are.
     */
    private static void validateOperatorValue(final ContentNode operator, final Collection<NodeFault> faults,
            final ContentNode response, final boolean caseSensitive) {

        Validator.notNull("operator", operator);
        Validator.notNull("faults", faults);

        if (response.getType() == NodeType.MULTIPLE_CHOICE_ITEM) {

            final String operatorValue = (String) operator.getAttribute(AttributeKey.VALUE);

            // Operators without a value are accepted.

            if (operatorValue != null && !isValidResponseValue(response, operatorValue, caseSensitive)) {

                // For example, an operator with the value "C" on a multiple-choice response whose
                // options are "A" and "B" adds this fault.
                faults.add(new NodeFault(true,
                        "The response option value of '" + operatorValue
                                + "' does not exist on the multiple choice response."));
            }
        }
    }

    /**
     * Validate response conditions against current set of item responses.
     *
     * @param ruleSet   the rule set node.
     * @param faults    the current set of faults.
     * @param responses the set of item responses.
     */
    private static void validateResponseRuleSet(final ContentNode ruleSet, final List<NodeFault> faults,
            final Map<String, ContentNode> responses) {

        Validator.notNull("ruleSet", ruleSet);
        Validator.notNull("faults", faults);

        // Each condition contributes its top-level operators, and validateOperator descends into
        // any nested ones.
        final ContentNode[] conditions = (ContentNode[]) ruleSet.getAttribute(AttributeKey.RESPONSE_CONDITIONS);

        for (final ContentNode condition : conditions) {

            final ContentNode[] operators = (ContentNode[]) condition.getAttribute(AttributeKey.OPERATORS);

            // Conditions without operators are skipped.
            if ((operators != null) && (operators.length > 0)) {

                for (final ContentNode operator : operators) {
                    validateOperator(operator, faults, responses);
                }
            }
        }
    }

    /**
     * Verifies that the response rules of a given node are valid.
     *
     * @param node      the node to inspect
     * @param faults    the current set of faults.
     * @param responses the set of item responses.
     */
    private static void validateResponseRuleSets(final ContentNode node, final List<NodeFault> faults,
            final Map<String, ContentNode> responses) {

        Validator.notNull("node", node);
        Validator.notNull("faults", faults);

        // An item without a response rule set has no operator checks.
        final ContentNode responseRuleSet = (ContentNode) node.getAttribute(AttributeKey.RESPONSE_RULE_SET);

        if (responseRuleSet != null) {
            ItemNodeValidator.validateResponseRuleSet(responseRuleSet, faults, responses);
        }
    }

    /**
     * Validates all of the responses in terms of basic logical correctness.
     *
     * @param node       the node to inspect.
     * @param faults     the current set of faults.
     * @param dictionary the content dictionary.
     * @return the set content node responses.
     */
    private static Map<String, ContentNode> validateResponses(final ContentNode node, final Collection<NodeFault> faults,
            final ContentDictionary dictionary) {

        // Each response is registered under its name and then validated by its own node type.
        Validator.notNull("node", node);
        Validator.notNull("faults", faults);
        Validator.notNull("dictionary", dictionary);

        // For fast lookup by name later on during condition validation.
        final Map<String, ContentNode> result = new HashMap<String, ContentNode>();

        final ContentNode[] items = (ContentNode[]) node.getAttribute(AttributeKey.ITEMS);

        if (items != null) {

            for (final ContentNode item : items) {

                // A duplicate name is reported but still stored below, so the last response with
                // that name is the one that rule-set checks resolve to.
                if (result.containsKey(item.getName())) {

                    faults.add(new NodeFault(true, "Response identifier '" + item.getName() + "' is defined more " +
                            "than once on the item named '" + node.getName() + '\''));
                }

                result.put(item.getName(), item);
                // Faults from each response type's own acceptContent are merged into the item's
                // list.
                faults.addAll(Arrays.asList(item.getType().acceptContent(item, dictionary)));
            }
        }

        // The caller receives a read-only view, so the rule-set checks cannot change the map.
        return Collections.unmodifiableMap(result);
    }

    /**
     * Verifies that a non-blank title is given if the <code>display_title</code> attribute's value is "true".
     *
     * @param node   the content tree node in question.
     * @param faults the current set of faults to be modified.
     */
    private static void validateTitle(final ContentNode node, final Collection<NodeFault> faults) {

        Validator.notNull("node", node);
        Validator.notNull("faults", faults);

        // Boolean.TRUE.equals is false for a missing or non-Boolean attribute, so a title is
        // required only when display_title is exactly TRUE.
        if (Boolean.TRUE.equals(node.getAttribute(AttributeKey.DISPLAY_TITLE)) &&
                ItemNodeValidator.isBlankString((String) node.getAttribute(AttributeKey.TITLE))) {

            faults.add(new NodeFault(true, "Items with display_title=\"true\" require non-blank title."));
        }
    }

    /**
     * An exact lookup uses the map directly, while a case-insensitive lookup scans every key.
     */
    private static boolean containsKey(final Map<String, ContentNode> map, final String keyToFind,
            final boolean caseSensitive) {

        if (caseSensitive) {

            return map.containsKey(keyToFind);

        } else {

            for (String key : map.keySet()) {
                if (key.equalsIgnoreCase(keyToFind)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * With case ignored, this returns the first key match in the map's iteration order. When two
     * keys differ only in case, which one wins depends on that order.
     */
    private static ContentNode get(final Map<String, ContentNode> map, final String keyToFind,
            final boolean caseSensitive) {

        if (caseSensitive) {

            return map.get(keyToFind);

        } else {

            for (String key : map.keySet()) {
                if (key.equalsIgnoreCase(keyToFind)) {

                    return map.get(key);
                }
            }

            return null;
        }
    }
}
