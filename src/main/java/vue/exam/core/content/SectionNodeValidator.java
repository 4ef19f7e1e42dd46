package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Validates section nodes. Faults cover the selection's own content, its pre-selection count, its
 * ordering type, which child types are allowed, object bank mixing and exit confirmation settings.
 */
public final class SectionNodeValidator extends BaseNodeValidator
{

//
//	Constructor
//
	public SectionNodeValidator()
	{
		// These are the attribute keys a section node may carry. Adding a section attribute means
		// listing its key here.
		super(AttributeKey.ALLOW_COMMENTS, AttributeKey.ALLOWED_ELAPSED_TIME_ADJUSTMENT, AttributeKey.AUTO_ADVANCE_DIALOG, AttributeKey.APPLICATIONS, AttributeKey.BREAKABLE, AttributeKey.CHILD_METADATA, AttributeKey.COMMENT_REVIEWABLE, AttributeKey.CORRECT_RESPONSE_AVAILABLE, AttributeKey.CORRECT_RESPONSE_MODE, AttributeKey.DEFAULT_HOTKEYS_ENABLED, AttributeKey.DURATION, AttributeKey.DURATION_ADJUSTMENT_RATIO, AttributeKey.DURATION_EVENTS, AttributeKey.END_ASSESSMENT, AttributeKey.END_ASSESSMENT_RESUMABLE, AttributeKey.EVALUATOR, AttributeKey.EXIT_CONFIRMATION, AttributeKey.EXIT_CONFIRMATIONS, AttributeKey.EXPECT_NEXT_ASSESSMENT, AttributeKey.EXPERIMENTAL_CONTENT, AttributeKey.EXPOSURE_CONTROLLED, AttributeKey.INPUT_DISABLED, AttributeKey.IS_CORRECT_AVAILABLE, AttributeKey.KEEP_TOGETHER, AttributeKey.MAX_ADJUSTED_DURATION, AttributeKey.MIN_ADJUSTED_DURATION, AttributeKey.MAX_SELECT_COUNT, AttributeKey.MODE_OF_NAVIGATION, AttributeKey.NO_RESPONSE_CONFIRMATION, AttributeKey.PRESENTATIONAL, AttributeKey.PREVIOUS_NAVIGATION_AVAILABLE, AttributeKey.PREVIOUS_SECTION_NAVIGATION_AVAILABLE, AttributeKey.RECORD_OUTCOME, AttributeKey.RESPONSE_CONFIRMATION, AttributeKey.RESPONSE_MATERIAL_SELECTABLE, AttributeKey.RESPONSE_REQUIRED, AttributeKey.REVIEW_POINTS, AttributeKey.REVIEWABLE, AttributeKey.RUBRICS, AttributeKey.SCRATCH_PAD_ALLOWED, AttributeKey.SECTION_METADATA, AttributeKey.SELECTION, AttributeKey.SELECTION_SET, AttributeKey.SOLUTION_AVAILABLE, AttributeKey.STATIC_CARDINAL, AttributeKey.SYMBOL_PICKER_ENABLED, AttributeKey.TEXT_FIND_ENABLED, AttributeKey.TEXT_HIGHLIGHTING_ENABLED, AttributeKey.TEXT_STRIKETHROUGH_ENABLED, AttributeKey.TITLE, AttributeKey.VIEW_EXHIBITS_COMPLETELY, AttributeKey.VIEW_ITEM_COMPLETELY, AttributeKey.VIEW_MODE, AttributeKey.WINDOW_MANAGER_ALLOWED);
	}

//
//	Methods
//
	@Override
	public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
	{
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);

		final List<NodeFault> faults = new ArrayList<>();
		// Ascending into selection nodes and validating.
		final ContentNode selection = (ContentNode)node.getAttribute(AttributeKey.SELECTION);

