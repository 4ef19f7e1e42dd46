/*
 * Defines a closed set of navigation options, holding one instance, CLOSE, and streams an option
 * by its text. stream writes the class type with STREAM_VERSION and then the option's toString
 * text; unstream accepts only that same version, reads the text back and maps it to the matching
 * constant, turning a lookup failure into a StreamException.
 */
package vue.exam.core.content;

import java.util.Collections;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/**
 * What happens to a window upon navigation (AttributeKey.ON_NAVIGATE): it is closed.
 */
public final class OnNavigateOption extends SelectorEnumeration implements Streamable {

  public final static OnNavigateOption CLOSE = new OnNavigateOption("close");
  private static final int STREAM_VERSION = 0;

  private OnNavigateOption(String value) {
    super(value, value);
  }

  /**
   * Returns the option whose name matches the specified string.
   */
  public static OnNavigateOption selectorFromString(String name) {
    // Only CLOSE is searched, so any new constant must also be added to this enumeration or it can
    // never be looked up or unstreamed.
    return (OnNavigateOption) selectorFromString(Collections.enumeration(Collections.singleton(CLOSE)), name);
  }

  @Override
  public void stream(StreamEncoder encoder) {
    if (encoder == null) {
      throw new IllegalArgumentException("Null: encoder");
    } else {
      encoder.encodeType(getClass(), STREAM_VERSION).encodeString(toString());
    }
  }

  public static OnNavigateOption unstream(StreamDecoder decoder, int version)
      throws StreamException {
    if (decoder == null) {
      throw new IllegalArgumentException("Null: decoder");
    } else if (version != STREAM_VERSION) {
      // A version other than 0 is refused before any data is read, so a stream written with a
      // newer layout fails here.
      throw new StreamException(
          "Incompatible version: Expected " + STREAM_VERSION + "; got " + version);
    } else {
      try {
        // The string read must be the text stream wrote through toString.
        return selectorFromString(decoder.decodeString());
      } catch (NoSuchElementException ex) {
        throw new StreamException("Failed to unstream OnNavigateOption", ex);
      }
    }
  }
}
