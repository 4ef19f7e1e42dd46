package vue.exam.core.content;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Defines an attribute validator that requires only one of a set of attributes to be specified for
 * a content node, if any.
 *
 * @see BaseNodeValidator
 */
public class AtMostOneAttributeValidator extends BaseNodeValidator {

  /**
   * Creates a new single-attribute validator object for the attribute specified.
   *
   * @param att One or more attributes of the content node.
   */
  public AtMostOneAttributeValidator(AttributeKey... att) {
    super(att);
  }

  /** {@inheritDoc} */
  @Override
  public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
    return acceptNode(node);
  }

  /** {@inheritDoc} */
  @Override
  public NodeFault[] acceptNode(ContentNode node) {
    // Only keys that are both present on the node and permitted here count; any other attributes
    // the node carries are ignored by this check.
    Set<?> present = node.getAttributeMap().keySet();
    // Copied into a new set because the permitted-key view is unmodifiable and retainAll must not
    // alter it.
    Collection<AttributeKey> possibleKeys = new HashSet<>(getPermittedKeys());
    possibleKeys.retainAll(present);

    // Zero or one of the permitted keys present passes; two or more produce a single fault listing
    // every permitted key.
    if (possibleKeys.isEmpty() || possibleKeys.size() == 1) {
      return EMPTY_FAULT_LIST;
    }

    return new NodeFault[] {
      new NodeFault(true, String.format("At most one of these attributes may be defined: %s .", getPermittedKeys()))
    };
  }
}
