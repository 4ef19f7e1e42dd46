/*
 * Enumerates three case-forcing modes, none, lower and upper, as fixed constants and converts them
 * between text and a versioned stream. selectorFromString searches a list built from the
 * constants, and stream writes the class and the constant's toString. unstream reverses that by
 * reading the string and looking it up again, so the round trip depends on toString producing text
 * the lookup accepts.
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

/**
 * <p>Evaluator sets either problem to check text case for</p>
 *
 */
@Deprecated
public final class ForceCaseType
        extends SelectorEnumeration
        implements Streamable {

    public static final ForceCaseType LOWER = new ForceCaseType("Lower", "Lower case");
    public static final ForceCaseType NONE = new ForceCaseType("None", "None");
    public static final ForceCaseType UPPER = new ForceCaseType("Upper", "Upper case");
    /**
     * Declared after the constants and still correct, since a compile-time constant int is inlined
     * and is never read as an uninitialized field.
     */
    private static final int STREAM_VERSION = 0;

    /** Private constructor */
    private ForceCaseType(String value, String description) {
        initialize(value, description);
    }
    /**
     * Must follow the three constants in the source because static fields initialize from top to
     * bottom. NONE, LOWER, UPPER is the order handed to the lookup.
     */
    private static final Collection<ForceCaseType> selectors = Arrays.asList(new ForceCaseType[] {
        ForceCaseType.NONE,
        ForceCaseType.LOWER,
        ForceCaseType.UPPER
    });

    public static ForceCaseType selectorFromString(String description) {
        return (ForceCaseType) selectorFromString(Collections.enumeration(selectors), description);
    }
    @Override
    public void stream(
            final StreamEncoder encoder) {
        if (encoder == null) {
            throw new IllegalArgumentException("Null: encoder");
        }
        encoder.encodeType(this.getClass(), STREAM_VERSION)
                .encodeString(this.toString());
    }

    public static ForceCaseType unstream(
            final StreamDecoder decoder,
            final int version)
            throws StreamException {
        if (decoder == null) {
            throw new IllegalArgumentException("Null: decoder");
        }
        if (version != STREAM_VERSION) {
            throw new StreamException(
                    "Incompatible version: Expected "
                    + STREAM_VERSION
                    + "; got " + version);
        }
        try {
            return selectorFromString(decoder.decodeString());
        } catch (final NoSuchElementException ex) {
            throw new StreamException(
                    "Failed to unstream ForceCaseType", ex);
        }
    }
}
