/*
 * Checks an arithmetic node's operands, rounding mode, operator and precision against one another
 * and returns every problem found. validateOperands parses each operand and also collects the
 * decimal ones. The rounding mode string is mapped to a RoundingMode. When that mode is
 * UNNECESSARY, both the operator and the collected decimals are checked, because either may need
 * rounding. A divide with no precision or a zero precision produces a fault whose first flag is
 * false, unlike the other faults. acceptContent simply delegates to acceptNode.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates {@link NodeType#ARITHMETIC} nodes.
 */
public class ArithmeticValidator extends BaseNodeValidator
{
   /**
    * This is an optional prefix on rounding mode names, so ROUND_HALF_UP and HALF_UP name the same
    * mode.
    */
   private static final String PREFIX = "ROUND_";

   /**
    * Constructs a {@link ArithmeticValidator}.
    */
   public ArithmeticValidator()
   {
      super();
   }

   /**
    * Pattern to recognize a variable expression <tt>${ &lt;varname> }</tt>
    */
   private static final Pattern variablePattern = Pattern.compile("^\\s*\\$\\{.*?}\\s*$");
   
   /** {@inheritDoc} */
   @Override public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
   {
       return this.acceptNode(node);
   }

   
   /** {@inheritDoc} */
   @Override public NodeFault[] acceptNode(ContentNode node)
   {
      Validator.notNull("node", node);

      String roundingMode = (String) node.getAttribute(AttributeKey.ROUNDING_MODE);

      List<NodeFault> faults = new ArrayList<NodeFault>();
      
      List<String> operands = (List<String>) node.getAttribute(AttributeKey.OPERANDS);
      
      List<String> decimals = new ArrayList<String>();

      // This call also fills decimals, which the UNNECESSARY check below reads, so it must run
      // first.
      faults.addAll(validateOperands(operands, decimals));
         
      // A missing attribute maps to HALF_UP, so null here means only that the string was not
      // recognized.
      RoundingMode mode = this.roundingModeFromString(roundingMode);
      
      String operation = (String) node.getAttribute(AttributeKey.OPERATOR);

      if(mode == null)
      {
         faults.add(new NodeFault(true, true, this.buildPermissibleRoundingModeMessage(roundingMode)));
      }
      else if(RoundingMode.UNNECESSARY.equals(mode))
      {
         String prefix = "A rounding mode other than [ROUND_UNNECESSARY] must be used ";
         if(this.requiresRounding(operation))
         {
            faults.add(new NodeFault(true, true, prefix + "with the [" + operation + "] operator"));
         }
         
         if(decimals.size() > 0)
         {
            StringBuilder msg = new StringBuilder(prefix);
            msg.append("because some of the operands specified were found to be decimals [");
            for(String operand : decimals)
            {
               msg.append(operand).append(", ");
            }
            // Replaces the trailing comma and space with the closing bracket; operands 1.5 and
            // 2.25 give "... decimals [1.5, 2.25]".
            msg.replace(msg.length() - 2, msg.length(), "]");
            faults.add(new NodeFault(true, true, msg.toString()));
         }
      }
      
      
      // The operator is matched after trimming and without regard to case, so " Divide " counts as
      // a divide.
      if("divide".equalsIgnoreCase(operation.trim()))
      {

         Integer precision = (Integer) node.getAttribute(AttributeKey.PRECISION);

         // An absent precision and a precision of zero produce the same fault, with different
         // wording.
         if(precision == null || precision.equals(0))
         {
            StringBuilder msg = new StringBuilder(precision == null ? 
               "No precision was specified (this defaults to zero) " 
               : "A precision of zero was specified");
            msg.append(" when dividing.");
            faults.add(new NodeFault(false, true, msg.toString()));
            
         }
      }
      
      
      return faults.toArray(new NodeFault[faults.size()]);
   }


   private String buildPermissibleRoundingModeMessage(String modeFound)
   {
      StringBuilder sb = new StringBuilder("Rounding mode [");
      sb.append(modeFound).append("] does not match one of [");
      String separator = ", ";
      for(RoundingMode mode : RoundingMode.values())
      {
         String roundMode = mode.toString();
         // Each mode is listed twice, bare and prefixed, e.g. "UP, ROUND_UP, DOWN, ROUND_DOWN",
         // matching both spellings that roundingModeFromString accepts.
         sb.append(roundMode).append(separator).append(PREFIX).append(roundMode).append(separator);
      }
      // Removes the final separator and closes the list with a bracket.
      sb.replace(sb.length() - separator.length(), sb.length(), "]");
      
      return sb.toString();
   }


   private boolean requiresRounding(String operation)
   {
      String op = operation.trim();
      
      return "multiply".equalsIgnoreCase(op) || "divide".equalsIgnoreCase(op);
   }


   private RoundingMode roundingModeFromString(String mode)
   {
      if(mode == null)
         // Default rounding mode if one not specified.
      { return RoundingMode.HALF_UP; }

      // The string is trimmed, upper-cased and stripped of every ROUND_ before it is compared with
      // the enum names. So " round_half_even " resolves to HALF_EVEN, and text with no match
      // returns null.
      String roundingMode = mode.trim().toUpperCase().replace(PREFIX, "");
      
      for(RoundingMode modeEnum : RoundingMode.values())
      {
         if(modeEnum.toString().equals(roundingMode))
         {
            return modeEnum;
         }
      }
      
      return null;
   }


   private Collection<NodeFault> validateOperands(Iterable<String> operands, Collection<String> decimals)
   {
      List<NodeFault> faults = new ArrayList<NodeFault>();
      
      Matcher matcher = variablePattern.matcher("");

      for(String operand : operands)
      {
         boolean isVariable, isNumber;

         // One Matcher is reused for all operands, and reset(operand) rebinds it. matches()
         // requires the whole string to be a single ${...} reference with optional surrounding
         // whitespace, e.g. "  ${score} ".
         isVariable = matcher.reset().usePattern(variablePattern).reset(operand).matches();

         try
         {
            new BigDecimal(operand.trim());
            // BigDecimal accepts exponent forms such as 1E3, so they are excluded here. Because
            // 1E3 is neither a number nor a variable, it then gets a fault.
            isNumber = (!operand.toLowerCase().contains("e"));   // exponent notation ("e" or "E") is not accepted.
         }
         catch(NumberFormatException nfe)
         {
            isNumber = false;
         }

         if(isNumber)
         {
            // Any decimal point marks the operand as a decimal, even in 2.0; this matters only
            // when the mode is UNNECESSARY.
            if(operand.indexOf('.') >= 0)
            {
               decimals.add(operand);
            }
         }
         else if(!isVariable)
         {
            StringBuilder msg = new StringBuilder("Operand [");
            msg.append(operand).append("] is neither a variable reference nor a properly formatted number");
            faults.add(new NodeFault(true, true, msg.toString()));
         }
      }
      
      return faults;
   }
}
