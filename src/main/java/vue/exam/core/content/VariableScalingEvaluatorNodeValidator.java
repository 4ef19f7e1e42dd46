/*
 * Checks a variable scaling evaluator node's attributes and collects every problem found rather
 * than stopping at the first. The input variable name and both scale bounds are required. Min and
 * max are optional, but they must be ordered when both are set, and precision is optional but
 * bounded. acceptContent ignores the dictionary and just runs acceptNode.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Validate the variable scaling evaluator node. 
 * 
 */
public final class VariableScalingEvaluatorNodeValidator extends BaseNodeValidator {
    
    /** Constructs the variable scaling evaluator validator of nodes. */
    public VariableScalingEvaluatorNodeValidator() {
        super (AttributeKey.INPUT_VARNAME,
               AttributeKey.MAX,
               AttributeKey.MIN,
               AttributeKey.PRECISION,
               AttributeKey.ROUNDING_MODE,
               AttributeKey.SCALE_MAX,
               AttributeKey.SCALE_MIN);
    }

    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
        return acceptNode(node);
    }

    /** {@inheritDoc} */
    @Override
    public NodeFault[] acceptNode(ContentNode node) {
        List<NodeFault> faults = new ArrayList<NodeFault>();
        
        // Input var name cannot be null & have length zero
        final String inputVarName = (String) node.getAttribute(AttributeKey.INPUT_VARNAME);
        // An empty string is treated the same as a missing name.
        if (inputVarName == null || inputVarName.length() == 0) {            
            faults.add(new NodeFault(Boolean.TRUE, Boolean.TRUE, 
                "The attribute '" + AttributeKey.INPUT_VARNAME + "' must be defined and " + 
                    "cannot be zero length."));
        }
        
        // Max/Min = max must be > than min if both are defined.
        final Double min = (Double) node.getAttribute(AttributeKey.MIN);
        final Double max = (Double) node.getAttribute(AttributeKey.MAX);
        // Equal values fail as well, so min 2.0 with max 2.0 yields a fault. If either value is
        // absent, no ordering is checked.
        if (min != null && max != null && min >= max) {
            faults.add(new NodeFault(Boolean.TRUE, Boolean.TRUE, 
                "The attribute '" + AttributeKey.MIN + "' must be less than the '" + 
                AttributeKey.MAX + "' attribute."));
        }

        // ScaleMin/ScaleMax - must be defined and Min < Max
        final Double scaleMin = (Double) node.getAttribute(AttributeKey.SCALE_MIN);
        if (scaleMin == null) {
            faults.add(new NodeFault(Boolean.TRUE, Boolean.TRUE, 
                "The attribute '" + AttributeKey.SCALE_MIN + "' must be defined."));
            
        }
        
        final Double scaleMax = (Double) node.getAttribute(AttributeKey.SCALE_MAX);
        if (scaleMax == null) {
            faults.add(new NodeFault(Boolean.TRUE, Boolean.TRUE, 
                "The attribute '" + AttributeKey.SCALE_MAX + "' must be defined."));
        }
        
        // This runs only when both scale bounds exist, so a node missing both gets two faults, one
        // per missing bound, and no ordering fault.
        if (scaleMin != null && scaleMax != null && scaleMin >= scaleMax) {
            faults.add(new NodeFault(Boolean.TRUE, Boolean.TRUE, 
                "The attribute '" + AttributeKey.SCALE_MIN + "' must be less than the '" + 
                AttributeKey.SCALE_MAX + "' attribute."));
        }
        
        // Precision  - must be between 0 - 15.
        final Integer precision = (Integer) node.getAttribute(AttributeKey.PRECISION);
        // Both ends of the range are inclusive: 0 and 15 pass, while -1 or 16 produce a fault. A
        // missing precision is not checked.
        if (precision != null && (precision.intValue() > 15 || precision.intValue() < 0)) {
            faults.add(new NodeFault(Boolean.TRUE, Boolean.TRUE, 
                "The attribute '" + AttributeKey.PRECISION + "' must be between 0 - 10."));
        }   
        return faults.toArray(EMPTY_FAULT_LIST);
    }
}
