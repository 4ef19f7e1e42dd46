/*
 * Fixed set of shared Anchor constants, each pairing a java.awt.GridBagConstraints anchor code
 * with a name and a horizontal alignment keyword. Two static maps built from the constants drive
 * lookups: one by name, including aliases, for fromString, and one by code for deserialization and
 * unstream. Static membership sets answer the position queries such as isLeading(boolean) and
 * isNorthJustified. Equality, hashing, Java serialization and the Streamable format all rely only
 * on the alignment code, which readResolve and unstream map back to the shared constant.
 */
package vue.exam.driver.ui.util;

import com.dorlera.util.Validator;

import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import vue.exam.core.content.StreamDecoder;
import vue.exam.core.content.StreamEncoder;
import vue.exam.core.content.StreamException;
import vue.exam.core.content.Streamable;

/**
 * Enumeration type representing the anchor position of an area of the assessment GUI.
 *
 */
public final class Anchor implements Serializable, Streamable
{
  /**
   * Keywords returned by getHorizontalAlignment; each constant below picks one by its column, so
   * NORTHWEST, WEST and SOUTHWEST take left and the three line-end anchors take trailing.
   */
  private static final String HORIZONTAL_CENTER = "center";

  private static final String HORIZONTAL_LEFT = "left";

  private static final String HORIZONTAL_RIGHT = "right";

  private static final String HORIZONTAL_LEADING = "leading";

  private static final String HORIZONTAL_TRAILING = "trailing";

  /**
   * Each constant passes the same GridBagConstraints code as both alignment and gridBagAlignment;
   * that code differs per constant, so it is the identity key for equals, hashCode,
   * ALIGNMENT_TO_VALUE and the stream format.
   */
  public static final Anchor CENTER = new Anchor(
    GridBagConstraints.CENTER, GridBagConstraints.CENTER, "CENTER", HORIZONTAL_CENTER);

  public static final Anchor EAST = new Anchor(
    GridBagConstraints.EAST, GridBagConstraints.EAST, "EAST", HORIZONTAL_RIGHT);

  public static final Anchor NORTH = new Anchor(
    GridBagConstraints.NORTH, GridBagConstraints.NORTH, "NORTH", HORIZONTAL_CENTER);

  public static final Anchor NORTHEAST = new Anchor(
    GridBagConstraints.NORTHEAST, GridBagConstraints.NORTHEAST, "NORTHEAST", HORIZONTAL_RIGHT);

  public static final Anchor NORTHWEST = new Anchor(
    GridBagConstraints.NORTHWEST, GridBagConstraints.NORTHWEST, "NORTHWEST", HORIZONTAL_LEFT);

  public static final Anchor SOUTH = new Anchor(
    GridBagConstraints.SOUTH, GridBagConstraints.SOUTH, "SOUTH", HORIZONTAL_CENTER);

  public static final Anchor SOUTHEAST = new Anchor(
    GridBagConstraints.SOUTHEAST, GridBagConstraints.SOUTHEAST, "SOUTHEAST", HORIZONTAL_RIGHT);

  public static final Anchor SOUTHWEST = new Anchor(
    GridBagConstraints.SOUTHWEST, GridBagConstraints.SOUTHWEST, "SOUTHWEST", HORIZONTAL_LEFT);

  public static final Anchor WEST = new Anchor(
    GridBagConstraints.WEST, GridBagConstraints.WEST, "WEST", HORIZONTAL_LEFT);

  public static final Anchor FIRST_LINE_START = new Anchor(
    GridBagConstraints.FIRST_LINE_START, GridBagConstraints.FIRST_LINE_START, "FIRST_LINE_START", HORIZONTAL_LEADING);

  public static final Anchor LAST_LINE_START = new Anchor(
    GridBagConstraints.LAST_LINE_START, GridBagConstraints.LAST_LINE_START, "LAST_LINE_START", HORIZONTAL_LEADING);

  public static final Anchor FIRST_LINE_END = new Anchor(
    GridBagConstraints.FIRST_LINE_END, GridBagConstraints.FIRST_LINE_END, "FIRST_LINE_END", HORIZONTAL_TRAILING);

