package vue.exam.core.content;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/**
 * Equivalent of the response conditions elements of the QTI format.
 * Use this enumeration when performing tests on responses.
 * <p>
 * Note: not:xor is not supported.
 * </p>
 */
@SuppressWarnings ({"StaticNonFinalField", "OverlyCoupledClass"})
public final  class BooleanOperation
        extends SelectorEnumeration
        implements Serializable, Streamable {

    /**
     * The AND operation.
     */
    public static final BooleanOperation AND = new BooleanOperation("And", "And Operation");

    /**
     * The NOT operation.
     */
    public static final BooleanOperation NOT = new BooleanOperation("Not", "Not Operation");

    /**
     * The OR operation.
     */
    public static final BooleanOperation OR = new BooleanOperation("Or", "Or Operation");

    /**
     * The version of the stream format.
     */
    private static final int STREAM_VERSION = 0;

    /**
     * The valid selectors for this operation.
     */
    private static final Collection<BooleanOperation> selectors =
            Arrays.asList(AND, NOT, OR);

    /**
     * The version of the serialized instances.
     */
    private static final long serialVersionUID = -6896086515352594871L;

    /**
     * Standard constructor taking the name and label to use for this boolean operation.
     *
     * @param name  The name to use for the boolean operation.
     * @param label The label to use for the boolean operation.
     */
    private BooleanOperation(final String name, final String label) {
        // Instances are built only here, once per constant, so each selector name maps to exactly
        // one shared object; readResolve relies on this.
        super(name, label);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings ({"JavaDoc"})
    private void readObject(final ObjectInputStream ois)
            throws IOException, ClassNotFoundException {
        // The default fields come first because writeObject writes them before the two UTF
        // strings; the reads must stay in the same order as the writes.
        ois.defaultReadObject();

        // Initialize the base class
        initialize(ois.readUTF(), ois.readUTF());
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings ({"JavaDoc"})
    private Object readResolve() throws ObjectStreamException {
        try {
            // Swaps the freshly deserialized copy for the matching constant so identity
            // comparisons against AND, NOT and OR still hold after deserialization.
            return selectorFromString(toString());
        } catch (final NoSuchElementException ex) {
            // A name with no matching constant becomes an InvalidObjectException, because
            // readResolve may only throw ObjectStreamException.
            throw new InvalidObjectException(ex.getMessage());
        }
    }

    /**
     * Retrieves the BooleanOperation represented by the given selector, ignoring case.
     * This method most closely corresponds to the valueOf method of the standard Java enumeration
     * classes.
     *
     * @param selector The String representation of the BooleanOperation instance being returned.
     * @return The instance that corresponds to the given enumeration name value.
     */
    public static BooleanOperation selectorFromString(final String selector) {
        // A new enumeration is needed on each call because an Enumeration can be walked only once.
        final Enumeration<BooleanOperation> enumeration = Collections.enumeration(selectors);
        return (BooleanOperation) selectorFromString(enumeration, selector);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stream(StreamEncoder encoder) {
        if (encoder == null) {
            throw new IllegalArgumentException("Null: encoder");
        }

        // Only the name is streamed, not the label; unstream rebuilds the instance from the name
        // alone.
        encoder.encodeType(getClass(), STREAM_VERSION)
                .encodeString(toString());
    }

    /**
     * Unstreams an object from the given unstream.
     * This method provides the basics necessary to support stream decoding but can be further
     * optimized in most cases.
     *
     * @param decoder               The unstream to unstream the object from.
     * @param streamedClassVersion The version of the streamed object.
     * @throws StreamException Thrown if a problem occurs while unstreaming the object.
     */
    public static BooleanOperation unstream(StreamDecoder decoder,
                                            int streamedClassVersion)
            throws StreamException {
        if (decoder == null) {
            throw new IllegalArgumentException("Null: decoder");
        }

        // Any version other than 0 is rejected outright; there is no conversion from other stream
        // formats.
        if (streamedClassVersion != STREAM_VERSION) {
            throw new StreamException("Incompatible version: "
                    + "Expected " + STREAM_VERSION + "; " + "got " + streamedClassVersion);
        } else {
            try {
                return selectorFromString(decoder.decodeString());
            } catch (final NoSuchElementException ex) {
                // The message names SectionOrder, although the failure is in decoding a
                // BooleanOperation.
                throw new StreamException("Failed to unstream SectionOrder", ex);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings ({"JavaDoc"})
    private void writeObject(final ObjectOutputStream oos)
            throws IOException {
        // The name is written first and the label second; initialize in readObject reads them back
        // in that same order.
        oos.defaultWriteObject();

        // Since the class hierarchy for this object may be incompatible with the one at runtime,
        // stream the necessary information here so we can create our own now if necessary
        oos.writeUTF(toString());
        oos.writeUTF(getLabel());
    }
}
