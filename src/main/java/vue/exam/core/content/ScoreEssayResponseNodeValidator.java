/*
 * Checks a score essay response node's own attributes. acceptContent adds one possibly fatal
 * warning each when DIMENSIONS is missing or empty, when PROMPT_CODE is absent, and when
 * RESPONSE_NAME is absent. acceptNode only rejects a null node. The three checks are independent,
 * so a node lacking all of them gets three faults.
 */
package vue.exam.core.content;

import com.dorlera.util.NullArgumentException;

import java.util.ArrayList;
import java.util.List;

/**
 * The bean for score essay response is logically validated here.
 *
 */
public final class ScoreEssayResponseNodeValidator extends BaseNodeValidator
{


    /**
     * Package-private, so only code in this package can create it; the keys name the attributes
     * this validator deals with.
     */
    ScoreEssayResponseNodeValidator()
    {
        // Set up the list of valid attributes.
        super(
            AttributeKey.DIMENSIONS,
            AttributeKey.PROMPT_CODE,
            AttributeKey.RESPONSE_NAME,
            AttributeKey.VARIABLE_NAME);
    }
    
    /* (non-Javadoc)
     * @see vue.exam.core.content.NodeValidator#acceptContent(
     *     vue.exam.core.content.ContentNode, 
     *     vue.exam.core.content.ContentDictionary)
     */
    @Override
    public NodeFault[] acceptContent(
        ContentNode 		node,
        ContentDictionary 	dictionary)
    {
        if (node == null)
        {
            throw new NullArgumentException("ContentNode");
        }
        
        List<NodeFault> faults = new ArrayList<NodeFault>();
        
        // Only local attributes are read, so values inherited from ancestors do not satisfy these
        // checks.
        ContentNode[] dimensions = (ContentNode[])node.getLocalAttribute(AttributeKey.DIMENSIONS);
        
        // An empty dimensions array is treated the same as a missing one.
        if ((dimensions == null) || (dimensions.length == 0))
        {
            faults.add(new NodeFault(
                true, // isWarning
                true, // isPossiblyFatal
                "No dimensions have been defined for vantage:scoreEssayResponse.  If dimensional scores are received from Vantage, delivery of the exam will be terminated."));
        }
        
        Object promptCode = node.getLocalAttribute(AttributeKey.PROMPT_CODE);
        
        if (promptCode == null)
        {
            faults.add(new NodeFault(
                true, // isWarning
                true, // isPossiblyFatal
                "No promptCode attribute has been defined for vantage:scoreEssayResponse."));
        }
        
        // The response name is read from RESPONSE_NAME, while the fault message calls it
        // respident.
        Object responseName = node.getLocalAttribute(AttributeKey.RESPONSE_NAME);
        
        if (responseName == null)
        {
            faults.add(new NodeFault(
                true, // isWarning
                true, // isPossiblyFatal
                "No respident attribute has been defined for vantage:scoreEssayResponse."));
        }
        
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    
    /* (non-Javadoc)
     * @see vue.exam.core.content.NodeValidator#acceptNode(vue.exam.core.content.ContentNode)
     */
    @Override
    public NodeFault[] acceptNode(ContentNode node)
    {
        if (node == null)
        {
            throw new NullArgumentException("ContentNode");
        }

        return EMPTY_FAULT_LIST;
    }

}
