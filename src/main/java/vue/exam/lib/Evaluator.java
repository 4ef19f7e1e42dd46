package vue.exam.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * The evaluator is the wrapper for the scoring engine.
 *
 */
public class Evaluator
{
  private final String name;

  private final Map parameters;

  private final List outcomeVariables;

  /**
   * Construct an evaluator
   * @param src source node
   */
  public Evaluator(ContentNode src)
  {
    // Collections are set up before validation so that the final fields are assigned on every
    // path.
    this.parameters = new HashMap();
    this.outcomeVariables = new ArrayList();

    if (src == null)
    {
      throw new IllegalArgumentException("null:src");
    }

    if (src.getType() != NodeType.EVALUATION)
    {
      throw new IllegalArgumentException("src must be a node of type EVALUATION, not " + src.getType());
    }

    // Get the evaluator name
    name = src.getAttribute(AttributeKey.EVALUATION_ENGINE).toString();

    // Get any evaluator parameters
    ContentNode evaluationParameters = (ContentNode)src.getAttribute(AttributeKey.EVALUATION_PARAMETERS);
    if (evaluationParameters != null)
    {
      for (Iterator i = evaluationParameters.getAttributeMap().entrySet().iterator(); i.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)i.next();
        // Parameter keys are stored as strings, so getParameterValue must be called with the key's
        // string form.
        parameters.put(entry.getKey().toString(), entry.getValue());
      }
    }

    // Get the variables calculated by the evaluator
    ContentNode[] outcomeVariableNodes = (ContentNode[])src.getAttribute(AttributeKey.OUTCOME_VARIABLES);
    if (outcomeVariableNodes != null)
    {
      for (Iterator i = Arrays.asList(outcomeVariableNodes).listIterator(); i.hasNext(); )
      {
        ContentNode outcome = (ContentNode)i.next();
        // VARIABLE_NAME values are stored as given; hasOutcomeVariable and getOutcomeVariableNames
        // cast them to String.
        outcomeVariables.add(outcome.getAttribute(AttributeKey.VARIABLE_NAME));
      }
    }

  }

  /**
   * Answer with a flag indicating if the variable is calculated by the evaluator.
   * <p/>
   * NOTE: The variable name comparison ignores case.
   *
   * @param variableName variable name
   * @return true if the variable is calculated by the evaluator; otherwise false
   */
  public boolean hasOutcomeVariable(String variableName)
  {
    for (Iterator i = outcomeVariables.listIterator(); i.hasNext(); )
    {
      String variable = (String)i.next();
      // Comparison ignores case; a null variableName matches nothing.
      if (variable.equalsIgnoreCase(variableName))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Answer with the name of the evaluator
   *
   * @return the name of the evaluator
   */
  public String getName()
  {
    return name;
  }

  public Object getParameterValue(String key)
  {
    return parameters.get(key);
  }

  public Map getParameters()
  {
    // Return copy of map to avoid mutability problems
    return new HashMap(parameters);
  }

  public String[] getOutcomeVariableNames()
  {
    return (String[])outcomeVariables.toArray(new String[0]);
  }

}
