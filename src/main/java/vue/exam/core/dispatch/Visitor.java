package vue.exam.core.dispatch;

/**
 *
 * 
 * Implementors of this interface should provide a set of hooks that can be
 * used by the corresponding dispatcher to control the dispatch loop.  The
 * interface is otherwise general to arbitrarily nested structures and parses
 * of that structure; implementers must supply type information with methods
 * of this interface to inform the specific nodes of the structure being provided.
 * 
 * <p>
 * Both the <code>enter()</code> and <code>leave()</code> methods of the visitor 
 * must return <code>true</code> if the corresponding dispatch call should
 * continue; otherwise the method must return <code>false</code> and the dispatched
 * method should stop parsing the structure being dispatched.  Even though
 * the demand for a leave call may not be satified the dispatch method itself will
 * return <code>true</code> if it was forced to break; this is an artifact of 
 * the visitor pattern. 
 * 
 */
public interface Visitor<T> {
    
    /**
     * Returning false stops the dispatcher from descending into this node's structure.
     */
    public boolean enter(T node);
    
    /**
     * Returning false ends the whole dispatch loop, and dispatch then reports true.
     */
    public boolean leave(T node);

}
