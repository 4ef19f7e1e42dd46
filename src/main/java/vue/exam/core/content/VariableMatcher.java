package vue.exam.core.content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vue.exam.core.util.CaseInsensitiveList;

/**
 * Validates outcome variables for duplicate names and aliases.
 * 
 */
public final class VariableMatcher {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private VariableMatcher() {
        
    }
    
    /**
     * Validation for duplicate outcome variables. 
     * 
     * @param outcomeVariables the outcome variables to check.
     * 
     * @return list of validation errors or empty list. 
     */
    public static List<NodeFault> validateOutcomeVariables(ContentNode[] outcomeVariables) {
        if (outcomeVariables == null) {
            throw new IllegalArgumentException("Null: outcomeVariables");
        }
        List<NodeFault> result = new ArrayList<NodeFault>();
        
        // Need to test all the names to ensure we don't have duplicate names/aliases.
        CaseInsensitiveList variableNames = new CaseInsensitiveList(outcomeVariables.length);
        // Aliases go in a HashMap, so they match with case, while names go in a case-insensitive
        // list.
        Map<String, String> variableAlias = new HashMap<String, String>(outcomeVariables.length);
        
        for (ContentNode variable : outcomeVariables) {
            // getAttribute is used rather than getLocalAttribute, so inherited names and aliases
            // take part in the duplicate check.
            String name = (String) variable.getAttribute(AttributeKey.VARIABLE_NAME);
            String alias = (String) variable.getAttribute(AttributeKey.VARIABLE_ALIAS);
            
            // Check the outcome variables for duplicates.
            int location = variableNames.indexOf(name);
            // A name seen three times gives two faults, because only the first spelling is kept in
            // the list.
            if (location >= 0) {
                // Found a duplicate!  Variable names in the outcomeVariables
                // are case insensitive.  So do a test to see if the variable
                // has been declared twice or is just a different case version of another
                // variable.
                String existingName = variableNames.get(location);
                // The stored spelling is the first one seen, so "Score" then "score" reports
                // "score" against "Score".
                if (existingName.equals(name)) {
                    result.add(new NodeFault(Boolean.TRUE, 
                        "Duplicate variable defined; the variable '" + name + 
                            "' is defined more than once."));
                    // No need to add the duplicate variable name
                } else {
                    result.add(new NodeFault(Boolean.TRUE, 
                        "Duplicate variable defined; the variable '" + name + 
                            "' was found with a different case '" + existingName + "'."));
                    // No need to add the duplicate variable name
                }
            } else {
                // Not a duplicate variable.
                variableNames.add(name);
            }
            
            // Check the output alias names don't contain duplicates (alias names
            // are case sensitive).
            if (alias != null && variableAlias.containsKey(alias)) {
                // Only the first variable holding an alias is kept in the map, so later repeats
                // are all reported against the alias alone.
                result.add(new NodeFault(Boolean.TRUE, 
                    "The output from variable '" + name + 
                        "' is mapped to alias '" + alias + 
                        "' which is defined more than once."));
            } else {
                // Not a duplicate name.
                variableAlias.put(alias, name);
            }
        }
        return result;
    } 
}
