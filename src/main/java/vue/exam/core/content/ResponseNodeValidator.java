/*
 * Validates the hot keys of response nodes when content is accepted. An explicit hot key must be a
 * letter or digit. Without one, the trimmed value label serves as the default and is checked for
 * length and first character. acceptNode only rejects a null node.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Response node content validators.
 * 
 * Currently, the following validations:
 * <ul>
 * <li>hotkey validation.
 * </ul>
 * 
 */
public final class ResponseNodeValidator
    extends BaseNodeValidator
{
    /**
     * Constructor sets the required attributes.
     */
    public ResponseNodeValidator() {
        super(AttributeKey.BACKGROUND_COLOR, AttributeKey.FORE_COLOR, AttributeKey.HOT_KEY, AttributeKey.INPUT_COMPONENT_INDEX,
                AttributeKey.PAGE_COMPONENT_INDEXES, AttributeKey.VALUE);
    }

    @Override
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {

        if (node == null) {
            throw new IllegalArgumentException("Exception: Null node parameter encountered.");
        }
        
        if( dictionary == null ) {
            throw new IllegalArgumentException("Exception: Null dictionary parameter encountered.");
        }
        
        List<NodeFault> faults = null;
        faults = validateHotKey(node);
        
        return faults.toArray(EMPTY_FAULT_LIST);
    }

    @Override
    public NodeFault[] acceptNode(final ContentNode node) {

        if (node == null) {
            throw new IllegalArgumentException("Exception: Null node parameter encountered.");
        }

        return EMPTY_FAULT_LIST;
    }

    /**
     * Validate the response nodes hot key value.
     * 
     * @param node the node to be tested.
     * @return the list of NodeFaults, but never null.
     */
    private static List<NodeFault> validateHotKey( ContentNode node ) {
        // The capacity is only a starting size; at most two faults are added.
        List<NodeFault> faults = new ArrayList<NodeFault>(5);
        
        Character hotKey = (Character) node.getAttribute(AttributeKey.HOT_KEY);
        // A missing value becomes an empty label, so the checks below never see null.
        String label = (null != node.getAttribute(AttributeKey.VALUE) ? (String) node.getAttribute(AttributeKey.VALUE) : "");
        label = label.trim();
        
        // An explicit hot key takes priority, and the label is then not checked at all.
        if( hotKey != null ) {
            boolean isLetterOrDigit = Character.isLetterOrDigit(hotKey);
            if( ! isLetterOrDigit ) {
                faults.add(new NodeFault(true, true, "Must specify hotkey character which is a letter or digit; found '"+ hotKey+"'."));
            }
        }
        else if( label.length() != 1) {
                // This is reached only without a hot key: "ab" and an empty label both fault here,
                // and the fault is built with false as its first argument, unlike the explicit
                // hot-key fault.
                faults.add(new NodeFault(false, true, "If default hotkeys are in effect, response_label ident value should be exactly one character; found: ident=\""+
                        label +"\""));
        }
        
        
        // This check is independent of the length check, so "-x" gets both faults, "#" gets only
        // this one, "ab" gets only the length one, and an empty label is skipped here.
        if( hotKey == null && label.length() > 0 && ! Character.isLetterOrDigit( label.charAt(0) )) {
            faults.add(new NodeFault(false, true, "If default hotkeys are in effect, response_label ident value must be a letter or digit; found: ident=\""+
                    label +"\", otherwise an exception will be thrown."));
        }
        
        // Clean up the faults list.
        while( faults.contains(null) ) {
            faults.remove(null);
        }
        
        return faults;
    }
}
