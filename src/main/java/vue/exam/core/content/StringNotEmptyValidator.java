package vue.exam.core.content;

import com.dorlera.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This validator ensures that some particular String valued attribute or set of
 * String valued attributes are present or have a non-zero length.
 *
 */
public final class StringNotEmptyValidator
    extends BaseNodeValidator
{
  /**
   * Constructs a validator that tests one or more String valued attributes for a non-zero
   * length.  Each attribute must refer to a String value.
   *
   * @param permitted A list of the attributes to be tested for the non-zero length.
   */
  public StringNotEmptyValidator(final AttributeKey... permitted)
  {
    super(permitted);
    // Each key must hold Strings because acceptAttribute casts the value to String. With no keys
    // given, no attribute is ever checked.
    for (final AttributeKey key : permitted)
    {
      if (key.getValueType() != String.class)
      {
        throw new IllegalArgumentException("The " + key.toString() + " attribute does not contain a string type");
      }
    }
  }

  /**
   * Returns an empty fault list if the attribute value is non-empty.  If the
   * supplied attribute has an empty value then a single fault is returned.
   *
   * @param source    The source of the value.
   * @param attribute The attribute to have its value tested.
   * @param value     The value used to replace the attribute's current value.
   * @return An empty list if the value is not empty.  A single fault is
   * returned if the value is empty.
   */
  public NodeFault[] acceptAttribute(ContentNode source, AttributeKey attribute, Object value)
  {
    final List<NodeFault> faults = new ArrayList<NodeFault>(1);
    // Attributes this validator was not built with pass with no fault.
    if (getPermittedKeys().contains(attribute))
    {
      if (StringUtil.isEmpty((String) value))
      {
        faults.add(new NodeFault(true, "Value of " + attribute + " attribute is null or zero length."));
      }
    }

    return faults.toArray(EMPTY_FAULT_LIST);
  }

  /**
   * Empty content is always permitted.
   *
   * @param source     The content parent to be tested.
   * @param dictionary The content dictionary that is been tested.
   * @return An empty array.
   */
  public NodeFault[] acceptContent(ContentNode source, ContentDictionary dictionary)
  {
    // Content and node checks never fail; only attribute values are tested.
    return acceptNode(source);
  }

  /**
   * Validator always accepts empty nodes.
   *
   * @param source The source of the content to add.
   * @return An empty array.
   */
  public NodeFault[] acceptNode(ContentNode source)
  {
    return EMPTY_FAULT_LIST;
  }
}