		if (selection != null)
		{
			// Selection faults come first, ahead of any the section itself finds, so the
			// selection's own validator runs before the section compares its count against the
			// children.
			faults.addAll(Arrays.asList(selection.getType().acceptContent(selection, dictionary)));

			final Integer preSelectionNumber = (Integer)selection.getAttribute(AttributeKey.PRE_SELECTION_NUMBER);
			// The pre-selection number cannot exceed the direct child count. For example, a value
			// of 5 on a section with 3 children is a fault, while 3 of 3 passes. A missing value
			// is not checked.
			if (preSelectionNumber != null && preSelectionNumber > node.childCount())
			{
				final StringBuilder msg = new StringBuilder("A value of ");

				msg.append(preSelectionNumber);
				msg.append(" was specified for the ").append(AttributeKey.PRE_SELECTION_NUMBER.getLabel());
				msg.append(" on section ").append(node.getName());
				msg.append(", whereas ").append(node.getName());
				msg.append(" has only ").append(node.childCount()).append(" children; ");
				msg.append("the value specified for the ");
				msg.append(AttributeKey.PRE_SELECTION_NUMBER.getLabel());
				msg.append(" may not be greater than the number of children ");
				msg.append("for the section on which it is specified.");

				faults.add(new NodeFault(true, true, msg.toString()));
			}

			// Validate the ordering type based on information registered with the OrderingType.
			final String orderingName = (String)selection.getAttribute(AttributeKey.ORDERING_TYPE);
			// A name that is null or unregistered gives a null type. Only a non-null name that
			// fails to resolve counts as a fault, so leaving out the ordering type is allowed.
			final OrderingType orderingType = OrderingType.orderingTypeFromString(orderingName);
			if (orderingName != null && orderingType == null)
				faults.add(new NodeFault(true, "Encountered ordering type not registered with OrderingType: " + orderingName));

			// Delayed ordering requires that neither the section nor any direct child has
			// KEEP_TOGETHER false. Both checks run, so a single section can get two faults.
			if (orderingType != null && orderingType.isDelayedOrdering())
			{
				// A delayed ordering section may not have a collapsible child.
				if (hasCollapsibleChild(node, dictionary))
					faults.add(new NodeFault(true, true, "Section [" + node.getName() + "] with a delayed ordering type [" + orderingType.getName() + "] cannot have child section with a false value for its " + AttributeKey.KEEP_TOGETHER.getLabel() + " attribute"));

				// Nor may it be collapsible itself.
				if (isCollapsible(node, dictionary))
					faults.add(new NodeFault(true, true, "Section [" + node.getName() + "] with a delayed ordering type [" + orderingType.getName() + "] may not bear a false value for its " + AttributeKey.KEEP_TOGETHER.getLabel() + " attribute"));
			}
		} // end if (selection != null)

		// Validate that only certain child or decendent node types are present.
		faults.addAll(CommonValidations.validateContentTree(node, "Section must contain either a section, section reference, item, item reference, or object bank", NodeType.OBJECT_BANK, NodeType.SECTION, NodeType.ITEM));

                // Validate that object banks are not mixed with other children, and the exit confirmation settings
                faults.addAll(validateObjectBankConflicts(node));
                // The object bank check and the exit confirmation check each return their own
                // list, so their faults are appended after the content tree faults.
                faults.addAll(validateSectionExitConfirmationMessage(node));