  public static final Anchor LAST_LINE_END = new Anchor(
    GridBagConstraints.LAST_LINE_END, GridBagConstraints.LAST_LINE_END, "LAST_LINE_END", HORIZONTAL_TRAILING);

  public static final Anchor LINE_START = new Anchor(
    GridBagConstraints.LINE_START, GridBagConstraints.LINE_START, "LINE_START", HORIZONTAL_LEADING);

  public static final Anchor LINE_END = new Anchor(
    GridBagConstraints.LINE_END, GridBagConstraints.LINE_END, "LINE_END", HORIZONTAL_TRAILING);

  /**
   * serializable class serial version unique identifier
   */
  private static final long serialVersionUID = 1L;

  /**
   * stream data version
   */
  private static final int STREAM_VERSION = 0;

  /**
   * Only alignment is non-transient, so a deserialized copy has name, horizontalAlignment and
   * gridBagAlignment unset until readResolve swaps in the shared constant.
   */
  private final transient String name;

  private final transient String horizontalAlignment;

  private final int alignment;

  private final transient int gridBagAlignment;

  /**
   * Must stay declared after the constants: static initializers run in text order, and placing
   * this above them would make createNameToValueMap read fields of still-null constants and throw
   * NullPointerException; the same holds for ALIGNMENT_TO_VALUE and the membership sets below.
   */
  private static final Map NAME_TO_VALUE = Collections.unmodifiableMap(createNameToValueMap());

  private static Map createNameToValueMap()
  {
    Map result = new HashMap(22);
    result.put(NORTHWEST.name, NORTHWEST);
    result.put(NORTH.name, NORTH);
    result.put(NORTHEAST.name, NORTHEAST);
    result.put(WEST.name, WEST);
    result.put(CENTER.name, CENTER);
    result.put(EAST.name, EAST);
    result.put(SOUTHWEST.name, SOUTHWEST);
    result.put(SOUTH.name, SOUTH);
    result.put(SOUTHEAST.name, SOUTHEAST);
    result.put(FIRST_LINE_START.name, FIRST_LINE_START);
    result.put(FIRST_LINE_END.name, FIRST_LINE_END);
    result.put(LAST_LINE_START.name, LAST_LINE_START);
    result.put(LAST_LINE_END.name, LAST_LINE_END);
    result.put(LINE_START.name, LINE_START);
    result.put(LINE_END.name, LINE_END);

    // Aliases, so fromString("top") upper-cases to TOP and returns NORTH, and "leading" returns
    // LINE_START; the 15 names plus these 7 make the 22 entries.
    result.put("LEFT", NORTHWEST);
    result.put("TOP", NORTH);
    result.put("RIGHT", NORTHEAST);
    result.put("MIDDLE", CENTER);
    result.put("BOTTOM", SOUTH);
    result.put("LEADING", LINE_START);
    result.put("TRAILING", LINE_END);

    return result;
  }

  private static final Map ALIGNMENT_TO_VALUE = Collections.unmodifiableMap(createAlignmentToValueMap());

  private static Map createAlignmentToValueMap()
  {
    // Keys are autoboxed Integers, so lookups must pass an int or Integer, as readResolve and
    // unstream do; a Byte key would never match.
    Map result = new HashMap(15);
    result.put(NORTHWEST.alignment, NORTHWEST);
    result.put(NORTH.alignment, NORTH);
    result.put(NORTHEAST.alignment, NORTHEAST);
    result.put(WEST.alignment, WEST);
    result.put(CENTER.alignment, CENTER);
    result.put(EAST.alignment, EAST);
    result.put(SOUTHWEST.alignment, SOUTHWEST);
    result.put(SOUTH.alignment, SOUTH);
    result.put(SOUTHEAST.alignment, SOUTHEAST);
    result.put(FIRST_LINE_START.alignment, FIRST_LINE_START);
    result.put(FIRST_LINE_END.alignment, FIRST_LINE_END);
    result.put(LAST_LINE_START.alignment, LAST_LINE_START);
    result.put(LAST_LINE_END.alignment, LAST_LINE_END);
    result.put(LINE_START.alignment, LINE_START);
    result.put(LINE_END.alignment, LINE_END);

    return result;
  }

