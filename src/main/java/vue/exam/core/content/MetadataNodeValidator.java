/*
 * Validates one metadata node: a field name and at least one value in string, double, integer,
 * list or map form. For some known field names it also checks the value's form. acceptAttribute
 * checks a single attribute as it is set. acceptNode checks the whole node and, for numeric
 * fields, converts a valid string value into the typed attribute, so it changes the node as it
 * validates. acceptContent checks its arguments for null and delegates to acceptNode.
 */
package vue.exam.core.content;

import com.dorlera.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MetadataNodeValidator extends BaseNodeValidator
{
   /**
    * Passes the seven metadata attribute keys to the base class as the permitted keys, which
    * getPermittedKeys later returns.
    */
   public MetadataNodeValidator()
   {
      super
      (
         AttributeKey.METADATA_KEY,
         AttributeKey.METADATA_REFKEY,
         AttributeKey.METADATA_VALUE,
         AttributeKey.METADATA_VALUEDBL,
         AttributeKey.METADATA_VALUEINT,
         AttributeKey.METADATA_VALUELIST,
         AttributeKey.METADATA_VALUEMAP
      );
   }

   public NodeFault[] acceptAttribute(ContentNode node, AttributeKey key, Object value)
   {
      // The initial capacity is only a sizing hint; the list grows if more faults arrive.
      List<NodeFault> faults = new ArrayList<NodeFault>(this.getPermittedKeys().size());

      // Base-class faults come first, so the field-name fault below is appended after them.
      List<NodeFault> baseFaults =
         Arrays.asList(super.acceptAttribute(node, key, value));

      faults.addAll(baseFaults);

      // A null, a non-String or an empty string all fail here, since instanceof is false for null.
      if ((key == AttributeKey.METADATA_KEY) &&
         ((value instanceof String == false) || StringUtil.isEmpty((String)value)))
      {
         faults.add(new NodeFault(true, "Metadata field name must be a non-empty string."));
      }

      return faults.toArray(BaseNodeValidator.EMPTY_FAULT_LIST);
   }

   @Override
   public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
      // The dictionary is only checked for null; validation never uses it.
      if (node == null)
         throw new IllegalArgumentException("Null: node");

      if (dictionary == null)
         throw new IllegalArgumentException("Null: dictionary");

      return acceptNode(node);
   }

   @Override
   public NodeFault[] acceptNode(ContentNode node)
   {
      if (node == null)
         throw new IllegalArgumentException("Null: node");

      List<NodeFault> faults = new ArrayList<NodeFault>(10);

      // Attributes are read with getLocalAttribute, so only values set on this node itself are
      // examined.
      String key = (String)node.getLocalAttribute(AttributeKey.METADATA_KEY);
      String value = (String)node.getLocalAttribute(AttributeKey.METADATA_VALUE);
      Map valueMap = (Map)node.getLocalAttribute(AttributeKey.METADATA_VALUEMAP);
      List valueList = (List)node.getLocalAttribute(AttributeKey.METADATA_VALUELIST);
      Double valueDbl = (Double)node.getLocalAttribute(AttributeKey.METADATA_VALUEDBL);
      Integer valueInt = (Integer)node.getLocalAttribute(AttributeKey.METADATA_VALUEINT);

      if (key == null)
      {
         faults.add(new NodeFault(true, "Metadata field name required."));
      }


      boolean valueExists = true;

      // An empty string, map or list counts as absent. For example, a node with only an empty
      // value string and an empty list gets the "value required" fault and skips the
      // field-specific checks.
      if (StringUtil.isEmpty(value) &&
         (valueMap == null || valueMap.isEmpty()) &&
         (valueList == null || valueList.isEmpty()) &&
         valueDbl == null && valueInt == null)
      {
         faults.add(new NodeFault(true, "Metadata value required."));
         valueExists = false;

      }

      // Field names are matched case-insensitively; any other name passes with only the presence
      // checks above.
      if (key != null && valueExists)
      {
         if ("qmd_itemtype".equalsIgnoreCase(key))
         {
            // Only the string value is examined, so a field given only as a map or list has a null
            // value here and gets the fault.
            if (value == null ||
               "Exhibit".equalsIgnoreCase(value) == false &&
               "Essay".equalsIgnoreCase(value) == false &&
               "IndependentMultipleChoice".equalsIgnoreCase(value) == false
               )
               faults.add(new NodeFault(true, "Invalid value for " + key + " metadata field: " + value));
         }

         else if ("pearsonvue_IRTa".equalsIgnoreCase(key) ||
            "pearsonvue_IRTb".equalsIgnoreCase(key) ||
            "pearsonvue_IRTc".equalsIgnoreCase(key))
         {
            try
            {
               // An empty string is skipped; the double attribute may already hold the number, for
               // example from an earlier pass that removed the string.
               if (!StringUtil.isEmpty(value))
               {
                  Double dbl = new Double(value);

                  // For "0.75" this stores the Double 0.75 and drops the string, so a later pass
                  // sees only the double attribute.
                  node.setAttribute(AttributeKey.METADATA_VALUEDBL, dbl);
                  node.removeAttribute(AttributeKey.METADATA_VALUE);
               }
            }
            catch (NumberFormatException nfe)
            {
               faults.add(new NodeFault(true, "Invalid value for " + key + " metadata field: " + value + " - must be a number"));
            }
         }

         else if ("pearsonvue_actminimization".equalsIgnoreCase(key))
         {
            // Only a HashMap is accepted; any other Map implementation or a missing map gets the
            // fault.
            if (valueMap != null && (valueMap instanceof HashMap))
            {
               // The map is handed to convertMap with Double as both key and value type, together
               // with the fault list and the field name. Whatever convertMap returns replaces the
               // map on the node.
               valueMap = convertMap(valueMap, Double.class, Double.class, faults,
                  key);

               node.setAttribute(AttributeKey.METADATA_VALUEMAP, valueMap);
            }

            else
            {
               faults.add(new NodeFault(true, "Invalid value for " + key + " metadata field - must be a pearsonvue:map"));
            }
         }

         else if ("pearsonvue_enemylist".equalsIgnoreCase(key))
         {
            // Only an ArrayList is accepted; another List implementation is reported the same way
            // as a missing list.
            if (valueList == null || (valueList instanceof ArrayList) == false)
            {
               faults.add(new NodeFault(true, "Invalid value for " + key + " metadata field - must be a pearsonvue:list"));
            }
         }

         else if ("pearsonvue_rndweightfactor".equalsIgnoreCase(key))
         {
            try
            {
               if (!StringUtil.isEmpty(value))
               {
                  // Parsing "5" stores the Integer 5 and removes the string. "0" or "-3" parse but
                  // fail the positive test, and "2.5" or "abc" throw and reach the catch below.
                  Integer intValue = new Integer(value);

                  if (intValue != null && intValue <= 0)
                  {
                     faults.add(new NodeFault
                        (true, "Invalid value for " + key + " metadata field: " + value +
                           " - must be a positive integer"));
                  }

                  else
                  {
                     node.setAttribute(AttributeKey.METADATA_VALUEINT, intValue);
                     node.removeAttribute(AttributeKey.METADATA_VALUE);
                  }
               }
            }
            catch (NumberFormatException nfe)
            {
               faults.add(new NodeFault
                  (true, "Invalid value for " + key + " metadata field: " + value +
                     " - must be a positive integer"));
            }
         }
      }


      return faults.toArray(BaseNodeValidator.EMPTY_FAULT_LIST);
   }
}
