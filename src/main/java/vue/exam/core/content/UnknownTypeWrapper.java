package vue.exam.core.content;

import com.dorlera.util.Validator;

/**
 * <p> a <tt>Streamable</tt> version of an object whose type is not known
 * to the stream-processing code (e.g, code responsible for encoding/decoding
 * data to/from the binary exam file format). if <tt>v</tt> is an
 * <tt>UnknownTypeWrapper</tt> instance containing an instance <tt>w</tt> of an
 * unknown type, then <tt>is.decodeObject(os.encodeObject(v)) == w</tt> will be
 * the case for any contemporary <tt>StreamEncoder</tt>/<tt>StreamDecoder</tt>
 * instance <tt>is</tt>/<tt>os</tt>. <tt>w</tt> must also have a legal
 * <tt>Streamable</tt> type.
 */
public final class UnknownTypeWrapper<T>
    implements Streamable
{

    /**
     * Changing this value makes previously encoded wrappers fail with an incompatible-version
     * exception.
     */
    private static final int STREAM_VERSION = 0;

    private T value;

    /**
     * <p> creates a new wrapper instance containing the specified value
     */

    public UnknownTypeWrapper(T value) {
        Validator.notNull("value", value);
        this.value = value;
    }

    /**
     * <p> creates an <tt>UnknownTypeWrapper</tt> by taking data from the target
     * stream decoder
     */

    public UnknownTypeWrapper(StreamDecoder decoder, int version)
        throws StreamException
    {
        Validator.notNull("decoder", decoder);
        if (version != STREAM_VERSION)
            throw new StreamException
                ("Incompatible version:"
                 + " Expected " + STREAM_VERSION
                 + "; got " + version);
        // This cast is unchecked. A mismatched T only surfaces later, where getValue() is used.
        value = (T) decoder.decodeObject();
    }

    /**
     * <p> returns the wrapped object value
     */

    public T getValue() { return value; }

    public void stream(StreamEncoder encoder)
        throws StreamException
    {
        Validator.notNull("encoder", encoder);
        // The type header must come before the value, because the decoder constructor reads the
        // value after the version has already been checked.
        encoder.encodeType(getClass(), STREAM_VERSION).encodeObject(value);
    }

    public String toString() {
        return new StringBuilder(super.toString())
            .append('{')
            .append("value=").append(value)
            .append('}')
            .toString();
    }
    
}
