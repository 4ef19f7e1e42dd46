package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/**
 * The availability option enumeration may be assigned any one of the following: always visible,
 * never visible, or visible only at the final answer.
 */
public final class AvailabilityOption extends SelectorEnumeration implements Streamable {

  public final static AvailabilityOption ALWAYS = new AvailabilityOption("always");
  public final static AvailabilityOption ANSWER_FINAL = new AvailabilityOption("answerfinal");
  public final static AvailabilityOption NEVER = new AvailabilityOption("never");
  private static final int STREAM_VERSION = 0;

  /**
   * Order here sets the order of the lookup in selectorFromString.
   */
  private static final Collection<AvailabilityOption> options =
      Arrays.asList(new AvailabilityOption[] {ALWAYS, NEVER, ANSWER_FINAL});

  private AvailabilityOption(String value) {
    super(value, value);
  }

  /**
   * Returns the option whose name matches the specified string.
   *
   * @param name The name of the option.
   * @return The instance of the object referenced by the key.
   */
  public static AvailabilityOption selectorFromString(String name) {
    Enumeration<AvailabilityOption> members = Collections.enumeration(options);
    // Throws NoSuchElementException for an unknown name; unstream turns that into a
    // StreamException.
    return (AvailabilityOption) selectorFromString(members, name);
  }

  @Override
  public void stream(StreamEncoder encoder) {
    if (encoder == null) {
      throw new IllegalArgumentException("Null: encoder");
    } else {
      // Writes the class and version first so unstream can reject an incompatible version before
      // reading the string.
      encoder.encodeType(getClass(), STREAM_VERSION).encodeString(toString());
    }
  }

  public static AvailabilityOption unstream(StreamDecoder decoder, int version)
      throws StreamException {
    if (decoder == null) {
      throw new IllegalArgumentException("Null: decoder");
    } else if (version != STREAM_VERSION) {
      throw new StreamException(
          "Incompatible version: Expected " + STREAM_VERSION + "; got " + version);
    } else {
      try {
        return selectorFromString(decoder.decodeString());
      } catch (NoSuchElementException ex) {
        throw new StreamException("Failed to unstream AvailabilityOption", ex);
      }
    }
  }
}
