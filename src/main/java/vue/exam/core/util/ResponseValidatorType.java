/*
 * Lists six response validation kinds as constants of an abstract selector type and converts them
 * between text and a versioned stream. Because the class is abstract, each constant is an empty
 * anonymous subclass. Lookup goes through a list of all six, and stream writes the class and
 * toString. unstream reads that string back through the same lookup and turns a missing match into
 * a StreamException.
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

@Deprecated
public abstract class ResponseValidatorType
        extends SelectorEnumeration
        implements Streamable {
    public static final ResponseValidatorType DATE = new ResponseValidatorType("Date", "Date") {
    };
    public static final ResponseValidatorType JAVA_CLASS = new ResponseValidatorType("Java Class", "Java Class") {
    };
    public static final ResponseValidatorType NUMBER = new ResponseValidatorType("Number", "Number") {
    };
    public static final ResponseValidatorType PHONE = new ResponseValidatorType("Phone", "Phone") {
    };
    public static final ResponseValidatorType REGULAR_EXPRESSION = new ResponseValidatorType("Regular Expression", "Regular Expression") {
    };
    public static final ResponseValidatorType TEXT = new ResponseValidatorType("Text", "Text") {
    };
    private static final int STREAM_VERSION = 0;

    /** Private constructor */
    private ResponseValidatorType(String description, String label) {
        super(description, label);
    }
    /**
     * This must stay after the constants or it would capture nulls.
     */
    private static final Collection<ResponseValidatorType> selectors = Arrays.asList(new ResponseValidatorType[] {
        ResponseValidatorType.DATE,
        ResponseValidatorType.JAVA_CLASS,
        ResponseValidatorType.NUMBER,
        ResponseValidatorType.PHONE,
        ResponseValidatorType.REGULAR_EXPRESSION,
        ResponseValidatorType.TEXT
    });

    public static ResponseValidatorType selectorFromString(String description) {
        return (ResponseValidatorType) selectorFromString(Collections.enumeration(selectors), description);
    }

    @Override
    public void stream(StreamEncoder encoder) {
        if (encoder == null) {
            throw new IllegalArgumentException("Null: encoder");
        }
        // For these constants this.getClass() is the anonymous subclass, not
        // ResponseValidatorType, so that is the type the encoder records.
        encoder
                .encodeType(this.getClass(), STREAM_VERSION)
                .encodeString(this.toString());
    }
    public static ResponseValidatorType unstream(
            final StreamDecoder decoder,
            final int version) throws StreamException {
        if (decoder == null) {
            throw new IllegalArgumentException("Null: decoder");
        }
        // Any version other than 0 is rejected before decodeString is called, so nothing is read
        // from the decoder for an unknown format.
        if (version != STREAM_VERSION) {
            throw new StreamException(
                    "Incompatible version: Expected " +
                    STREAM_VERSION + "; got " + version);
        }
        try {
            // Relies on the encoded string being the constant's toString; a NoSuchElementException
            // from the lookup means no constant matched and is rewrapped below.
            return selectorFromString(decoder.decodeString());
        } catch (final NoSuchElementException ex) {
            throw new StreamException("Failed to unstream ResponseValidator", ex);
        }
    }
}
