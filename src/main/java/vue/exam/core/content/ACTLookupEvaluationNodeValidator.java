/*
 * Validates a lookup evaluation node. Of its three permitted attributes, the lookup table and the
 * input variable name must be set locally, while the lookup transformation is skipped entirely.
 * The lookup table is replaced on the node by convertMap's Integer-to-Integer result. The input
 * variable name must be a non-empty String. Faults are collected into one list, and acceptNode
 * performs no checks.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public final class ACTLookupEvaluationNodeValidator extends BaseNodeValidator
{

   public ACTLookupEvaluationNodeValidator()
   {
      super(
              AttributeKey.LOOKUP_TABLE
         ,    AttributeKey.INPUT_VARNAME
         ,    AttributeKey.LOOKUP_TRANSFORMATION    
      );
   }

   @Override
   public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
      if(node == null)       throw new IllegalArgumentException("Null: node");
      if(dictionary == null) throw new IllegalArgumentException("Null: dictionary");
 
      //this is where we assert that the node is coherent by *itself*
      final List<NodeFault> faults = new ArrayList<NodeFault>();
      for(final AttributeKey key: this.getPermittedKeys())
      {
         // the lookup transformation is optional and not validated
         if(key.equals(AttributeKey.LOOKUP_TRANSFORMATION))
            continue;
         final Object value = node.getLocalAttribute(key);
         if(value == null)
         {
            faults.add(new NodeFault(true, "missing required processing parameter " + key.toString()));
         }
         else
         {
            if(key.equals(AttributeKey.LOOKUP_TABLE))
            {
               // The converted map is written back, so the node holds the Integer form after
               // validation.
               node.setAttribute(key, this.convertMap((Map<?, ?>)value, Integer.class,
                  Integer.class, faults, key.toString()));
            }
            else if(key.equals(AttributeKey.INPUT_VARNAME))
            {
               // A non-String value such as the Integer 5 gets a fault quoting its toString. An
               // empty String gets a different fault. A whitespace-only name passes, because only
               // its length is checked.
               if(value instanceof String)
               {
                  if(((String)value).length() == 0)
                  {
                     faults.add(new NodeFault(true, key.toString() + " cannot be empty"));
                  }
               }
               else
               {
                  faults.add(new NodeFault(true, key.toString() + " must be a string, found " + value.toString()));
               }
            }
         }
      }
     
      return faults.toArray(EMPTY_FAULT_LIST);
   }

   
   @Override public NodeFault[] acceptNode(ContentNode node)
   {
      if(node == null) throw new IllegalArgumentException("Null: node");
      return EMPTY_FAULT_LIST;
   }

 
   @Override public boolean translateOnLoad()
   {
      return true;
   }


}
