package vue.exam.core.dispatch;

/**
 * 
 * General-purpose interface of dispatching an object with a visitor object.
 * The general interface is parameterized by the object being dispatched
 * and the type of the visitor that the dispatcher will operate on.  The
 * dispatching method should return <code>true</code> if the dispatching loop
 * has been terminated by the visitor using its {@link Visitor#leave(Object) leave}
 * method.  Otherwise the dispatcher will return false.
 *
 */
public interface Dispatcher<T,V extends Visitor<T>> {

    /**
     * Returns true only when the visitor cut the loop short through leave; a full pass with no
     * break returns false.
     */
    public boolean dispatch(T obj, V v);

}
