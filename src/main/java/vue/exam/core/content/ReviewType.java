package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/**
 * ReviewType
 * Enumerates the kinds of review: comment, postscore and prescore.
 */
public class
ReviewType
    extends
        SelectorEnumeration
    implements
        Streamable
{
    /**
     * Each name doubles as its label, and unstream resolves it by that name.
     */
    public static final ReviewType  COMMENT     =   new ReviewType("comment");

    public static final ReviewType  POSTSCORE   =   new ReviewType("postscore");

    public static final ReviewType  PRESCORE    =   new ReviewType("prescore");

    /** The stream version. */
    private static final int 		STREAM_VERSION = 0;

    /**
     * Every constant must appear here, otherwise selectorFromString cannot resolve it.
     */
    private static final Collection<ReviewType>  options
        =   Arrays.asList( new ReviewType[] {COMMENT, POSTSCORE, PRESCORE});

    /**
     * @param   value   used as both name and label
     */
    private
    ReviewType(
        String      value)
    {
        super(value, value);
    }


    /**
     * Returns the ReviewType encoded by the specified string.
     *
     * @param   name    string value representing a ReviewType
     *
     * @return  the ReviewType object encapsulated by the string
     *          value
     *
     * @see     SelectorEnumeration
     */
    public static ReviewType
    selectorFromString(
        String      name)
    {
        // A name that matches no constant surfaces as NoSuchElementException, which unstream
        // converts.
        Enumeration<ReviewType> enumeration   = Collections.enumeration(options);
        return (ReviewType) selectorFromString(enumeration, name);
    }

    /**
     * @param   encoder
     */
    @Override
    public void
    stream(
        StreamEncoder       encoder)
    {
        if (encoder == null)
        {
            throw new IllegalArgumentException("Null: encoder");
        }

        // Only the name is written; unstream rebuilds the constant from that name.
        encoder.encodeType(getClass(), STREAM_VERSION).encodeString(toString());
    }

    /**
     * Factory method to unstream a ReviewType object from the
     * specified {@link StreamDecoder}.
     *
     * @param   decoder     decoder from which to read the object
     * @param   version     streaming version identifier
     *
     * @return  the unstreamed ReviewType object
     *
     * @throws  IllegalArgumentException    if the specified
     *                                      {@link StreamDecoder} is
     *                                      <code>null</code>
     * @throws  StreamException             if the specified streaming
     *                                      version is incompatible with the
     *                                      current implementation
     *
     * @see     Streamable
     * @see     StreamDecoder
     */
    public static ReviewType
    unstream(
        StreamDecoder   decoder,
        int             version)
        throws
            StreamException
    {
        if (decoder == null)
        {
            throw new IllegalArgumentException("Null: decoder");
        }

        // Only version 0 is readable; any change to the written form needs a new version.
        if (version != STREAM_VERSION)
        {
            throw
                new StreamException(
                    "Incompatible version: Expected "
                    + STREAM_VERSION
                    + "; got "
                    + version);
        }


        try
        {
            return selectorFromString(decoder.decodeString());
        }
        catch (NoSuchElementException e)
        {
            throw new StreamException("Failed to unstream ReviewType", e);
        }

    }

}
