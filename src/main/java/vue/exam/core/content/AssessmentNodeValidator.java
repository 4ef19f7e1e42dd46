/*
 * Validates an assessment node against its content dictionary. When a selection node is attached,
 * the validator first runs that node's own type-specific acceptContent. It then checks the
 * pre-selection number against the assessment's child count and the ordering type name against
 * OrderingType. It forbids a delayed ordering when any child has a false keep-together flag, with
 * references resolved through the dictionary before the flag is read. Finally,
 * CommonValidations.validateContentTree runs with a message requiring at least one section, and
 * its faults join the list. acceptNode performs no checks.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AssessmentNodeValidator extends BaseNodeValidator
{
   /**
    * Initializes a {@link AssessmentNodeValidator}.
    */
   public AssessmentNodeValidator()
   {
      super(
            AttributeKey.ALLOW_COMMENTS
         ,  AttributeKey.SCRATCH_PAD_ALLOWED
         ,  AttributeKey.ALLOWED_ELAPSED_TIME_ADJUSTMENT
         ,  AttributeKey.APPLICATION_NAMES
         ,  AttributeKey.APPLICATIONS
         ,  AttributeKey.ASSESSMENT_METADATA
         ,  AttributeKey.AUTO_ADVANCE_DIALOG
         ,  AttributeKey.CHILD_METADATA
         ,  AttributeKey.COMMENT_REVIEWABLE
         ,  AttributeKey.CORRECT_RESPONSE_AVAILABLE
         ,  AttributeKey.CORRECT_RESPONSE_MODE
         ,  AttributeKey.DEDUCT_OVERTIME_FROM_SECTION
         ,  AttributeKey.DEFAULT_HOTKEYS_ENABLED
         ,  AttributeKey.DELIVERY_HISTORY_ENABLED
         ,  AttributeKey.DURATION
         ,  AttributeKey.DURATION_ADJUSTMENT_RATIO
         ,  AttributeKey.DURATION_EVENTS
         ,  AttributeKey.END_ASSESSMENT
         ,  AttributeKey.END_ASSESSMENT_RESUMABLE
         ,  AttributeKey.EVALUATOR
         ,  AttributeKey.EXPECT_NEXT_ASSESSMENT
         ,  AttributeKey.EXPOSURE_CONTROLLED
         ,  AttributeKey.INPUT_DISABLED
         ,  AttributeKey.IS_CORRECT_AVAILABLE
         ,  AttributeKey.MAX_ADJUSTED_DURATION
         ,  AttributeKey.MAX_SELECT_COUNT
         ,  AttributeKey.MIN_ADJUSTED_DURATION
         ,  AttributeKey.MODE_OF_NAVIGATION
         ,  AttributeKey.NO_RESPONSE_CONFIRMATION
         ,  AttributeKey.PRESENTATIONAL
         ,  AttributeKey.PREVIOUS_NAVIGATION_AVAILABLE
         ,  AttributeKey.PREVIOUS_SECTION_NAVIGATION_AVAILABLE
         ,  AttributeKey.PRINT
         ,  AttributeKey.RECORD_OUTCOME
         ,  AttributeKey.REPORTING_GROUPS
         ,  AttributeKey.RESPONSE_CONFIRMATION
         ,  AttributeKey.RESPONSE_MATERIAL_SELECTABLE
         ,  AttributeKey.RESPONSE_REQUIRED
         ,  AttributeKey.REVIEW_POINTS
         ,  AttributeKey.REVIEWABLE
         ,  AttributeKey.RUBRICS
         ,  AttributeKey.SELECTION
         ,  AttributeKey.SHOW_ITEM_IDENTIFIER
         ,  AttributeKey.SOLUTION_AVAILABLE
         ,  AttributeKey.STATIC_CARDINAL
         ,  AttributeKey.SYMBOL_PICKER_ENABLED
         ,  AttributeKey.TEXT_FIND_ENABLED
         ,  AttributeKey.TEXT_HIGHLIGHTING_ENABLED
         ,  AttributeKey.TEXT_STRIKETHROUGH_ENABLED
         ,  AttributeKey.TITLE
         ,  AttributeKey.VIEW_EXHIBITS_COMPLETELY
         ,  AttributeKey.VIEW_ITEM_COMPLETELY
         ,  AttributeKey.VIEW_MODE
         ,  AttributeKey.WINDOW_MANAGER_ALLOWED
      );
   }

   /** {@inheritDoc} */
   @Override 
   public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
      if(node == null)       throw new IllegalArgumentException("Null: node");
      if(dictionary == null) throw new IllegalArgumentException("Null: dictionary");
      
      // The capacity is only a size hint taken from the permitted key count; the list grows as
      // needed.
      final List<NodeFault> faults = new ArrayList<NodeFault>(this.getPermittedKeys().size());
      
      // The selection attribute holds a ContentNode of its own. When it is absent, every
      // selection-based check below is skipped.
      ContentNode selection = (ContentNode)node.getAttribute(AttributeKey.SELECTION);
      
      if(selection != null)
      {
         // Run the selection node's own acceptContent checks
         faults.addAll(Arrays.asList(selection.getType().acceptContent(selection, dictionary)));
         
         // When no pre-selection number is set, the child-count check does not apply.
         Integer preSelectionNumber = (Integer)selection.getAttribute(AttributeKey.PRE_SELECTION_NUMBER);
         
         // A pre-selection number of 5 on a node with 3 children is reported; a value of 3 or
         // fewer passes.
         if(preSelectionNumber != null && preSelectionNumber > node.childCount())
         {
            StringBuilder msg = new StringBuilder("A value of ");
            msg.append(preSelectionNumber).append(" was specified for the ").append(AttributeKey.PRE_SELECTION_NUMBER.getLabel());
            msg.append(" on section ").append(node.getName()).append(", whereas ").append(node.getName());
            msg.append(" has only ").append(node.childCount()).append(" children; ");
            msg.append("the value specified for the ").append(AttributeKey.PRE_SELECTION_NUMBER.getLabel());
            msg.append(" may not be greater than the number of children for the section on which it is specified.");
            
            faults.add(new NodeFault(true, true, msg.toString()));
         }
         
         String orderingName = (String)selection.getAttribute(AttributeKey.ORDERING_TYPE);
         // A name that OrderingType does not recognize yields null. A null name is not a fault but
         // an unknown name is, and in both cases the delayed-ordering check is skipped.
         OrderingType orderingType = OrderingType.orderingTypeFromString(orderingName);
         
         if(orderingName != null && orderingType == null)
            faults.add(new NodeFault(true, "Encountered ordering type not registered with OrderingType: " + orderingName));
         
         // Because && short-circuits, hasCollapsibleChild and its dictionary lookups run only for
         // delayed ordering types.
         if(orderingType != null && orderingType.isDelayedOrdering() && hasCollapsibleChild(node, dictionary))
         {
            faults.add(new NodeFault(true, true, "Section with a delayed ordering type (" + orderingType.getName() + ") cannot have child section with a false value for its " + AttributeKey.KEEP_TOGETHER.getLabel() + " attribute"));
         }
      }
      
      // This check runs whether or not a selection exists, and passes NodeType.SECTION along with
      // the message used when no section or section reference is found.
      faults.addAll(CommonValidations.validateContentTree(node,
         "The assessment must define at least one section or section reference element",
         NodeType.SECTION));
         
      return faults.toArray(EMPTY_FAULT_LIST);
   }

   
   /** {@inheritDoc} */
   @Override 
   public NodeFault[] acceptNode(ContentNode node)
   {
      if(node == null) throw new IllegalArgumentException("Null: node");
      return EMPTY_FAULT_LIST;
   }   
   
   /**
    * Returns true at the first child whose keep-together flag is false and stops scanning there; a
    * node with no children gives false.
    */
   private static boolean hasCollapsibleChild(ContentNode node, ContentDictionary dictionary)
   {
      boolean hasCollapsibleChild = false;
      
      Iterator<ContentNode> childIterator = node.childIterator();
      while(childIterator.hasNext())
      {
         ContentNode child = childIterator.next();
         
         // A reference child is replaced by the node the dictionary resolves it to, so the flag is
         // read from the referenced content.
         if(NodeType.REFERENCE.equals(child.getType()))
         {
            child = dictionary.lookup(child);
         }
         
         // The attribute is unboxed from Boolean, so each child checked must hold a Boolean value
         // for it.
         if(!(Boolean)child.getAttribute(AttributeKey.KEEP_TOGETHER))
         {
            hasCollapsibleChild = true;
            break;
         }
      }
      
      return hasCollapsibleChild;
   }
   
   /** {@inheritDoc} */
   @Override 
   public boolean translateOnLoad()
   {
      return true;
   }
}
