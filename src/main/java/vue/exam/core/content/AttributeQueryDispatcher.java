package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.Collection;
import java.util.HashSet;

/**
 * Supports dispatching of attribute queries. When a query is dispatched for an enabled key, the
 * value is retrieved from the target's value delegate or, if it has none, from its parent.
 *
 * @see ContentNode
 * @see AttributeKey
 */
public final class AttributeQueryDispatcher {

  private final Collection<Object> enabled = new HashSet<>();

  /**
   * Constructs an attribute query dispatcher. If no keys are specified, then no sources are
   * enabled.
   *
   * @see ContentNode
   * @see AttributeKey
   *
   * @param enabled List of keys for enabled dispatch of attribute requests.
   */
  AttributeQueryDispatcher(Object... enabled) {
    Validator.notNull("enabled", enabled);
    Object key;
    for (Object candidate : enabled) {
      key = candidate;
      assertLegalKey(key);
      // A key listed twice is rejected rather than silently collapsed by the set.
      if (!this.enabled.add(key)) {
        throw new IllegalArgumentException("Enabled duplicate key: " + key);
      }
    }
  }

  /* Validates specified key as meeting the criteria for keys for content nodes. */
  private static void assertLegalKey(Object key) {
    // Null and wrong-typed keys both fail here, with the message telling which case occurred.
    if (!ContentNode.legalAttributeKey(key)) {
      throw new IllegalArgumentException(
          (key == null) ? "Null: key" : "Bad key type: " + key.getClass().getName());
    }
  }

  /**
   * Dispatches the request for the value associated with the attribute key specified. If the key
   * is enabled, the value is retrieved from the target's value delegate, or from its parent when
   * no delegate is set. Otherwise the result is <code>null</code>.
   *
   * @param target Node on which the search is conducted.
   * @param key Attribute key for which the query is made.
   * @return The value for the specified key, if it exists, else <code>null</code>.
   */
  Object dispatch(ContentNode target, Object key) {
    if (null == target) {
      throw new IllegalArgumentException("Null: target");
    }
    ContentNode delegate = null;
    // Keys not enabled never reach a delegate or parent, so the result is null even when an
    // ancestor holds a value.
    if (enabled.contains(key)) {
      delegate = target.getValueDelegate();
      // The value delegate takes precedence; the parent is consulted only when no delegate is set.
      if (delegate == null) {
        delegate = target.getParent();
      }
    }

    // Only one level is looked up here; whatever getAttribute on the delegate does decides any
    // further search.
    return (delegate == null) ? null : delegate.getAttribute(key);
  }
}
