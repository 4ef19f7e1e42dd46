/*
 * Validates a multiple-choice item in acceptContent, which works on the whole item node and its
 * response option nodes. It requires at least one response. Across the responses it checks that
 * hot keys are used by all or by none and are not repeated, and that response names are unique
 * ignoring case. It then checks the minimum and maximum response counts against the single- or
 * multiple-select flag and the number of responses, the weight-distribution value, and the pairing
 * of the choice-button and focus flags. Every problem is collected as a fault rather than stopping
 * at the first; acceptNode reports nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.StringUtil;
import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class MultipleChoiceItemNodeValidator extends BaseNodeValidator
{
   /**
    * Kept lower-case because the attribute value is lowercased before lookup, so "Left" matches
    * "left".
    */
   private final static Collection<String> VALID_CHOICE_ALIGN = Collections.unmodifiableCollection(
      new HashSet<String>(
         Arrays.asList("left", "right", "leading", "trailing")
      )
   );

   /**
    * The ten keys passed to the base class are the item attributes this validator permits.
    */
   public MultipleChoiceItemNodeValidator()
   {
      super
      (
         AttributeKey.WEIGHT_DISTRIBUTION,
         AttributeKey.IS_MULTIPLE_RESPONSE,
         AttributeKey.MAX_RESPONSES,
         AttributeKey.MIN_RESPONSES,
         AttributeKey.REQUIRED_INDICATOR_INDEX,
         AttributeKey.RESPONSES,
         AttributeKey.RESPONSES_IN_ORIGINAL_ORDER,
         AttributeKey.RESPONSE_TYPE,
         AttributeKey.SHOW_CHOICE_BUTTON,
         AttributeKey.ALLOW_CHOICE_FOCUS
      );
   }

   public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
      Validator.notNull("node", node);
      Validator.notNull("dictionary", dictionary);

      List<NodeFault> faults = new ArrayList<NodeFault>(10);

      // Multiple choice items must have at least one valid response
      //
      ContentNode [] responses = (ContentNode [])node.getAttribute(AttributeKey.RESPONSES);

      // A missing and an empty response array both give this fault; only a non-null array is
      // scanned below.
      if(responses == null || responses.length == 0)
      {
         faults.add(new NodeFault(true, "item " + node.getName() +
            " requires at least one response option."));
      }

      if(responses != null)
      {
         Collection<Object> hotkeyValues = new LinkedHashSet<Object>(responses.length);

         /**
          * In a single response, either we use hotkeys or we don't, can't be
          * a mix.  In addition, if we do use them, they must be unique.
          */
         boolean foundNull = false;
         boolean foundNotNull = false;

         List<String> responseIdents = new ArrayList<String>();

         for(ContentNode responseNode: responses)
         {
            Object hkAttributeValue = responseNode.getAttribute(AttributeKey.HOT_KEY);
            // The two flags are sticky, so the mix fault fires from the first response that
            // completes a mix of set and unset hot keys.
            if(hkAttributeValue == null)
               foundNull = true;
            else
               foundNotNull = true;

            if(foundNull && foundNotNull)
            {
               faults.add(new NodeFault(true, true,
                  "For a single response, either all response options must " +
                     "have a hotkey specified, or none may"));
            }

            // Unset hot keys are also added to the set but never counted as repeats, because of
            // the null test here.
            if (hkAttributeValue != null && hotkeyValues.contains(hkAttributeValue))
            {
               faults.add(new NodeFault(true, true,
                  "Hot key specified must be unique for a given page."));
            }

            hotkeyValues.add(hkAttributeValue);

            String responseIdent = responseNode.getName();
            // Names are stored upper-cased, so "a" and "A" count as duplicate idents.
            if (responseIdents.contains(responseIdent.toUpperCase()))
            {
               faults.add(new NodeFault(true, true,
                  "Duplicate multiple choice response option ident" +
                     " detected: " + responseIdent));
            }

            responseIdents.add(responseIdent.toUpperCase());
         }
      }

      // If attribute minResponses defined, must be positive and less
      // than or equal to the responses size.
      //
      Integer minResponses = (Integer)node.getAttribute(AttributeKey.MIN_RESPONSES);
      Boolean isMultiple = (Boolean)node.getAttribute(AttributeKey.IS_MULTIPLE_RESPONSE);

      if(minResponses != null)
      {
         if(minResponses <= 0)
         {
            faults.add(new NodeFault
            (
              true, "minimum responses must be greater than zero."
            ));
         }

         // Single-select items may not require more than one response.
         if(!isMultiple && minResponses > 1)
         {
            faults.add(new NodeFault
            (
               true,
               "minimum responses may not be greater than one in a single " +
                  "select response."
            ));
         }

         // For example, a minimum of 3 with two response options gives this fault.
         if(responses != null && responses.length < minResponses)
         {
            faults.add(new NodeFault
            (
               true,
               "Nodes of type " + node.getType() + " must have at least " +
                  minResponses + " response options to support the value " +
                  "defined for minimum responses."
            ));
         }
      }

      // If attribute maxResponses defined, must be positive and less than
      // or equal to the responses size.
      //
      Integer maxResponses = (Integer)node.getAttribute(AttributeKey.MAX_RESPONSES);

      if(maxResponses != null)
      {
         if(maxResponses <= 0)
         {
            faults.add(new NodeFault
            (
              true, "maximum responses must be greater than zero."
            ));
         }

         // A multiple-select item needs a maximum of at least 2, while a single-select item may
         // not exceed 1.
         if(isMultiple && maxResponses <= 1)
         {
            faults.add(new NodeFault
            (
               true,
               "maximum responses must greater than one for multiple select " +
                  "response."
            ));
         }

         if(!isMultiple && maxResponses > 1)
         {
            faults.add(new NodeFault
            (
               true,
               "maximum responses may not be greater than one in a single " +
                  "select response."
            ));
         }

         // The maximum, like the minimum, cannot exceed the number of response options: a maximum
         // of 4 with three options gives a fault.
         if(responses != null && responses.length < maxResponses)
         {
            faults.add(new NodeFault
            (
               true,
               "Nodes of type " + node.getType() + " must have at least " +
                  maxResponses + " response options to support the value " +
                  "defined for maximum responses."
            ));
         }

         // This comparison runs only when a maximum is set and the item is multiple-select. For
         // example, a minimum of 3 with a maximum of 2 is reported here.
         if(isMultiple && minResponses != null && minResponses > maxResponses)
         {
            faults.add(new NodeFault
            (
               true,
               "minimum responses may not be larger than maximum responses."
            ));
         }
      }


      String choiceAlign = (String)node.getAttribute(AttributeKey.WEIGHT_DISTRIBUTION);

      // The WEIGHT_DISTRIBUTION value must be present and, ignoring case, one of the four
      // alignment words in VALID_CHOICE_ALIGN.
      if(StringUtil.isEmpty(choiceAlign))
      {
         faults.add(new NodeFault(true, "attribute " +
            AttributeKey.WEIGHT_DISTRIBUTION.getLabel() + " may not null or empty."));
      }
      else if(!VALID_CHOICE_ALIGN.contains(choiceAlign.toLowerCase()))
      {
         faults.add(new NodeFault(true,
            "attribute " + AttributeKey.WEIGHT_DISTRIBUTION.getLabel() +
               " has an invalid value " +
               "Must be one of " + VALID_CHOICE_ALIGN + ".  Specified value was:'" +
               choiceAlign + "'."
         ));
      }

      Boolean showChoiceButton =
         (Boolean)node.getAttribute(AttributeKey.SHOW_CHOICE_BUTTON);

      Boolean acceptFocus =
         (Boolean)node.getAttribute(AttributeKey.ALLOW_CHOICE_FOCUS);

      // Choice focus may be enabled only while the choice button is shown.
      if(!showChoiceButton && acceptFocus)
      {
         faults.add(new NodeFault(true,
            "attribute " +
               AttributeKey.ALLOW_CHOICE_FOCUS.toString() + " may not be true when " +
               AttributeKey.SHOW_CHOICE_BUTTON.toString() + " is false."
         ));
      }

      // The shared empty array is returned when nothing failed; otherwise a new array is sized
      // exactly to the faults.
      return faults.isEmpty() ? BaseNodeValidator.EMPTY_FAULT_LIST :
         faults.toArray(new NodeFault[faults.size()]);

   }

   public NodeFault[] acceptNode(ContentNode node)
   {
      Validator.notNull("node", node);
      return BaseNodeValidator.EMPTY_FAULT_LIST;
   }
}
