/*
 * Checks that each array-valued attribute among the permitted keys holds at least a minimum number
 * of elements. The constructor fixes the keys and the minimum. acceptNode applies the check, and
 * acceptContent only adds null checks before delegating to it.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MinimumArrayElementsValidator extends BaseNodeValidator
{
   private final int minElements;

   public MinimumArrayElementsValidator(int minElements, AttributeKey... permitted)
   {
      super(permitted);

      // Zero is allowed and makes every present array pass.
      Validator.notNegative("minElements", minElements);

      for (AttributeKey key: permitted)
      {
         // Every permitted key must declare an array value type, because acceptNode casts each
         // value to Object[].
         if (key.getValueType().isArray() == false)
            throw new IllegalArgumentException("Attribute key value type must be an array. " + key);
      }

      this.minElements = minElements;
   }

   @Override
   public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
      Validator.notNull("node", node);
      Validator.notNull("dictionary", dictionary);
      return acceptNode(node);
   }

   @Override
   public NodeFault[] acceptNode(ContentNode node)
   {
      Validator.notNull("node", node);

      Set<AttributeKey> keys = getPermittedKeys();
      List<NodeFault> faults = new ArrayList<NodeFault>(keys.size());

      for (AttributeKey key: keys)
      {
         Object [] array = (Object [])node.getAttribute(key);

         // An attribute that is not set is not a fault. With a minimum of 2, an array of length 1
         // gives one fault naming its key.
         if (array != null && array.length < minElements)
         {
            faults.add(new NodeFault(true, true, minElements + " or more elements" +
               " are required for the " + key.toString() + " Attribute."));
         }
      }

      return faults.toArray(EMPTY_FAULT_LIST);
   }
}
