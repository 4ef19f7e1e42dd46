/*
 * Checks a response rule set node so that its response actions agree with its declared variables,
 * recording warning faults rather than throwing for content problems. acceptContent delegates to
 * acceptNode, which reads the node's VARIABLES and RESPONSE_CONDITIONS attributes and passes each
 * condition and each of that condition's dimensions to performActionValidations. That method sends
 * vantage evaluation actions to performVantageActionValidations and other actions, except
 * SET_VISIBLE_ACTION, to performVariableValidation. performVariableValidation resolves the named
 * variable with findVariable and, for value-setting actions, hands off to
 * setVarValueMatchesVariableType and testVariableValue. One fault list is passed down through
 * every call and returned as an array at the end.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vue.exam.driver.control.evaluators.VariableType;

/**
 * Validates that Actions referencing variables actually refer to variables 
 * that exist.
 * 
 *
 */
public final class
ResponseRuleSetActionsValidator
    extends
        BaseNodeValidator
{

    /** Default constructor. */
    public
    ResponseRuleSetActionsValidator()
    {
        super();
    }
    
    @Override
	public NodeFault[]
	acceptContent(
		ContentNode 		node,
		ContentDictionary	dictionary)
    {
        // Validation depends only on the node's own attributes, so content validation gives the
        // same faults as node validation.
        return acceptNode(node);
    }

    @Override
	public NodeFault[]
	acceptNode(
		ContentNode	node)
    {
        // Faults from every check are collected before returning, so one call reports all problems
        // rather than stopping at the first.
        List<NodeFault> faults = new ArrayList<NodeFault>();

        ContentNode[] variables =   
	    (ContentNode[]) node.getAttribute(
		    AttributeKey.VARIABLES);
        ContentNode[] conditions =
            (ContentNode[]) node.getAttribute(
                AttributeKey.RESPONSE_CONDITIONS);
        
        // A missing or empty condition list is only a warning, and processing continues so the
        // variable checks below still run.
        if (    conditions == null
        	 || conditions.length < 1)
        {
            faults.add(
            	new NodeFault(
            		true, 	//isWarning
            		true,	//isPossiblyFatal
            		"There must be at least one condition defined for response " +
            			"processing."));
        }

        // Without variables, each action that needs one is reported here, and the per-action
        // lookups below are skipped because there is nothing to look names up in.
        if (    variables == null
        	 || variables.length < 1)
        {
            performEmptyVariableActionValidation(conditions, faults);
        }

        // Both lists must be non-empty for lookups; e.g. one condition with one dimension runs
        // performActionValidations twice, once on the condition and once on the dimension.
        if (    conditions != null
            	&& conditions.length > 0
            	&& variables != null
            	&& variables.length > 0)
        {
            for (ContentNode condition : conditions)
            {
                performActionValidations(faults, variables, condition);
                
                // Dimensions nested in a condition carry their own RESPONSE_ACTIONS, which are
                // checked against the same variable list as the condition's.
                ContentNode[] dimensions =
                	(ContentNode[]) condition.getAttribute(
                	    AttributeKey.DIMENSIONS);
                
                if (dimensions != null)
                {
                	for (ContentNode dimension : dimensions)
                	{
                		performActionValidations(faults, variables, 
                			dimension);
                	}
                }
            }
        }

        // EMPTY_FAULT_LIST serves as the type template for toArray, so with no faults the result
        // is an empty array.
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * Reports one fault for each action, across all conditions, whose type is not
     * SET_VISIBLE_ACTION, since that is the one action type accepted without a variable. A null
     * condition list yields no faults.
     */
    private void
	performEmptyVariableActionValidation(
		ContentNode[]	conditions,
		List<NodeFault>	faults)
    {
    	if (conditions == null)
    	{
    		return;
    	}
    	
    	List<NodeType> unscoredActions = new ArrayList<NodeType>();
    	unscoredActions.add(NodeType.SET_VISIBLE_ACTION);
    	
        for (ContentNode condition : conditions)
        {
            ContentNode[] 	actions 
            = (ContentNode[]) condition.getAttribute(
                AttributeKey.RESPONSE_ACTIONS);

            for (ContentNode action : actions)
            {
            	if (!unscoredActions.contains(action.getType()))
            	{
                    faults.add(
                	    new NodeFault(
                		    true,	//isWarning
                		    true,	//isPossiblyFatal
                		    "There must be at least one variable defined for " +
                		         "response processing for action '" +
				    action.getType().getLabel() +
				    "'."));
            	}
            }
        }
    }

    /**
     * Returns the first variable whose VARIABLE_NAME equals varName ignoring case, or null when
     * none matches; e.g. "Score" matches a variable named "SCORE".
     */
    private static ContentNode
    findVariable(
        ContentNode[]   variables,
        String          varName)
    {
        ContentNode variable = null;

        for ( ContentNode temp : variables)
        {
            String tempName = (String) temp.getAttribute(AttributeKey.VARIABLE_NAME);

            if (varName.equalsIgnoreCase(tempName))
            {
                variable = temp;
                break;
            }
        }
        
        return variable;
    }

    /**
     * Walks the actions of one condition or dimension: vantage evaluations get the multi-variable
     * checks, SET_VISIBLE_ACTION is exempt, and every other action must name an existing variable
     * of a suitable type.
     */
    private static void 
    performActionValidations(
    	List<NodeFault>	faults,
    	ContentNode[]	variables,
    	ContentNode		condition)
    {
        ContentNode[]   actions 
        	= (ContentNode[]) condition.getAttribute(
        		AttributeKey.RESPONSE_ACTIONS);

        for (ContentNode action : actions)
        {
        	NodeType actionType = action.getType();
        	
        	if (actionType.equals(NodeType.VANTAGE_EVALUATION))
        	{
        		performVantageActionValidations(faults, variables, action);
        	}
        	else
        	{
                if (!actionType.equals(NodeType.SET_VISIBLE_ACTION))
                {
                    performVariableValidation(
                        variables,  
                        (String) action.getAttribute(AttributeKey.VARIABLE_NAME), 
                        faults,
                        action);
                }
    		}
        }
    }
    
    
    /**
     * Checks the holistic variable of a vantage evaluation, then each dimension's variable and
     * INDEX. Each dimension must name an existing variable that differs from the holistic one,
     * ignoring case. The indices must be distinct and must run from zero without gaps.
     */
    private static void
    performVantageActionValidations(
    	List<NodeFault>	faults,
    	ContentNode[]	variables,
    	ContentNode		action)
    {
    	String 				holisticVarName	= (String) action.getAttribute(AttributeKey.VARIABLE_NAME);
    	performVariableValidation(variables, holisticVarName, faults, action);

    	ContentNode[]		dimensions 		= (ContentNode []) action.getAttribute(AttributeKey.DIMENSIONS);
    	Collection<Integer> indices			= null;
    	
    	if (dimensions != null)
    	{
    		// Verify that the dimensional variables are valid and indexed.
    		indices	= new ArrayList<Integer>();
    		
    		for (int i = 0; i < dimensions.length; i++ )
    		{
    			ContentNode dimension	= dimensions[i];
    			String		dimVarName	= (String) dimension.getAttribute(AttributeKey.VARIABLE_NAME);

    			// Verify that dimension variable references are unique to holistic variable reference.
    			if (holisticVarName != null && holisticVarName.equalsIgnoreCase(dimVarName))
    			{
					faults.add(
							new NodeFault(true, //isWarning
								true, 
								action.getType().getLabel() 
								+ " defines duplicate variable references ("
								+ holisticVarName 
								+ ")."
							));
    			}
    			
    			performVariableValidation(variables, dimVarName, faults, action);
    			
    			// Verify that dimension indices are unique and contiguous.
    			Integer index 		= (Integer) dimension.getAttribute(AttributeKey.INDEX);
    			
    			// A repeated index gets a fault and is not added again, so indices holds each
    			// distinct value once.
    			if (indices.contains(index))
    			{
    				faults.add(
    					new NodeFault(true, //isWarning
    						true, 
    						action.getType().getLabel() 
    							+ " defines duplicate dimension indices ("
    							+ index
    							+ ")."
    						));
    			}
    			else
    			{
    				indices.add(index);
    			}
    		}
    		
    		// Verify that all of the indices are present.
    		for (int i = 0; i < indices.size(); i++ )
    		{
    			// For n distinct indices, every value from 0 to n-1 must appear; e.g. indices {0,
    			// 2} give size 2, so 0 is found, 1 is missing, and one fault is added.
    			Integer index = Integer.valueOf(i);
    			if (! indices.contains(index) )
    			{
    				faults.add(
    					new NodeFault(
    						true, //isWarning
    						action.getType().getLabel() 
    							+ " must define contiguous indices for its dimensions."));
    			}
    		}
    	}
    }
    
    
    /**
     * A missing variable gives an undefined-reference fault. Boolean and string variables may be
     * targeted only by SET_ACTION. Otherwise, except for vantage evaluations, the action's value
     * is checked against the variable's type.
     */
    private static void
    performVariableValidation(
    	ContentNode[]	variables,
    	String			varName,
    	List<NodeFault>	faults,
    	ContentNode		action)
	{
        ContentNode variable = findVariable(variables, varName);
        
		if (variable == null)
		{
			faults.add(
				new NodeFault(true,	//isWarning
					true,	//isPossiblyFatal
					action.getType().getLabel() 
					+ " references a variable ("
					+ varName
					+ ") that is not defined."));
		}
		else
		{
			VariableType	variableType	= (VariableType) 
				variable.getAttribute(AttributeKey.VARIABLE_TYPE);
			NodeType		actionType		= action.getType();
			
			if (
				 (   VariableType.BOOLEAN.equals(variableType)
                    || VariableType.STRING.equals(variableType))
				&& !NodeType.SET_ACTION.equals(actionType)
			   )
			{
				String msgPrefix = action.getType().getLabel();
                // For the two score response types, any "COM" or "Flash" in the label becomes
                // "COM/Flash", so both types produce the same message text.
                if (NodeType.SCORE_FLASH_RESPONSE.equals(actionType) 
                    || NodeType.SCORE_COM_RESPONSE.equals(actionType))
                {
                    msgPrefix = msgPrefix.replaceAll("COM|Flash", "COM/Flash");
                }
				
				faults.add(
						new NodeFault(true,	//isWarning
							true,	//isPossiblyFatal
							msgPrefix 
							+ " is not allowed on "
							+ varName
							+ ". The variable is of the wrong type."));
			}
			else if (! ( NodeType.VANTAGE_EVALUATION.equals(actionType) ) )	
			{
                setVarValueMatchesVariableType(faults, action, variable);
            }
        }
    }

    /**
     * Only actions with a VALUE attribute are checked. The variable must be a VARIABLE node;
     * otherwise this throws IllegalArgumentException instead of recording a fault.
     */
    private static void
	setVarValueMatchesVariableType(
		List<NodeFault>	faults,
		ContentNode		action,
		ContentNode		variable)
    {
		Validator.notNull("faults", faults);
		Validator.notNull("action", action);
		Validator.notNull("variable", variable);

		String value = (String) action.getAttribute(AttributeKey.VALUE);
		
		if (value == null)
		{
			return;
		}
		
        if (! NodeType.VARIABLE.equals(variable.getType()))
        {
            throw new IllegalArgumentException(
                "Expected NodeType.VARIABLE, found "
                + variable.getType());
        }
        
        String targetName = 
            (String) action.getAttribute(AttributeKey.VARIABLE_NAME);

		if (targetName == null)
		{
		    faults.add(
		        new NodeFault(
		            true,
		            "No target variable name defined on the action."));
        }
		else
		{
    		VariableType varType = (VariableType) variable.getAttribute(AttributeKey.VARIABLE_TYPE);
    		String varName = (String) variable.getAttribute(AttributeKey.VARIABLE_NAME);

    		// Unlike findVariable, this comparison is case-sensitive, so a variable found through
    		// a name that differs only in case still yields a mismatch fault.
    		if (! targetName.equals(varName))
            {
                faults.add(
                    new NodeFault(
                        true,
                        "Variable name ["
                        + varName
                        + "] and action's target variable name ["
                        + targetName
                        + "]do not match."));
            }

            // Runs even after a name mismatch, so a single action can produce both faults.
            testVariableValue(varType, varName, value, faults);
        }
        
		
    }
    
    /**
     * Accepts "true" or "false" in any case and throws IllegalArgumentException otherwise;
     * testVariableValue turns that exception into a fault.
     */
    private static void
	testForBooleanInput(
		String	value)
    {
		if (    !("true".equalsIgnoreCase(value))
			 && !("false".equalsIgnoreCase(value)) )
		{
			throw 
				new IllegalArgumentException(
					"Boolean input [true | false] was required, but found ["
					+ value
					+ "]");
		}
    }
	
    /**
     * Decides whether value fits varType by trying to build a variable from it. Any exception from
     * the boolean check or from makeVariable becomes one type-mismatch fault; e.g. value "yes" on
     * a boolean variable is reported as a mismatch.
     */
    private static void
	testVariableValue(
		VariableType			varType,
		String					varName,
		String					value,
		Collection<NodeFault>	faults)
		throws
			IllegalArgumentException
    {
        Validator.notNull("varType", varType);
        Validator.notEmpty("varName", varName);
        // An empty value string passes this precondition and is checked against the type below.
        Validator.notNull("value", value);
        Validator.notNull("faults", faults);
        
    	try
    	{
			// Booleans are tested explicitly first, so a boolean value other than true or false is
			// reported whatever makeVariable would accept.
			if (VariableType.BOOLEAN.equals(varType))
	    	{
	    		testForBooleanInput(value);
	    	}
	    	
			// if we try to set it, we'll see if we get a problem.
	    	varType.makeVariable(varName, value);
		}
		catch (Exception ignored)
		{
		    // The message names the value, the type label and the variable, so each fault points
		    // to the offending action.
		    StringBuilder error = new StringBuilder("Type mismatch: cannot set value [");
		    error.append( value ).append("] on [");
			error.append( varType.getLabel()).append("] variable");
			error.append(" \"").append( varName ).append("\".");
			
			faults.add(
				new NodeFault(
					true,
					true,
					error.toString()));
		}
	}
}
