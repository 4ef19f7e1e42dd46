/*
 * Checks that a scripted-evaluator node carries a non-empty script and a script type from the
 * supported set, and returns the problems as NodeFaults instead of throwing. Both attributes are
 * read with getLocalAttribute. acceptNode only rejects a null node, and translateOnLoad returns
 * true.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * {@link Validator} for {@link ScriptedEvaluator} {@link ContentNode}s.
 *
 */
public final class ScriptedEvaluatorNodeValidator extends BaseNodeValidator
{
    /**
     * Entries are lower case because the script type is lowercased before lookup, so "Text/Groovy"
     * is accepted.
     */
    private static final Collection<String> SUPPORTED_SCRIPT_TYPES = Arrays.asList("text/groovy");

    public ScriptedEvaluatorNodeValidator() { super(AttributeKey.SCRIPT, AttributeKey.SCRIPT_TYPE); }

    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
    {
        if (node == null) { throw new IllegalArgumentException("Null: node"); }
        if (dictionary == null) { throw new IllegalArgumentException("Null: dictionary"); }

        List<NodeFault> faults = new ArrayList<NodeFault>();


        String script = (String)node.getLocalAttribute(AttributeKey.SCRIPT);
        String type = (String)node.getLocalAttribute(AttributeKey.SCRIPT_TYPE);

        // Each check adds its own fault, so a node missing both attributes gets two faults in one
        // pass. An empty script counts the same as a missing one.
        if (null == script || script.length() <= 0) { faults.add(new NodeFault(true, "Required 'script' attribute missing or empty.")); }

        if (null == type) { faults.add(new NodeFault(true, "Required 'script_type' attribute missing.")); }
        else
        {
            if (!SUPPORTED_SCRIPT_TYPES.contains(type.toLowerCase())) { faults.add(new NodeFault(true, "'script_type' attribute does not indicate a valid script type, found " + type)); }
        }

        if (faults.isEmpty()) { /* Validate script here ... */ }

        // Returns a new array sized to the fault list, so it has length zero when nothing is
        // wrong.
        return faults.toArray(new NodeFault[faults.size()]);
    }

    @Override
    public NodeFault[] acceptNode(ContentNode node)
    {
        if (node == null) { throw new IllegalArgumentException("Null: node"); }
        return EMPTY_FAULT_LIST;
    }

    @Override
    public boolean translateOnLoad() { return true; }
}
