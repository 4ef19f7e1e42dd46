package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Combines two validators so that exactly one of them may fail. The call passes when one side has
 * no faults and the other has some. When both pass or both fail, all faults are returned plus a
 * marker fault.
 */
public class EitherOrNodeValidator implements NodeValidator
{
    private NodeValidator leftValidator;
    private NodeValidator rightValidator;
    private boolean translateOnLoad;
    private boolean traverseOnLoad;

    /**
     * Creates a validator that does not translate but traverses on load.
     * 
     * @param p_valLeft
     *            the first validator.
     * @param p_valRight
     *            the second validator.
     */
    EitherOrNodeValidator(NodeValidator p_valLeft, NodeValidator p_valRight)
    {
        this(p_valLeft, p_valRight, false, true);
    }

    /**
     * 
     * @param p_valLeft
     *            the first validator.
     * @param p_valRight
     *            the second validator.
     * @param p_translateOnLoad
     *            <code>true</code> if this validator translates node types
     *            during loads.
     * @param p_traverseOnLoad
     *            <code>true</code> if this validator traverses child nodes
     *            during loads.
     */
    EitherOrNodeValidator(NodeValidator p_valLeft,
                          NodeValidator p_valRight,
                          boolean p_translateOnLoad,
                          boolean p_traverseOnLoad)
    {
        leftValidator = p_valLeft;
        rightValidator = p_valRight;
        translateOnLoad = p_translateOnLoad;
        traverseOnLoad = p_traverseOnLoad;
    }

    /**
     * Collects faults from the either-or validators. If one of the validators
     * has zero faults and the other has at least one fault, then no fault is
     * returned.
     * 
     * @param p_node
     *            the owner of the attribute being accepted, cannot be null.
     * @param p_key
     *            the attribute key, cannot be null.
     * @param p_value
     *            the attribute value, cannot be null.
     */
    public NodeFault[] acceptAttribute(ContentNode p_node,
                                       AttributeKey p_key,
                                       Object p_value)
    {
        List<NodeFault> leftNodeFaults = new ArrayList<NodeFault>();
        List<NodeFault> rightNodeFaults = new ArrayList<NodeFault>();

        leftNodeFaults.addAll(Arrays.asList(leftValidator.acceptAttribute(p_node,
                                                                          p_key,
                                                                          p_value)));
        rightNodeFaults.addAll(Arrays.asList(rightValidator.acceptAttribute(p_node,
                                                                            p_key,
                                                                            p_value)));

        // When both sides report no faults, the else branch runs and returns only the marker
        // fault, so "both pass" is reported as an error too.
        if (rightNodeFaults.size() == 0 && leftNodeFaults.size() >= 1)
            return EMPTY_FAULT_LIST;
        else if (rightNodeFaults.size() >= 1 && leftNodeFaults.size() == 0)
            return EMPTY_FAULT_LIST;
        else
        {
            // Right-side faults come first, then left-side faults, then the marker.
            rightNodeFaults.addAll(leftNodeFaults);
            rightNodeFaults.add(new NodeFault(true, false, "Either Or validator error"));
            return rightNodeFaults.toArray(EMPTY_FAULT_LIST);
        }
    }

    /**
     * Collects faults from the either-or validators. If one of the validators
     * has zero faults and the other has at least one fault, then no fault is
     * returned.
     * 
     * @param p_parent
     *            the node receiving the child, cannot be null.
     * @param p_child
     *            the child node, cannot be null.
     * @param p_dictionary
     *            the dictionary to perform the lookup for <code>
     *            p_parent</code> or
     *            <code>p_child</code> if the given type is reference.
     */
    public NodeFault[] acceptChild(ContentNode p_parent,
                                   ContentNode p_child,
                                   ContentDictionary p_dictionary)
    {
        List<NodeFault> leftNodeFaults = new ArrayList<NodeFault>();
        List<NodeFault> rightNodeFaults = new ArrayList<NodeFault>();

        leftNodeFaults.addAll(Arrays.asList(leftValidator.acceptChild(p_parent,
                                                                      p_child,
                                                                      p_dictionary)));
        rightNodeFaults.addAll(Arrays.asList(rightValidator.acceptChild(p_parent,
                                                                        p_child,
                                                                        p_dictionary)));

        if (rightNodeFaults.size() == 0 && leftNodeFaults.size() >= 1)
            return EMPTY_FAULT_LIST;
        else if (rightNodeFaults.size() >= 1 && leftNodeFaults.size() == 0)
            return EMPTY_FAULT_LIST;
        else
        {
            rightNodeFaults.addAll(leftNodeFaults);
            rightNodeFaults.add(new NodeFault(true, false, "Either Or validator error"));
            return rightNodeFaults.toArray(EMPTY_FAULT_LIST);
        }
    }

