package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/**
 * {@link PageReferenceOrientation} specifies the type relative reference direction that a page uses.
 *
 * @see SelectorEnumeration
 */
public final class PageReferenceOrientation
    extends SelectorEnumeration
    implements Serializable, Streamable {
    /**
     * The {@code serialVersionUID} constant for {@link Serializable} objects.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The stream version constant for {@link Streamable} objects.
     */
    private static final int STREAM_VERSION = 0;

    /**
     * The constant that defines the allowed value for the reference orientation attribute.
     */
    public static final PageReferenceOrientation REFERENCE_LEFT;

    /**
     * The constant that defines the allowed value for the reference orientation attribute.
     */
    public static final PageReferenceOrientation REFERENCE_RIGHT;

    /**
     * The constant that defines the allowed value for the reference orientation attribute.
     */
    public static final PageReferenceOrientation REFERENCE_TOP;

    /**
     * The constant that defines the allowed value for the reference orientation attribute.
     */
    public static final PageReferenceOrientation REFERENCE_BOTTOM;

    /**
     * The constant that defines the allowed value for the reference orientation attribute.
     */
    public static final PageReferenceOrientation REFERENCE_LEADING;

    /**
     * The constant that defines the allowed value for the reference orientation attribute.
     */
    public static final PageReferenceOrientation REFERENCE_TRAILING;

    /**
     * The {@link Collection} of valid {@linkplain PageReferenceOrientation}s.
     */
    private static final Collection<PageReferenceOrientation> selectors;

    /**
     * The {@code static} initializer.
     * <p>
     * Initializes the {@code static} data members.
     */
    static {
        //   Initialize Constants
        REFERENCE_LEFT = new PageReferenceOrientation("reference_left", "Reference Left");
        // Each name is the string that selectorFromString and the stream form resolve against, so
        // changing a name breaks previously stored data.
        REFERENCE_RIGHT = new PageReferenceOrientation("reference_right", "Reference Right");
        REFERENCE_TOP = new PageReferenceOrientation("reference_top", "Reference Top");
        REFERENCE_BOTTOM = new PageReferenceOrientation("reference_bottom", "Reference Bottom");
        REFERENCE_LEADING = new PageReferenceOrientation("reference_leading", "Reference Leading");
        REFERENCE_TRAILING = new PageReferenceOrientation("reference_trailing", "Reference Trailing");
        // Collect the constants in declaration order
        selectors = Arrays.asList(new PageReferenceOrientation[] {REFERENCE_LEFT, REFERENCE_RIGHT, REFERENCE_TOP,
            REFERENCE_BOTTOM, REFERENCE_LEADING, REFERENCE_TRAILING});
    }

    /**
     * Constructs an {@link PageReferenceOrientation}.
     */
    private PageReferenceOrientation(final String name, final String label) {
        // Delegate
        super(name, label);
    }

    /* (non-Javadoc)
     * @see java.io.Serializable#readObject(java.io.ObjectInputStream)
     */
    private void readObject(final ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();

        // The fields are written explicitly by writeObject and must be read back in the same
        // order, name first and then label.
        initialize(ois.readUTF(), ois.readUTF());
    }

    /* (non-Javadoc)
     * @see java.io.Serializable#readResolve()
     */
    private Object readResolve()
        throws ObjectStreamException {
        try {
            // This swaps the deserialized copy for the shared constant, so identity comparisons
            // with the constants keep working.
            return selectorFromString(toString());
        } catch (final NoSuchElementException NSEEx) {
            // An unknown name is reported as a serialization error instead of a runtime exception.
            throw new InvalidObjectException(NSEEx.getMessage());
        }
    }

    /**
     * Converts the specified {@link String} {@code name} into a domain specific
     * {@link PageReferenceOrientation}.
     *
     * @param name
     * The {@link String} that represents the domain specific {@link PageReferenceOrientation}
     * to return.
     *
     * @return
     * The domain specific {@link PageReferenceOrientation} everything refers
     * to by the specified {@link String} {@code name}.
     *
     * @throws NoSuchElementException
     * Thrown when the specified {@link String} {@code name} does not refer to any
     * existing {@link PageReferenceOrientation}.
     *
     * @throws NullPointerException
     * Thrown when the specified {@link String} {@code name} is {@code null}.
     *
     * @see PageReferenceOrientation#toString()
     */
    public static PageReferenceOrientation selectorFromString(final String name) {
        // Lookup runs over the fixed list of six constants.
        return (PageReferenceOrientation) selectorFromString(Collections.enumeration(selectors), name);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.Streamable#stream(vue.exam.core.content.StreamEncoder)
     */
    @Override
    public void stream(final StreamEncoder encoder) {
        Validator.notNull("encoder", encoder);

        // The stream form is the type, the version and the name only; the label is not streamed.
        encoder.encodeType(getClass(), STREAM_VERSION).encodeString(toString());
    }

    /**
     * Extracts and constructs a {@link PageReferenceOrientation} from the specified {@link StreamDecoder}
     * using the specified {@code version}.
     *
     * @param decoder
     * The {@link StreamDecoder} to extract the {@link PageReferenceOrientation} from.
     *
     * @param version
     * The version of the stream to be decoded.
     *
     * @throws StreamException
     * Thrown when the specified {@code version} {@code int} cannot be decoded (the version is not
     * {@link PageReferenceOrientation#STREAM_VERSION}).
     */
    public static PageReferenceOrientation unstream(final StreamDecoder decoder, final int version)
        throws StreamException {
        // Validate
        Validator.notNull("decoder", decoder);

        // Validate the stream version ...
        if (version != STREAM_VERSION) {
            // The stream version is not supported by this class.
            throw new StreamException("Incompatible version: Expected " + STREAM_VERSION + "; got " + version);
        } else // so long as the stream version exists, convert
         {
            // The name alone is decoded and mapped back to the shared constant.
            try {
                // Return the domain specific PageReferenceOrientation
                return selectorFromString(decoder.decodeString());
            } catch (final NoSuchElementException NSEEx) {
                // There was a problem while unstreaming the selector
                throw new StreamException("Failed to unstream ReviewOption", NSEEx);
            }
        }
    }

    /* (non-Javadoc)
     * @see java.io.Serializable#writeObject(java.io.ObjectOutputStream)
     */
    private void writeObject(final ObjectOutputStream oos) throws IOException {
        // The default form is written first, then the name and label, in the order readObject
        // expects.
        oos.defaultWriteObject();

        oos.writeUTF(toString());
        oos.writeUTF(getLabel());
    }
}
