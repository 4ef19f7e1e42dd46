package vue.exam.core.content;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks a string value against a list of valid string values.  When case is not enforced the
 * valid values are stored in upper case and compared ignoring case.  If the string value
 * is in the list then the validation succeeds, otherwise it fails.
 *
 */
public final class StringValueValidator
    extends BaseNodeValidator
{
  private final Set<String> validValues = new HashSet<String>();
  private boolean useCase = true;

  /**
   * Constructs a validator that checks a string to determine if it matches one of a list of
   * values.
   * 
   * @param permitted   The attribute to be tested.
   * @param enforceCase If true the attribute's value is matched case sensitively, otherwise case is ignored.
   * @param validValues The list of valid values to check the string against.  None of these values may be null or duplicates of another value.
   */
  public StringValueValidator(final AttributeKey permitted, final boolean enforceCase, final Object... validValues)
  {
    super(permitted);

    if (permitted.getValueType() != String.class)
    {
      throw new IllegalArgumentException("The " + permitted.toString() + " attribute does not contain a string type");
    }

    // Must be set before any value is added, because addValidValue reads it to decide whether to
    // upper-case.
    this.useCase = enforceCase;

    // Add each supplied valid value, expanding arrays.
    for (final Object validValue : validValues)
    {
      if (validValue == null)
      {
        throw new IllegalArgumentException("Valid value must be non-null");
      }
      else if (validValue instanceof Object[])
      {
        // Only one level of Object[] is expanded. Null entries inside it are skipped, while a null
        // passed directly throws.
        addEachValue((Object[]) validValue);
      }
      else
      {
        addValidValue(validValue);
      }
    }

    // Ensure that there is something to match,
    if (this.validValues.isEmpty())
    {
      // Also reached when every supplied array held only nulls.
      throw new IllegalArgumentException("Must supply at least one valid value to validate");
    }
  }

  /**
   * Splits the array into its constituent pieces and adds each non-null value to the valid
   * values list.
   *
   * @param validValues The array of values to be added to the valid values list.
   */
  private void addEachValue(final Object[] validValues)
  {
    for (final Object validValue : validValues)
    {
      if (validValue != null)
      {
        addValidValue(validValue);
      }
    }
  }

  /**
   * If the entry is not a duplicate then it is added to the list of valid values.
   *
   * @param validValue The string to be added to the list.
   */
  private void addValidValue(final Object validValue)
  {
    // Values are stored by their toString form, so an Integer 5 matches the attribute value "5".
    String valueString = validValue.toString();
    if (!useCase)
    {
      // Upper-casing makes "yes" and "YES" duplicates when case is ignored, so supplying both
      // throws.
      valueString = valueString.toUpperCase();
    }

    if (!validValues.add(valueString))
    {
      throw new IllegalArgumentException("Valid value '" + validValue + "' is a duplicate");
    }
  }

  /**
   * Confirms that the attribute's value is in the list of valid values.  If it is then
   * no faults are returned.  Otherwise the attribute's value is not valid and a single
   * fault is returned.
   *
   * @param source    The source of the attribute value to be tested.
   * @param attribute The attribute to be tested.
   * @param value     The new value to be checked.
   * @return An empty array if the value is in the list of valid values, or a single fault if it isn't.
   */
  public NodeFault[] acceptAttribute(ContentNode source, AttributeKey attribute, Object value)
  {
    final List<NodeFault> faults = new ArrayList<NodeFault>(1);

    // First, determine if the caller is assigning a value to a controlled attribute.
    if (getPermittedKeys().contains(attribute))
    {
      boolean found = false;
      
      // Determine if attribute value is in the list.
      for (final String validValue : validValues)
      {
        final boolean matches;
        if (useCase)
        {
          // A value that is not a String never equals a stored String, so it always gets a fault
          // here.
          matches = validValue.equals(value);
        }
        else
        {
          // With case ignored the value is cast to String. A null value matches nothing and yields
          // a fault.
          matches = validValue.equalsIgnoreCase((String) value);
        }
        if (matches)
        {
          found = true;
          break;
        }
      }


      // Attribute value must match one of the valid entries.
      if (!found)
      {
        faults.add(new NodeFault(true, "Value '" + value + "' of attribute '"+attribute+"' is not a valid value."));
      }
    }

    return faults.toArray(EMPTY_FAULT_LIST);
  }

  /**
   * Empty content is always permitted.
   */
  public NodeFault[] acceptContent(final ContentNode source, final ContentDictionary dictionary)
  {
    return acceptNode(source);
  }

  /**
   * Validator always accepts empty nodes.
   */
  public NodeFault[] acceptNode(final ContentNode source)
  {
    return EMPTY_FAULT_LIST;
  }
}