    /**
     * Collects faults from the either-or validators. If one of the validators
     * has zero faults and the other has at least one fault, then no fault is
     * returned.
     * 
     * @param p_node
     *            the node being tested, cannot be null.
     * @param p_dictionary
     *            the dictionary to perform the lookup for <code>
     *            p_node</code> if the given type is a reference.
     */
    public NodeFault[] acceptContent(ContentNode p_node,
                                     ContentDictionary p_dictionary)
    {
        List<NodeFault> leftNodeFaults = new ArrayList<NodeFault>();
        List<NodeFault> rightNodeFaults = new ArrayList<NodeFault>();

        leftNodeFaults.addAll(Arrays.asList(leftValidator.acceptContent(p_node,
                                                                        p_dictionary)));
        rightNodeFaults.addAll(Arrays.asList(rightValidator.acceptContent(p_node,
                                                                          p_dictionary)));

        if (rightNodeFaults.size() == 0 && leftNodeFaults.size() >= 1)
            return EMPTY_FAULT_LIST;
        else if (rightNodeFaults.size() >= 1 && leftNodeFaults.size() == 0)
            return EMPTY_FAULT_LIST;
        else
        {
            rightNodeFaults.addAll(leftNodeFaults);
            rightNodeFaults.add(new NodeFault(true, false, "Either Or validator error"));
            return rightNodeFaults.toArray(EMPTY_FAULT_LIST);
        }
    }

    /**
     * @param p_node
     *            the node to test, cannot be null.
     */
    public NodeFault[] acceptNode(ContentNode p_node)
    {
        List<NodeFault> leftNodeFaults = new ArrayList<NodeFault>();
        List<NodeFault> rightNodeFaults = new ArrayList<NodeFault>();

        leftNodeFaults.addAll(Arrays.asList(leftValidator.acceptNode(p_node)));
        rightNodeFaults.addAll(Arrays.asList(rightValidator.acceptNode(p_node)));

        if (rightNodeFaults.size() == 0 && leftNodeFaults.size() >= 1)
            return EMPTY_FAULT_LIST;
        else if (rightNodeFaults.size() >= 1 && leftNodeFaults.size() == 0)
            return EMPTY_FAULT_LIST;
        else
        {
            rightNodeFaults.addAll(leftNodeFaults);
            // The marker text here lacks the space used in the other accept methods; code matching
            // on the message must allow for both forms.
            rightNodeFaults.add(new NodeFault(true, false, "EitherOr validator error"));
            return rightNodeFaults.toArray(EMPTY_FAULT_LIST);
        }
    }

    /**
     * Uses the shared default dispatcher, not either wrapped validator's own dispatcher.
     */
    public AttributeQueryDispatcher getDispatcher()
    {
        return BaseNodeValidator.getDefaultDispatcher();
    }

    /**
     * Returns the union of all permitted attribute keys as returned by the
     * references validators.
     * 
     * @return a joined hash set containing all attributes in both validators,
     *         never <code>null</code>.
     */
    public Set<AttributeKey> getPermittedKeys()
    {
        Set<AttributeKey> keys = new HashSet<AttributeKey>();  
        keys.addAll(leftValidator.getPermittedKeys());
        keys.addAll(rightValidator.getPermittedKeys());
        return keys;
    }
    
    /**
     * An attribute is permitted if either side permits it, matching the union from
     * getPermittedKeys.
     */
    public boolean isAttributeAllowed(AttributeKey p_key)
    {
        return leftValidator.isAttributeAllowed(p_key) || rightValidator.isAttributeAllowed(p_key);
    }

    /**
     * Returns <code>true</code> if this validator translates its node type
     * during loads.
     * 
     * @return <code>true</code> if this validator translates its node type
     *         during loads.
     */
    public boolean translateOnLoad()
    {
        // True if this validator's own flag is set or either wrapped validator translates.
        return translateOnLoad
            || leftValidator.translateOnLoad() || rightValidator.translateOnLoad();
    }

    /**
     * Returns <code>true</code> if this validator traverses child nodes
     * during loads.
     * 
     * @return <code>true</code> if this validator traverses child nodes
     *         during loads.
     */
    public boolean traverseOnLoad()
    {
        return traverseOnLoad
            || leftValidator.traverseOnLoad() || rightValidator.traverseOnLoad();
    }
}
