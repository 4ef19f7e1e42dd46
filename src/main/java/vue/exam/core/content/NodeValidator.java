/*
 * Defines validators that inspect content nodes at several stages: single attributes, parent-child
 * pairs, a node alone, or a node together with its dictionary. Each stage returns an array of
 * faults.
 */
package vue.exam.core.content;

import java.util.Set;

public interface NodeValidator {

    /**
     * Shared zero-length result that implementations also pass to toArray, which allocates a
     * correctly sized array whenever the list holds faults.
     */
    NodeFault[] EMPTY_FAULT_LIST = new NodeFault[0];

    NodeFault[] acceptAttribute(ContentNode rwContent, AttributeKey key, Object translated);

    NodeFault[] acceptChild(ContentNode parent, ContentNode child, ContentDictionary dictionary);

    NodeFault[] acceptContent(ContentNode typeView, ContentDictionary dictionary);

    NodeFault[] acceptNode(ContentNode typeView);

    AttributeQueryDispatcher getDispatcher();

    Set<AttributeKey> getPermittedKeys();

    boolean isAttributeAllowed(AttributeKey key);

    boolean translateOnLoad();

    boolean traverseOnLoad();

}
