package vue.exam.core.content;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Validates that either all, or none, of the defined attributes are defined on 
 * {@link vue.exam.core.content.ContentNode}s to which the validator is applied.
 */
public class AllOrNothingAttributeValidator extends BaseNodeValidator
{
   /**
    * Initializes a new {@link AllOrNothingAttributeValidator}.
    * 
    * @param attributes Sequence of attribute keys that must all be defined or none defined.
    */
   public AllOrNothingAttributeValidator(AttributeKey... attributes)
   {
      // The given keys form a group whose members must be set all together or not at all.
      super(attributes);
   }

   
   /** {@inheritDoc} */
   @Override public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
      return acceptNode(node);
   }

   /** {@inheritDoc} */
   @Override public NodeFault[] acceptNode(ContentNode node)
   {
      // Assumes the returned key set is a copy, since it is trimmed below to build the message.
      Set<?> attributes = node.getAttributeMap().keySet();
      Collection<AttributeKey> intersection = new HashSet<AttributeKey>(this.getPermittedKeys());
      // retainAll returns true when something was dropped, so the node lacks some keys; together
      // with a non-empty result, the group is only partly set.
      boolean changed = intersection.retainAll(attributes);
      
      if(changed && !intersection.isEmpty())
      {
         // Keeps only the group keys actually on the node, so the message names just those.
         attributes.retainAll(this.getPermittedKeys());  // just want to report the particular keys on this node that caused the exception.
         return new NodeFault[] { new NodeFault(true, String.format("Some attributes were defined %s where either all or none of %s must be defined.", attributes, this.getPermittedKeys())) };         
      }
      
      return EMPTY_FAULT_LIST;
   }
}
