/*
 * Applies the same script checks to scripted-ordering nodes. It requires a non-empty local script
 * attribute and a local script type that, once lowercased, is in the supported set. Each problem
 * becomes a NodeFault in the returned array, and only null arguments throw. acceptNode adds no
 * checks beyond rejecting a null node, and translateOnLoad returns true.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * {@link Validator} for {@link ScriptedOrdering} {@link ContentNode}s.
 *
 */
public final class ScriptedOrderingNodeValidator extends BaseNodeValidator
{
    /**
     * Kept in lower case to match the lowercased type compared against it.
     */
    private static final Collection<String> SUPPORTED_SCRIPT_TYPES = Arrays.asList("text/groovy");

    public ScriptedOrderingNodeValidator() { super(AttributeKey.SCRIPT, AttributeKey.SCRIPT_TYPE); }

    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary)
    {
        if (node == null) { throw new IllegalArgumentException("Null: node"); }
        if (dictionary == null) { throw new IllegalArgumentException("Null: dictionary"); }

        Collection<NodeFault> faults = new ArrayList<NodeFault>();

        String script = (String)node.getLocalAttribute(AttributeKey.SCRIPT);
        String type = (String)node.getLocalAttribute(AttributeKey.SCRIPT_TYPE);

        // A zero-length script is reported like a missing one. The type check below still runs, so
        // both faults can appear together.
        if (null == script || script.length() <= 0) { faults.add(new NodeFault(true, "Required 'script' attribute missing or empty.")); }

        if (null == type) { faults.add(new NodeFault(true, "Required 'script_type' attribute missing.")); }
        else
        {
            if (!SUPPORTED_SCRIPT_TYPES.contains(type.toLowerCase())) { faults.add(new NodeFault(true, "'script_type' attribute does not indicate a valid script type, found " + type)); }
        }

        if (faults.isEmpty()) { /* Validate script here ... */ }

        // Sized to the collected faults, so the result is empty rather than null when the node is
        // valid.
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
