/*
 * For one content node, reads the metadata nodes held under a configured attribute and reports any
 * watched field label that appears on more than one of them. The validator name appears only in
 * fault messages. The watched labels come from the constructor, which rejects duplicates. Checks
 * run only in acceptContent; acceptNode adds nothing.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class MetadataValidator extends BaseNodeValidator
{
   private final Collection<String> fieldLabels = new HashSet<String>();
   private final AttributeKey metadataKey;
   private final String name;

   /**
    * Passes no permitted keys to the base class. Listing a label twice, such as "a", "a", throws
    * IllegalArgumentException.
    */
   public MetadataValidator(String name, AttributeKey metadataKey, String... fieldLabels)
   {
      super();

      Validator.notNull("name", name);
      Validator.notNull("metadataKey", metadataKey);
      Validator.notNull("fieldLabels", fieldLabels);

      this.name = name;
      this.metadataKey = metadataKey;

      for (String fieldLabel: fieldLabels)
      {
         if (!this.fieldLabels.add(fieldLabel))
         {
            throw new IllegalArgumentException("Found duplicate metadata label: " + fieldLabel);
         }
      }
   }

   @Override
   public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
      Validator.notNull("node", node);
      Validator.notNull("dictionary", dictionary);

      List<NodeFault> faults = new ArrayList<NodeFault>();
      Map<String, ContentNode> seenLabels = new HashMap<String, ContentNode>();

      // A node with no metadata under the configured key yields no faults.
      ContentNode [] metadataNodes = (ContentNode [])node.getAttribute(metadataKey);

      if(metadataNodes != null)
      {
         for (ContentNode metadataNode : metadataNodes)
         {
            String fieldLabel = (String) metadataNode.getAttribute(AttributeKey.METADATA_KEY);

            // Labels are compared case-sensitively by the HashSet, and labels outside the watched
            // set are ignored.
            if (fieldLabel != null && fieldLabels.contains(fieldLabel))
            {
               // The first occurrence is recorded and each later one adds a fault, so three nodes
               // labelled "x" give two faults.
               if (seenLabels.containsKey(fieldLabel))
               {
                  StringBuilder buffy = new StringBuilder("Metadata field '");
                  buffy.append(fieldLabel);
                  buffy.append("' is defined more than once on the ");
                  buffy.append(name);
                  buffy.append(" named '");
                  buffy.append(node.getName());
                  buffy.append('\'');
                  faults.add(new NodeFault(true, buffy.toString()));
               }
               else
               {
                  seenLabels.put(fieldLabel, metadataNode);
               }
            }
         }
      }

      return faults.isEmpty() ? BaseNodeValidator.EMPTY_FAULT_LIST : faults.toArray(new NodeFault[faults.size()]);
   }

   @Override
   public NodeFault[] acceptNode(ContentNode node)
   {
      Validator.notNull("node", node);
      return BaseNodeValidator.EMPTY_FAULT_LIST;
   }
}
