/*
 * Defines four variable kinds, boolean, decimal, integer and string, each a constant with its own
 * factory that parses a text value into the matching Variable subclass and attaches an optional
 * title. BooleanVariable, DoubleVariable, IntegerVariable and StringVariable each return their
 * kind from getType, and Variable uses that kind in equals and for the label in toString. Kinds
 * are found by text through a list of the four constants. stream and unstream write and read them
 * as the class plus toString, checked against stream version 0.
 */
package vue.exam.driver.control.evaluators;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import vue.exam.core.content.StreamDecoder;
import vue.exam.core.content.StreamEncoder;
import vue.exam.core.content.StreamException;
import vue.exam.core.content.Streamable;
import vue.type.SelectorEnumeration;

public abstract class VariableType
        extends SelectorEnumeration
        implements Streamable {

    public static final VariableType BOOLEAN =
            new VariableType("Boolean", "boolean") {

                public Variable makeVariable(
                        final String name,
                        final String value) {
                    return makeVariable(name, null, value);
                }

                public Variable makeVariable(
                        final String name,
                        final String title,
                        final String value) {
                    // Never fails on bad text: anything but "true" in any letter case becomes
                    // false.
                    final Variable var = new BooleanVariable(name, value);
                    var.setTitle(title);
                    return var;
                }
            };
    public static final VariableType DOUBLE =
            new VariableType("Decimal", "double") {

                public Variable makeVariable(
                        final String name,
                        final String value) {
                    return makeVariable(name, null, value);
                }

                public Variable makeVariable(
                        final String name,
                        final String title,
                        final String value) {
                    // Malformed decimal text throws NumberFormatException, and DoubleVariable
                    // stores "7" as 7.0.
                    final Variable var = new DoubleVariable(name, value);
                    var.setTitle(title);
                    return var;
                }
            };
    public static final VariableType INTEGER =
            new VariableType("Integer", "int") {

                public Variable makeVariable(
                        final String name,
                        final String value) {
                    return makeVariable(name, null, value);
                }

                public Variable makeVariable(
                        final String name,
                        final String title,
                        String value) {
                    // Any value containing a '$' is treated as zero
                    if (value.indexOf("$") > -1) {
                        value = "0";
                    }
                    final Variable var = new IntegerVariable(name, value);
                    var.setTitle(title);
                    return var;
                }
            };
    public static final VariableType STRING =
            new VariableType("String", "String") {

                public Variable makeVariable(
                        final String name,
                        final String value) {
                    return makeVariable(name, null, value);
                }

                public Variable makeVariable(
                        final String name,
                        final String title,
                        final String value) {
                    // StringVariable rejects a null value with IllegalArgumentException.
                    final Variable var = new StringVariable(name, value);
                    var.setTitle(title);
                    return var;
                }
            };
    private static final int STREAM_VERSION = 0;

    /** Private constructor */
    private VariableType(
            final String name,
            final String label) {
        super(name, label);
    }
    /**
     * Declared after the four constants so that static initialization has already built them; the
     * lookup receives them in this order.
     */
    private static final Collection<VariableType> selectors =
            Arrays.asList(new VariableType[]{
                BOOLEAN,
                DOUBLE,
                INTEGER,
                STRING
            });

    /**
     * Each constant implements this by calling the three-argument form with a null title.
     */
    public abstract Variable makeVariable(
            final String name, final String value);

    public abstract Variable makeVariable(
            final String name, final String title, final String value);

    public static VariableType selectorFromString(final String description) {
        final Enumeration<VariableType> enumeration =
                 Collections.enumeration(selectors);
        return (VariableType) selectorFromString(enumeration, description);
    }

    public void stream(
            final StreamEncoder encoder) {
        if (encoder == null) {
            throw new IllegalArgumentException("Null: encoder.");
        }
        // this.getClass() is the constant's anonymous subclass, so the encoder records that type
        // rather than VariableType itself.
        encoder
                .encodeType(this.getClass(), STREAM_VERSION)
                .encodeString(this.toString());
    }
    public static VariableType unstream(
            final StreamDecoder decoder,
            final int version)
            throws StreamException {
        if (decoder == null) {
            throw new IllegalArgumentException(
                    "Null: decoder.");
        }
        // Any version other than 0 is rejected before decodeString is called.
        if (version != STREAM_VERSION) {
            throw new StreamException(
                    "Incompatible version: Expected " +
                    STREAM_VERSION + "; got " + version + ".'");
        }

        try {
            // A NoSuchElementException from the lookup, meaning that no kind matched the decoded
            // text, is rewrapped as StreamException.
            return selectorFromString(decoder.decodeString());
        } catch (final NoSuchElementException ex) {
            throw new StreamException(
                    "Failed to unstream object instance.", ex);
        }
    }
}
