package vue.exam.lib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/** The ordering type and parameters of a SELECTION node.
 */
public final class Selector {
  private final String name;
  private final Map parameters = new HashMap();
  
  /** Constructor.
   * @param src A ContentNode of type SELECTION.
   */
  public Selector(ContentNode src) { 
    
    if (src == null) {
      throw new IllegalArgumentException("null:src");  
    }
    
    if (src.getType() != NodeType.SELECTION) {
      throw new IllegalArgumentException("src must be a node of type SELECTION, not " + src.getType());
    }
    
    // A missing ORDERING_TYPE leaves name null.
    this.name = (String)src.getAttribute(AttributeKey.ORDERING_TYPE);
    ContentNode orderParambers = (ContentNode)src.getAttribute(AttributeKey.ORDER_PARAMETERS);
    
    if (orderParambers != null) {
      // Attribute keys are stored by their toString form, so getParameterValue must use that form.
      for (Iterator iterator = orderParambers.getAttributeMap().entrySet().iterator(); iterator.hasNext();) {
        Map.Entry entry = (Map.Entry)iterator.next();
        parameters.put(entry.getKey().toString(), entry.getValue());
      }
    }
  
  }
  
  /** Return the ordering type.
   * @return The ordering type.
   */
  public String getName() { 
    return this.name;  
  }
  
  /** Return the value of an ordering parameter.
   * @param key The parameter name.
   * @return The parameter value, or null.
   */
  public Object getParameterValue(String key) {
    return parameters.get(key);
  }
  
  /** Return a copy of the ordering parameters.
   * @return A map of the ordering parameters.
   */
  public Map getParameters() {
    // Returns a copy so callers cannot change the parameters.
    return new HashMap(this.parameters);  
  }
}
