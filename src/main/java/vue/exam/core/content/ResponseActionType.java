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
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/** The different actions available to score responses.
 * 
 * 
 */
@Deprecated
public class ResponseActionType
    extends SelectorEnumeration
    implements Serializable, Streamable
{

    /** Add the result of a score evaluation. */
    public static final ResponseActionType ADD = new ResponseActionType("Add", "Add Action");

    /** Divide the result of a score evaluation. */
    public static final ResponseActionType DIVIDE = new ResponseActionType("Divide", "Divide Action");

    /** Multiply the result of a score evaluation. */
    public static final ResponseActionType MULTIPLY = new ResponseActionType("Multiply", "Multiply Action");

    /** Replace the current score with the result of a score evaluation. */
    public static final ResponseActionType SET = new ResponseActionType("Set", "Set Action");

    /** Subtract the result of a score evaluation. */
    public static final ResponseActionType SUBTRACT = new ResponseActionType("Subtract", "Subtract Action");

    /**
     * unstream accepts only this exact value, so changing it makes earlier streams unreadable.
     */
    private static final int STREAM_VERSION = 0;
    /**
     * Deserialization and string lookup search only these constants; a new constant must be added
     * here or it can never be resolved.
     */
    private static final Collection<ResponseActionType> selectors = Arrays.asList(new ResponseActionType[] { ADD, DIVIDE, MULTIPLY, SET,
    SUBTRACT });

    /**
     * Changing this breaks Java deserialization of earlier serialized forms.
     */
    private static final long serialVersionUID = 290082562596831673L;

    private ResponseActionType(final String name, final String label) {
        super(name, label);
    }

    /**
     * Must read the same fields in the same order writeObject writes them, name then label.
     */
    private void readObject(final ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // default serializable fields
        ois.defaultReadObject();

        // re-initialize the fields omitted from serialization
        initialize(ois.readUTF(), ois.readUTF());
    }

    /** Override this method to support deserialization.
     * 
     * @return a non-null instance of ResponseActionType.
     * @throws ObjectStreamException
     */
    protected Object readResolve()
        throws ObjectStreamException
    {
        // Deserialization resolves to the existing constant, so reference comparison with == keeps
        // working.
        try {
            return selectorFromString(toString());
        } catch (NoSuchElementException ex) {
            // The lookup failure is rethrown as InvalidObjectException, since readResolve may
            // throw only ObjectStreamException.
            throw new InvalidObjectException(ex.getMessage());
        }
    }

    /** Convert a Response Action Type string value into an object reference.
     * 
     * @param name the string value for the action type.
     * @return non-null reference to the response action type.
     * @throws NoSuchElementException
     */
    public static ResponseActionType selectorFromString(final String name) {
        return (ResponseActionType) selectorFromString(Collections.enumeration(selectors), name);
    }

    /* (non-Javadoc)
     * @see vue.exam.core.content.Streamable#stream(vue.exam.core.content.StreamEncoder)
     */
    @Override
    public void stream(final StreamEncoder encoder) {
        if (encoder == null) {
            throw new IllegalArgumentException("Null: encoder");
        }

        // class and version
        encoder.encodeType(getClass(), STREAM_VERSION)

        // fields
        .encodeString(toString());

        // done
    }

    /**
     * Create a ResponseActionType from serialized state.
     * 
     * @param decoder the StreamDecoder from which to retrieve data.
     * @param version the version of the response action type to unstream.
     * @return the unstreamed response action type.
     * @throws StreamException
     */
    public static ResponseActionType unstream(final StreamDecoder decoder, final int version)
        throws StreamException
    {
        if (decoder == null) {
            throw new IllegalArgumentException("Null: decoder");
        }

        // Versions are matched exactly, with no older-format fallback.
        if (version != STREAM_VERSION) {
            throw new StreamException("Incompatible version: Expected " + STREAM_VERSION + "; got " + version);
        }

        try {
            return selectorFromString(decoder.decodeString());
        } catch (NoSuchElementException ex) {
            throw new StreamException("Failed to unstream SectionOrder", ex);
        }
    }

    /**
     * The name and label are written by hand after the default fields, in the order readObject
     * reads them back.
     */
    private void writeObject(final ObjectOutputStream oos)
        throws IOException
    {
        // default serializable fields
        oos.defaultWriteObject();

        // manually serialize the remaining instance fields
        oos.writeUTF(toString());
        oos.writeUTF(getLabel());
    }
}
