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

/**
 * This class enumerates the different types of response state events to which
 * incoming component actions are capable of responding.
 */
public class
ResponseStateActionType
    extends
        SelectorEnumeration
    implements
        Serializable,
        Streamable
{
    /**
     * The <code>DISABLE</code> ResponseStateActionType of this class signifies 
     * an incoming component action is to disable the recipient component's 
     * interactivity.
     */
    public static final ResponseStateActionType	DISABLE = 
        new ResponseStateActionType("Disable", "Disable Action");
    
    /**
     * The <code>ENABLE</code> ResponseStateActionType of this class signifies 
     * an incoming component action is to enable the recipient component's 
     * interactivity.
     */
    public static final ResponseStateActionType	ENABLE = 
        new ResponseStateActionType("Enable", "Enable Action");

    /**
     * The streaming version identifier for objects of this class.
     * 
     * @see		Streamable
     * @see		StreamEncoder
     * @see		StreamDecoder
     */
    private static final int STREAM_VERSION = 0;
    
    /**
     * The collection of configured ResponseStateActionTypes for the 
     * ResponseStateActionType class.
     */
    private static final Collection<ResponseStateActionType> selectors;
    
    /**
     * The literal <code>serialVersionUID</code> of this class.
     */
    private static final long serialVersionUID = -8230141963690613664L;

    /**
     * The order of this list does not matter for lookup, but every constant must appear in it or
     * readResolve and unstream will reject it.
     */
    static
    {
        selectors = Arrays.asList(
            new ResponseStateActionType[] { DISABLE, ENABLE });
    }
    
    /**
     * This constructor is intended for internal use only. It is utilized to
     * instantiate immutable instances of this class.
     *
     * @param       name    the name of the action type
     * @param       label   the display label of the action type
     */
    private
	ResponseStateActionType(
		String	name,
		String	label)
    {
        // Private so that the two constants above stay the only instances.
        super(name, label);
    }
    
    /**
     * This method is invoked on object deserialization. It restores the name
     * and label of an object of this class from the stream.
     *
     * @see         Serializable
     * @see         java.io.Serializable
     * @see		    ResponseStateActionType#writeObject(ObjectOutputStream)
     * @see         ResponseStateActionType#readResolve()
     * @see         java.io.ObjectInputStream
     */
    private void
    readObject(
        ObjectInputStream   ois)
        throws
            IOException,
            ClassNotFoundException
    {
        // The name and label are written after the default fields by writeObject and must be read
        // back in the same order.
        ois.defaultReadObject();
        
		// The arguments are evaluated left to right, so the first readUTF gives the name and the
		// second the label.
		initialize(ois.readUTF(), ois.readUTF());
    }
    
    /**
     * This method is invoked on object deserialization. It is defined in order
     * to ensure deserialized instances are indeed members of the set of
     * enumerated values of this type defined as static members, so that it is
     * not possible to subvert or extend the set of enumerated values defined
     * in this class via object serialization.
     *
     * @see         Serializable
     * @see		    ResponseStateActionType#writeObject(ObjectOutputStream)
     * @see         ResponseStateActionType#readObject(ObjectInputStream)
     */
    protected Object
    readResolve() 
        throws ObjectStreamException
    {
        try
        {
            // Swaps the deserialized copy for the matching constant, so identity comparison with
            // DISABLE and ENABLE keeps working.
            return selectorFromString(toString());
        }
        catch (NoSuchElementException ex)
        {
            // An unknown name fails deserialization instead of creating a new enumeration value.
            throw new InvalidObjectException(ex.getMessage());
        }
    }
    
    /**
     * Returns the ResponseStateActionType encoded by the specified string.
     *
     * @param	name	string value representing a ResponseStateActionType
     * 
     * @return  the ResponseStateActionType object encapsulated by the string
     *          value
     *
     * @see     SelectorEnumeration
     */
    public static ResponseStateActionType
    selectorFromString(
        String  name)
    {
        return 
            (ResponseStateActionType) selectorFromString
            (
                Collections.enumeration(selectors),
                name
            );
    }
    
    /**
     * Write the receiving object to the specified {@link StreamEncoder}.
     *
     * @param	encoder	encoder on which to write the receiving object	
     * 
     * @throws	IllegalArgumentException	if the specified {@link
     * 										StreamEncoder} is 
     * 											<code>null</code>
     * 
     * @see		Streamable
     * @see		StreamEncoder
     */
    @Override
    public void
    stream(
        StreamEncoder	encoder)
    {
        if (encoder == null)
        {
        	throw new IllegalArgumentException("Null: encoder");
        }
        
        // Only the name is streamed; unstream rebuilds the value from its name, so the label never
        // reaches the stream.
        encoder.encodeType(getClass(), STREAM_VERSION).encodeString(toString());
    }
    
    /**
     * Factory method to unstream a ResponseStateActionType object from the 
     * specified {@link StreamDecoder}.
     *
	 * @param	decoder		decoder from which to read the object
     * @param	version		streaming version identifier
     * 
     * @return	the unstreamed ResponseStateActionType object
     * 
     * @throws	IllegalArgumentException	if the specified 
     * 										{@link StreamDecoder} is 
     * 										<code>null</code>
     * @throws	StreamException				if the specified streaming 
     * 										version is incompatible with the 
     * 										current implementation
     * 
     * @see		Streamable
     * @see		StreamDecoder
     */
    public static ResponseStateActionType
	unstream(
		StreamDecoder	decoder, 
		int				version)
        throws
            StreamException
    {
        if (decoder == null)
        {
        	throw new IllegalArgumentException("Null: decoder");
        }
        
        // Only version 0 is accepted; changing the streamed layout requires bumping
        // STREAM_VERSION.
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
        catch (NoSuchElementException ex)
        {
            throw new StreamException("Failed to unstream SectionOrder", ex);
        }
    }
    
    /**
     * Serialize the receiving object into the specified stream.
     *
     * @param   oos object stream into which to write the receiving object
     * 
     * @see     Serializable
     * @see     java.io.Serializable
     * @see		ResponseStateActionType#readObject(ObjectInputStream)
     * @see     ResponseStateActionType#readResolve()
     * @see     java.io.ObjectInputStream
     */
    private void
    writeObject(
        ObjectOutputStream  oos)
        throws
            IOException
    {
        // The name must be written before the label, matching the read order in readObject.
        oos.defaultWriteObject();
        
		oos.writeUTF(toString());
		
		oos.writeUTF(getLabel());
    }
}