		// An empty list yields an empty array, never null.
		return faults.toArray(new NodeFault[faults.size()]);
	} // end acceptContent()

	@Override
	public NodeFault[] acceptNode(ContentNode node)
	{
		// A section needs no checks on its own. All of its rules depend on children or the
		// dictionary, so they live in acceptContent.
		return EMPTY_FAULT_LIST;
	}

	/**Determines if the section has any child that does not have a TRUE
	 * value for its {@link AttributeKey#KEEP_TOGETHER KEEP_TOGETHER}
	 * attribute.
	 *
	 * @param	node		A section's {@code ContentNode}.
	 * @param	dictionary	The {@code ContentDictionary} from which the
	 *						KEEP_TOGETHER attribute will be fetched for
	 *						evaluation.
	 *
	 * @return	{@code true} if the section contains a collapsible child,
	 *			otherwise {@code false}.
	 */
	private static boolean hasCollapsibleChild(ContentNode node, ContentDictionary dictionary)
	{
		// Unlike the public entry points, this one throws IllegalArgumentException directly.
		if (node == null) throw new IllegalArgumentException("Null: node");
		if (dictionary == null) throw new IllegalArgumentException("Null: dictionary");

		boolean hasCollapsibleChild = false;
		final Iterator<ContentNode> childIterator = node.childIterator();

		while (childIterator.hasNext())
		{
			final ContentNode childNode = childIterator.next();
			// This stops at the first collapsible child. Only direct children are looked at, not
			// deeper descendants.
			if (isCollapsible(childNode, dictionary))
			{
				hasCollapsibleChild = true;
				break;
			}
		}

		return hasCollapsibleChild;
	}

	/**Indicates that nodes of this type are translated on load.
	 *
	 * @return	{@code true}.
	 */
	@Override
	public boolean translateOnLoad()
	{
		return true;
	}

	/**Determines if a section is collapsible. In order to be deemed
	 * collapsible, the section's {@link AttributeKey#KEEP_TOGETHER
	 * KEEP_TOGETHER} attribute must have a false value.
	 *
	 * @param	node		A section's {@code ContentNode}.
	 * @param	dictionary	The {@code ContentDictionary} from which the
	 *						KEEP_TOGETHER attribute will be fetched for
	 *						evaluation.
	 *
	 * @return	{@code true} if the section is collapsible, otherwise {@code
	 *			false}.
	 */
	private static boolean isCollapsible(ContentNode node, ContentDictionary dictionary)
	{
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);

		ContentNode localNode = node;

		if (NodeType.REFERENCE.equals(node.getType()))
			localNode = dictionary.lookup(node);

		// Unboxing assumes KEEP_TOGETHER always resolves to a non-null Boolean on the looked-up
		// node. A null value would throw here.
		return !(Boolean)localNode.getAttribute(AttributeKey.KEEP_TOGETHER);
	}
        
        /**Validates a section with a false exit confirmation attribute
	 * message.
	 * <ul>
	 * <li>Validates if the custom exit confirmations attribute is set
	 * when the exit confirmation attribute is set to false.</li>
	 * </ul>
	 *
	 * @param	section		The {@code ContentNode} of the section
	 *						being validated.
	 * @param	faultList	The {@code Collection} to which any
	 *						{@code NodeFault}s will be added.
	 */
	private static void validateFalseExitConfirmationAttribute(ContentNode section, Collection<NodeFault> faultList)
	{
		// Custom exit confirmations cannot be set when EXIT_CONFIRMATION is explicitly false. A
		// null or empty array passes.
		final ContentNode[]	customExitConfirmation = (ContentNode[])section.getAttribute(AttributeKey.EXIT_CONFIRMATIONS);

		if (customExitConfirmation != null && customExitConfirmation.length > 0)
			faultList.add(new NodeFault(true, true, "Section [" + section.getName() + "] has the attribute [" + AttributeKey.EXIT_CONFIRMATION + "] cannot have a false value when the attribute [" + AttributeKey.EXIT_CONFIRMATIONS + "] has been set."));
	}

	/**Validates a section missing the exit confirmation message.
	 *
	 * @param	section		The {@code ContentNode} of the section
	 *						being validated.
	 * @param	faultList	The {@code Collection} to which any
	 *						{@code NodeFault}s will be added.
	 */
	private static void validateNoExitConfirmationAttribute(ContentNode section, Collection<NodeFault> faultList)
	{
		// Custom exit confirmations also need EXIT_CONFIRMATION present locally on the section. A
		// null or empty array passes.
		final ContentNode[]	customExitConfirmation = (ContentNode[])section.getAttribute(AttributeKey.EXIT_CONFIRMATIONS);

		if (customExitConfirmation != null && customExitConfirmation.length > 0)
			faultList.add(new NodeFault(true, true, "Section [" + section.getName() + "] is missing the attribute [" + AttributeKey.EXIT_CONFIRMATION + "]. The section must have the attribute, [" + AttributeKey.EXIT_CONFIRMATION + "] when the attribute [" + AttributeKey.EXIT_CONFIRMATIONS + "] has been set."));
	}

	/**Validates a section for conflicting children.
	 *
	 * @param	section		The {@code ContentNode} of the section
	 *						being validated.
	 * @return	A {@code Collection} holding a {@code NodeFault} if an object
	 *			bank is combined with a section or item.
	 */
	private static Collection<NodeFault> validateObjectBankConflicts(ContentNode section)
	{
		final Iterable<ContentNode> children = section.getChildren();
		final Collection<NodeFault>	faultList = new ArrayList<>(1);
		boolean objectBankFound = false;
		boolean conflictFound = false;

		for (ContentNode child : children)
		{
			// This compares content type, not node type, so references are classed by what they
			// refer to.
			if (NodeType.OBJECT_BANK.equals(child.getContentType()))
			{
				objectBankFound = true;
			}
			else if (NodeType.SECTION.equals(child.getContentType())
					|| NodeType.ITEM.equals(child.getContentType()))
			{
				conflictFound = true;
			}
		}

		// Banks alone, or sections and items alone, are fine. Only a mix gives a single fault,
		// however many children conflict.
		if (objectBankFound && conflictFound)
		{
			faultList.add(new NodeFault(true, "An object bank or object bank reference may not be combined with an item, item reference, section, or section reference within a single section."));
		}

		return faultList;
	}

	/**Validates a section has an exit confirmation message depending on section.
	 *
	 * @param	section		The {@code ContentNode} of the section being validated.
	 * @return	A {@code Collection} of {@code NodeFault}s.
	 */
	private static Collection<NodeFault> validateSectionExitConfirmationMessage(ContentNode section)
	{
		final Collection<NodeFault>	faultList = new ArrayList<>(1);
		// Only the section's own value is read. A value the section would inherit does not count
		// as set here.
		final Boolean				exitConfirmationAttr = (Boolean)section.getLocalAttribute(AttributeKey.EXIT_CONFIRMATION);

		if (exitConfirmationAttr == null)
			validateNoExitConfirmationAttribute(section, faultList);
		else if (!exitConfirmationAttr)
			validateFalseExitConfirmationAttribute(section, faultList);

		return faultList;
	}
}
