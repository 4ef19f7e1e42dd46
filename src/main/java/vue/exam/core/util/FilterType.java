/*
 * Defines a closed set of two filter kinds, each built once as a static constant, and maps them to
 * and from text and a versioned stream. Lookup by text goes through a fixed list of the constants.
 * stream writes the class plus the constant's toString, and unstream reads that string back and
 * resolves it through the same lookup.
 */
package vue.exam.core.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.NoSuchElementException;

import vue.exam.core.content.StreamDecoder;
import vue.exam.core.content.StreamEncoder;
import vue.exam.core.content.StreamException;
import vue.exam.core.content.Streamable;
import vue.type.SelectorEnumeration;

public final class FilterType
        extends SelectorEnumeration
        implements Streamable {
    /**
     * unstream accepts only version 0, so a change to the written form needs a new number here and
     * a matching check there.
     */
    private static final int STREAM_VERSION = 0;
    public static final FilterType TEXT_FIELD = new FilterType("Text", "Text field");
    public static final FilterType COMBO_BOX = new FilterType("Combo", "Combo box");

    FilterType(String value, String description) {
        initialize(value, description);
    }
    /**
     * Declared after both constants so the static initializer sees them already built; placed
     * above them, the list would hold nulls.
     */
    private static final Collection selectors = Arrays.asList(new FilterType[] {
        FilterType.COMBO_BOX,
        FilterType.TEXT_FIELD
    });

    public static FilterType selectorFromString(String description) {
        return (FilterType) selectorFromString(Collections.enumeration(selectors), description);
    }

    public void stream(
            final StreamEncoder encoder) {
        if (encoder == null) {
            throw new IllegalArgumentException("Null: encoder");
        }
        encoder.
                encodeType(this.getClass(), STREAM_VERSION).
                encodeString(this.toString());
    }
    public static FilterType unstream(
            final StreamDecoder decoder,
            final int version)
            throws StreamException {
        if (decoder == null) {
            throw new IllegalArgumentException("Null: decoder");
        }
        if (version != STREAM_VERSION) {
            throw new StreamException(
                    "Incompatible version: Expected " +
                    STREAM_VERSION +
                    "; got " + version);
        }
        try {
            return FilterType.selectorFromString(decoder.decodeString());
        } catch (NoSuchElementException ex) {
            throw new StreamException(
                    "Failed to unstream FilterType", ex);
        }
    }
}
