/*
 * Validates an adaptive section evaluation node in two passes. The first pass requires each of the
 * seven permitted attributes to be set locally. It replaces the theta list and the two conversion
 * maps with what convertList and convertMap return: a Double list, a Double-to-Double map and an
 * Integer-to-Integer map. If any attribute was missing, the second pass is skipped. Otherwise it
 * checks that the initial and section theta ranges are ordered and that both initial bounds appear
 * in the theta list. It also checks that the scaled conversion map has a key for every integer
 * from zero up to the rounded maximum value of the theta conversion map.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * {@link ContentNode} validator for {@link NodeType#ACT_ADAPTIVE_SECTION_EVALUATION} nodes.
 */
public final class ACTAdaptiveSectionEvaluationNodeValidator extends BaseNodeValidator
{

   /**
    * Initializes a {@link ACTAdaptiveSectionEvaluationNodeValidator}.
    */
   public ACTAdaptiveSectionEvaluationNodeValidator()
   {
      // These keys drive the loop in acceptContent, so every one of them is required; none is
      // optional.
      super(
            AttributeKey.MIN_INITIAL_THETA                  //starting theta score
         ,  AttributeKey.MAX_INITIAL_THETA                   //upper limit on theta score start
         ,  AttributeKey.MIN_SECTION_THETA                   //min term theta
         ,  AttributeKey.MAX_SECTION_THETA                   //max term theta
         ,  AttributeKey.THETA_CONVERSION_MAP
         ,  AttributeKey.SCALED_CONVERSION_MAP
         ,  AttributeKey.THETAS                              //The base list of possible theta scores
      );
   }

   /** {@inheritDoc} */
   @Override 
   public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
      if(node == null)       throw new IllegalArgumentException("Null: node");
      if(dictionary == null) throw new IllegalArgumentException("Null: dictionary");
      //this is where we assert that the node is coherent by *itself*
      final List<NodeFault> faults = new ArrayList<NodeFault>();
      // Tracks whether any attribute was absent, so the cross-checks below never read a missing
      // value.
      boolean missing = false;
      
      for(final AttributeKey key: this.getPermittedKeys())
      {
         final Object value = node.getLocalAttribute(key);
         if(value == null)
         {
            faults.add(new NodeFault(true, "missing required processing parameter " + key.toString()));
            missing = true;
         }
         else
         {
            // Only the list and the two maps are converted and written back; the four theta bounds
            // are read later as they are stored.
            if(key.equals(AttributeKey.THETAS))
            {
               node.setAttribute(key, this.convertList((List<?>)value, Double.class, faults, key.toString()));
            }
            else if(key.equals(AttributeKey.THETA_CONVERSION_MAP))
            {
               node.setAttribute(key, this.convertMap((Map<?, ?>)value, Double.class, Double.class, faults, key.toString()));
            }
            else if(key.equals(AttributeKey.SCALED_CONVERSION_MAP))
            {
               node.setAttribute(key, this.convertMap((Map<?, ?>)value, Integer.class, Integer.class, faults, key.toString()));
            }
            
         }
      }
      
      // A missing attribute has already been recorded as a fault, so the checks below are skipped.
      if(missing)
      {
         return faults.toArray(EMPTY_FAULT_LIST);
      }
      
      // These casts assume every attribute held the right type.
      final double minInitialTheta = (Double)node.getAttribute(AttributeKey.MIN_INITIAL_THETA);
      // The values are read back through getAttribute after the conversions above, so the list and
      // maps here are the converted forms.
      final double maxInitialTheta = (Double)node.getAttribute(AttributeKey.MAX_INITIAL_THETA);
      final double minSectionTheta = (Double)node.getAttribute(AttributeKey.MIN_SECTION_THETA);
      final double maxSectionTheta = (Double)node.getAttribute(AttributeKey.MAX_SECTION_THETA);
      final Collection<?> thetas = (List<?>)node.getAttribute(AttributeKey.THETAS);
      final Map<?,?> thetaConversionMap = (Map<?, ?>)node.getAttribute(AttributeKey.THETA_CONVERSION_MAP);
      final Map<?,?> scaledConversionMap = (Map<?, ?>)node.getAttribute(AttributeKey.SCALED_CONVERSION_MAP);
      
      // Equal bounds pass; only a maximum strictly below the minimum is reported, e.g. min 1.0 and
      // max 0.5.
      if(maxInitialTheta < minInitialTheta)
      {
         faults.add(new NodeFault(true, "Max Initial Theta of " + maxInitialTheta 
               + " is less than Min Initial Theta of " + minInitialTheta + '.'));
      }
      
      if(maxSectionTheta < minSectionTheta)
      {
         faults.add(new NodeFault(true, "Max Section Theta of " + maxSectionTheta 
               + " is less than Min Section Theta of " + minSectionTheta + '.'));
      }
      
      if(thetas.isEmpty())
      {
         faults.add(new NodeFault(true, "The theta list cannot be empty"));
      }
      
      // contains relies on Double.equals, so the bound must match a list entry exactly: with
      // thetas [-2.0, 0.0, 2.0], a bound of 0.0 passes but 0.5 is reported.
      if(!thetas.contains(minInitialTheta))
      {
         faults.add(new NodeFault(true, "Min Initial Theta of " + minInitialTheta 
               + " must be in the list of thetas"));
      }
      
      if(!thetas.contains(maxInitialTheta))
      {
         faults.add(new NodeFault(true, "Max Initial Theta of " + maxInitialTheta
               + " must be in the list of thetas"));
      }
      
      // Finds the largest value in the theta conversion map. An empty map leaves maxUTS at
      // Double.MIN_VALUE, the smallest positive double, which rounds to 0 below.
      double maxUTS = Double.MIN_VALUE;
      for (final Object value : thetaConversionMap.values()) 
      {
         maxUTS = Math.max(maxUTS, (Double)value);
      }
      
      // Math.round returns a long, which is cast to int. A maximum of 35.6 becomes 36 and 35.4
      // becomes 35. The boxed Integer must then be a key of the scaled map, whose keys convertMap
      // made Integers.
      int roundedUTS = (int)Math.round(maxUTS);
      if(!scaledConversionMap.containsKey(roundedUTS))
      {
         faults.add(new NodeFault(true, "The theta conversion table defines a Max Unadjusted true score of " 
               + maxUTS + " so the scaled conversion map must list a theta value of " + roundedUTS));
      }
      
      // Checks keys 0 through roundedUTS - 1 and adds one fault per absent key; the top key was
      // checked above. For example, with roundedUTS 36 and only key 12 missing, a single fault
      // names 12.
      for(int i = 0; i < roundedUTS; ++i)
      {
         if(!scaledConversionMap.containsKey(i))
         {
            faults.add(new NodeFault(true
               , i + " is not present in the score conversion table."
               + "The theta conversion table defines a Max Unadjusted true score of "
               + maxUTS + " so the scaled conversion map must list theta values from zero to " 
               + roundedUTS + '.'));
         }
      }
      
      // All range, membership and coverage faults are returned together rather than stopping at
      // the first.
      return faults.toArray(EMPTY_FAULT_LIST);
   }

   
   /** {@inheritDoc} */
   @Override public NodeFault[] acceptNode(ContentNode node)
   {
      if(node == null) throw new IllegalArgumentException("Null: node");
      return EMPTY_FAULT_LIST;
   }   

   
   /** {@inheritDoc} */
   @Override public boolean translateOnLoad()
   {
      return true;
   }
}