  /**
   * Membership sets for the position queries; a constant may sit in several, e.g. NORTHWEST is in
   * both WEST_ANCHORS and NORTH_ANCHORS, and contains relies on equals and hashCode, that is, on
   * the alignment code.
   */
  private static final Collection WEST_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Anchor[] {
      Anchor.NORTHWEST, Anchor.WEST, Anchor.SOUTHWEST })));

  private static final Collection EAST_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Anchor[] {
      Anchor.NORTHEAST, Anchor.EAST, Anchor.SOUTHEAST })));

  private static final Collection LEADING_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays
      .asList(new Anchor[] { Anchor.FIRST_LINE_START, Anchor.LINE_START, Anchor.LAST_LINE_START })));

  private static final Collection TRAILING_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays
      .asList(new Anchor[] { Anchor.FIRST_LINE_END, Anchor.LINE_END, Anchor.LAST_LINE_END })));

  private static final Collection FIRST_LINE_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays
      .asList(new Anchor[] { Anchor.FIRST_LINE_START, Anchor.FIRST_LINE_END })));

  private static final Collection LAST_LINE_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays
      .asList(new Anchor[] { Anchor.LAST_LINE_START, Anchor.LAST_LINE_END })));

  private static final Collection SOUTH_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Anchor[] {
      Anchor.SOUTHWEST, Anchor.SOUTH, Anchor.SOUTHEAST })));

  private static final Collection NORTH_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Anchor[] {
      Anchor.NORTHWEST, Anchor.NORTH, Anchor.NORTHEAST })));

  private static final Collection CENTER_HORIZONTAL_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays.
      asList(new Anchor[] {Anchor.WEST, Anchor.CENTER, Anchor.EAST, Anchor.LINE_START, Anchor.LINE_END })));

  private static final Collection CENTER_VERTICAL_ANCHORS = Collections.unmodifiableSet(new HashSet(Arrays.
      asList(new Anchor[] {Anchor.NORTH, Anchor.CENTER, Anchor.SOUTH })));

  /**
   * An instance built here compares equal to any constant with the same alignment, whatever name
   * it is given.
   */
  public Anchor(
    int alignment,
    int gridBagAlignment,
    String name,
    String horizontalAlignment)
  {
    this.alignment = alignment;
    this.gridBagAlignment = gridBagAlignment;
    this.name = name;
    this.horizontalAlignment = horizontalAlignment;
  }

  /**
   * Re-establishes singleton properties.
   *
   * @return resolved enumeration value
   */
  private Object readResolve()
  {
    // Returns the shared constant whose code matches the deserialized alignment, so identity
    // comparisons with the constants keep working after deserialization.
    return ALIGNMENT_TO_VALUE.get(alignment);
  }

  /**
   * Matching ignores case because the argument is upper-cased before lookup, so "northEast" gives
   * NORTHEAST; the argument goes to Validator.notNull first, and an unknown name throws
   * IllegalArgumentException instead of returning null.
   */
  public static Anchor fromString(String alignment)
  {
    Validator.notNull("alignment", alignment);
    Anchor result = (Anchor)NAME_TO_VALUE.get(alignment.toUpperCase());
    if (result == null)
    {
      throw new IllegalArgumentException("Invalid alignment: " + alignment);
    }

    return result;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof Anchor))
    {
      return false;
    }

    Anchor a = (Anchor)obj;
    return a.alignment == alignment;
  }

  public int getAlignment()
  {
    return alignment;
  }

  public int getGridBagAlignment()
  {
    return gridBagAlignment;
  }

  public String getHorizontalAlignment()
  {
    return horizontalAlignment;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Uses only alignment, matching equals: 13 * 17 + alignment, so CENTER
   * (GridBagConstraints.CENTER is 10) hashes to 231.
   */
  public int hashCode()
  {
    int result = 13;
    result = (17 * result) + alignment;
    return result;
  }

  /**
   * Returns true if the anchor is in a leading position without consideration
   * of ComponentOrientation.
   *
   * @return true if anchor is leading
   */
  public boolean isLeading()
  {
    return LEADING_ANCHORS.contains(this);
  }

  /**
   * Returns true if the anchor is in a leading position.
   * <p/>
   *  Note: if the anchor value is LINE_START or LINE_END it will be treated
   * as a leading or trailing anchor in context of leftToRight orientation.
   *
   * @param leftToRight true if the orientation is left to right
   * @return true if anchor is leading
   */
  public boolean isLeading(boolean leftToRight)
  {
    // Compass anchors on the start side also count: with leftToRight true, WEST gives true and
    // EAST false, and with false it is reversed; LINE_START and the other leading anchors give
    // true either way.
    if (leftToRight)
    {
      return (LEADING_ANCHORS.contains(this) || WEST_ANCHORS.contains(this));
    }

    return (LEADING_ANCHORS.contains(this) || EAST_ANCHORS.contains(this));
  }

  /**
   * Returns true if the anchor is in a trailing position without consideration
   * of ComponentOrientation.
   *
   * @return true if anchor is trailing
   */
  public boolean isTrailing()
  {
    return TRAILING_ANCHORS.contains(this);
  }

  /**
   * Returns true if the anchor is in a trailing position.
   * <p/>
   *  Note: if the anchor value is LINE_START or LINE_END it will be treated
   * as a leading or trailing anchor in context of leftToRight orientation.
   *
   * @param leftToRight true if the orientation is left to right
   * @return true if anchor is trailing
   */
  public boolean isTrailing(boolean leftToRight)
  {
    // Mirror of isLeading(boolean): EAST anchors trail in left-to-right, WEST anchors in
    // right-to-left, and trailing anchors such as LINE_END trail in both.
    if (leftToRight)
    {
      return (TRAILING_ANCHORS.contains(this) || EAST_ANCHORS.contains(this));
    }

    return (TRAILING_ANCHORS.contains(this) || WEST_ANCHORS.contains(this));
  }

  /**
   * True for the vertically centered middle row: WEST, CENTER, EAST, LINE_START and LINE_END.
   */
  public boolean isCenterHorizontalJustified()
  {
    return CENTER_HORIZONTAL_ANCHORS.contains(this);
  }

  /**
   * True only for the middle column, NORTH, CENTER and SOUTH; no leading or trailing anchor is
   * included.
   */
  public boolean isCenterVerticalJustified()
  {
    return CENTER_VERTICAL_ANCHORS.contains(this);
  }

  public boolean isEastJustified()
  {
    return EAST_ANCHORS.contains(this);
  }

  /**
   * Besides the north row, the first-line anchors count, so FIRST_LINE_END returns true;
   * isSouthJustified does the same with the last-line anchors, while isEastJustified and
   * isWestJustified check only the compass anchors.
   */
  public boolean isNorthJustified()
  {
    return FIRST_LINE_ANCHORS.contains(this) || NORTH_ANCHORS.contains(this);
  }

  public boolean isSouthJustified()
  {
    return LAST_LINE_ANCHORS.contains(this) || SOUTH_ANCHORS.contains(this);
  }

  public boolean isWestJustified()
  {
    return WEST_ANCHORS.contains(this);
  }

  public void stream(StreamEncoder encoder)
  {
    Validator.notNull("encoder", encoder);
    // Writes the type header with STREAM_VERSION, then the alignment as one byte; every
    // GridBagConstraints anchor code is below 128, so the cast loses nothing and unstream reads
    // the same value back.
    encoder.encodeType(this.getClass(), STREAM_VERSION).encodeByte((byte)alignment);
  }

  public String toString()
  {
    return "[" + name + ']';
  }

  /**
   * Counterpart of stream: the given version must equal STREAM_VERSION (0), and the decoded byte
   * is widened to int to find the shared constant; an unknown code throws StreamException rather
   * than returning null.
   */
  public static Anchor unstream(StreamDecoder decoder, int version) throws StreamException
  {
    Validator.notNull("decoder", decoder);
    if (version != STREAM_VERSION)
    {
      throw new StreamException(
          "Incompatible version: Expected "
          + STREAM_VERSION
          + "; got "
          + version);
    }

    Anchor result = (Anchor)ALIGNMENT_TO_VALUE.get((int)decoder.decodeByte());
    if (result == null)
    {
      throw new StreamException("Failed to unstream SectionOrder");
    }

    return result;
  }

}
