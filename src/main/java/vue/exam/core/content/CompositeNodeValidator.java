package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A class that composes several aspects of  ContentNodeValidators.
 *
 * This makes it easy to create a {@code NodeValidator} that performs, e.g., both "XLR1" and "XLR2" checks.
 *
 */
public final class CompositeNodeValidator implements NodeValidator {


    private final List<NodeValidator> validators;

    private final boolean translateOnLoad;

    private final boolean traverseOnLoad;


    /**
     * The resulting validator will <b>not</b> be set to translate original content on load.
     * @param validators one or more validator instances.
     * @see #CompositeNodeValidator(boolean, boolean, vue.exam.core.content.NodeValidator...)
     */
    public CompositeNodeValidator(NodeValidator... validators) {
        // The one-argument form keeps traversal enabled, so traverseOnLoad() then depends only on
        // the constituent validators.
        this(false, true, validators);
    }


    /**
     * @param translateOnLoad should the resulting validator's <code>translateOnLoad</code> always return true?
     * @param traverseOnLoad if false, the resulting validator's <code>traverseOnLoad</code> always returns false.
     * @param validators one or more validator instances.
     */
    public CompositeNodeValidator(boolean translateOnLoad, boolean traverseOnLoad, NodeValidator... validators) {
        this.translateOnLoad = translateOnLoad;
        this.traverseOnLoad = traverseOnLoad;
        // Arrays.asList wraps the caller's array without copying it, so later writes to that array
        // change which validators run; the list cannot grow or shrink.
        this.validators = Arrays.asList(validators);
    }

    /**
     * Collects the faults of every constituent validator that allows the attribute.
     *
     */
    public NodeFault[] acceptAttribute(ContentNode node, AttributeKey key, Object value) {
        Validator.notNull("key", key);
        Validator.notNull("validators", validators);
        final List<NodeFault> result = new ArrayList<NodeFault>();
        // An attribute that no constituent allows yields a single fault and no constituent is
        // consulted. Otherwise only the validators that allow the key are asked, so one validator
        // never faults a key it does not own.
        if(isAttributeAllowed(key)) {
            for(final NodeValidator validator: validators) {
                if(validator.isAttributeAllowed(key)) {
                    final NodeFault[] faults = validator.acceptAttribute(node, key, value);
                    if(faults.length > 0)
                        result.addAll(Arrays.asList(faults));
                }
            }
        } else
            result.add(new NodeFault(true, "Attribute named \"" + key + "\" is not allowed on this content node."));
        return result.toArray(EMPTY_FAULT_LIST);
    }


    /**
     * Accept if *all* constituent validators accept the child against the parent.
     *
     */
    public NodeFault[] acceptChild(ContentNode parent, ContentNode child, ContentDictionary dictionary) {
        Validator.notNull("parent", parent);
        Validator.notNull("child", child);
        Validator.notNull("dictionary", dictionary);
        final List<NodeFault> result = new ArrayList<NodeFault>();
        // Every validator runs even after an earlier one has reported faults. The result is all
        // faults joined in constructor order, and an empty array means every validator accepted.
        for (final NodeValidator validator : validators) {
            final NodeFault[] faults = validator.acceptChild(parent, child, dictionary);
            if (faults.length > 0)
                result.addAll(Arrays.asList(faults));
        }
        return result.toArray(EMPTY_FAULT_LIST);
    }


    /**
     * Accept if *all* constituent validators accept the node.
     *
     */
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        final List<NodeFault> result = new ArrayList<NodeFault>();
        for (final NodeValidator validator : validators) {
            final NodeFault[] faults = validator.acceptContent(node, dictionary);
            if (faults.length > 0)
                result.addAll(Arrays.asList(faults));
        }
        return result.toArray(EMPTY_FAULT_LIST);
    }


    /**
     * Accept if *all* constituent validators accept the node.
     */
    public NodeFault[] acceptNode(ContentNode node) {
        Validator.notNull("node", node);
        final List<NodeFault> result = new ArrayList<NodeFault>();
        for (final NodeValidator validator : validators) {
            final NodeFault[] faults = validator.acceptNode(node);
            if (faults.length > 0)
                result.addAll(Arrays.asList(faults));
        }
        return result.toArray(EMPTY_FAULT_LIST);
    }


    /**
     * The composite ignores its constituents' dispatchers and always hands back the default one.
     */
    public AttributeQueryDispatcher getDispatcher() {
        return BaseNodeValidator.getDefaultDispatcher();
    }

    public Set<AttributeKey> getPermittedKeys() {
        // The result is the union of each constituent's permitted keys, and duplicates fold
        // together in the set.
        final Set<AttributeKey> keys = new HashSet(1);
        for (final NodeValidator validator : validators) {
            keys.addAll(validator.getPermittedKeys());
        }
        return keys;
    }

    /**
     * With no constituents this returns false, so acceptAttribute then faults every key.
     */
    public boolean isAttributeAllowed(AttributeKey key) {
        for (final NodeValidator validator : validators) {
            if (validator.isAttributeAllowed(key))
                return true;
        }
        return false;
    }

    public String toString() {
        final StringBuilder result = new StringBuilder("CompositeNodeValidator{validators=");
        for (final NodeValidator validator : validators) {
            result.append(validator);
            result.append(';');
        }
        result.append('}');
        return result.toString();
    }


    /**
     * Returns true if the constructor was told to translate on load, or if any
     * constituent validator translates on load.
     *
     */
    public boolean translateOnLoad() {
        // This is an OR over the constructor flag and the constituents. With no constituents it
        // equals the flag.
        if (translateOnLoad)
            return true;
        else {
            for (final NodeValidator validator : validators) {
                if (validator.translateOnLoad())
                    return true;
            }
            return false;
        }
    }

    /**
     * Returns true only if the constructor allowed traversal on load and every
     * constituent validator traverses on load.
     *
     */
    public boolean traverseOnLoad() {
        // This is an AND over the constructor flag and the constituents, so any one validator can
        // turn traversal off. With no constituents it equals the flag.
        if (!traverseOnLoad)
            return false;
        else {
            for (final NodeValidator validator : validators) {
                if (!validator.traverseOnLoad())
                    return false; // don't force traversal
            }
            return true;
        }
    }


}
