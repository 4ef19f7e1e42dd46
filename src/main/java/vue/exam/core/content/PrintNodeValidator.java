/*
 * Checks a print node's local script settings and its children. A node passes when it has children
 * or a script pair, and any script pair present must have a non-empty script and a supported type.
 * Faults are gathered in a list and returned as an array, while acceptNode only rejects a null
 * node.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Validator for Print content nodes.
 */
public final class PrintNodeValidator extends BaseNodeValidator {

	private static final Collection<String> supportedScriptTypes;

	static {
		// Entries are stored lowercase because the type is lowercased before lookup, so
		// "Text/Groovy" matches.
		supportedScriptTypes = Arrays.asList(new String[] { "text/groovy" });
	}

	/**
	 * Default Constructor.
	 * 
	 * Will reject content nodes with attributes that are not valid for print section nodes.
	 */
	public PrintNodeValidator() {
		super(AttributeKey.PRECONDITION, AttributeKey.CHILD_PRECONDITIONS, AttributeKey.PRINT_FOOTER, AttributeKey.PRINT_HEADER,
				AttributeKey.SCRIPT, AttributeKey.SCRIPT_TYPE);
	}

	@Override
	public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dictionary);
		List<NodeFault> faults = new LinkedList<NodeFault>();
		
		boolean hasContent = false;
		String script = (String)node.getLocalAttribute(AttributeKey.SCRIPT);
		String type = (String)node.getLocalAttribute(AttributeKey.SCRIPT_TYPE);
		// Setting either attribute counts as content, so a lone type still gets the missing-script
		// fault rather than the generic fault below.
		if(script != null || type != null){
			hasContent = true;
			if(null == script || script.length() <= 0 ){
				faults.add(new NodeFault(true, "Required 'script' attribute missing or empty."));
			}
			
			if (null == type) {
				faults.add(new NodeFault(true, "Required 'script_type' attribute missing."));
			}
			else if( !supportedScriptTypes.contains(type.toLowerCase())) {
				faults.add(new NodeFault(true, "'script_type' attribute does not indicate a valid script type, found "+type));
			}
			
			if(faults.isEmpty()){
			}
		}
		
		// Children alone satisfy the content rule, even when no script is set.
		if(node.childCount() > 0){
			hasContent = true;
		}
		
		if(!hasContent){
			faults.add(new NodeFault(true, "Print requires either 'script' or print_set"));
		}
		
		return faults.toArray(new NodeFault[faults.size()]);
	}

	@Override
	public NodeFault[] acceptNode(ContentNode node) {
		Validator.notNull("node", node);
		return EMPTY_FAULT_LIST;
	}

}
