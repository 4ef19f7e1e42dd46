package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/**
 * A fixed set of selection orders. Each constant is an anonymous subclass, so getClass() is
 * different per constant when it is streamed.
 */
public abstract class SelectionOrder
extends SelectorEnumeration
implements Streamable
{
	/**The <code>SelectionOrder</code> for
	 * "ACT Adaptive".
	 */
	public final static SelectionOrder ACT_ADAPTIVE = new SelectionOrder("ACT Adaptive", "ACT Adaptive")
	{

	};
	/**The <code>SelectionOrder</code> for
	 * random.
	 */
	public final static SelectionOrder RANDOM = new SelectionOrder("Random", "Random")
	{

	};
	/**The <code>SelectionOrder</code> for
	 * random weighted.
	 */
	public final static SelectionOrder RANDOM_WEIGHTED = new SelectionOrder("Random Weighted", "Random Weighted")
	{

	};
	/**The <code>SelectionOrder</code> for
	 * scripted.
	 */
	public final static SelectionOrder SCRIPTED = new SelectionOrder("Scripted", "Scripted")
	{

	};
	/**The <code>SelectionOrder</code> for
	 * sequential.
	 */
	public final static SelectionOrder SEQUENTIAL = new SelectionOrder("Sequential", "Sequential")
	{

	};
	/**The <code>SelectionOrder</code> for
	 * "VUE Adaptive".
	 */
	public final static SelectionOrder VUE_ADAPTIVE = new SelectionOrder("VUE Adaptive", "VUE Adaptive")
	{

	};

	/**
	 * Written on stream and must equal the version passed to unstream. Changing the streamed form
	 * means raising this value.
	 */
	private final static int STREAM_VERSION = 0;

	/**The ordered list of constants in <code>SelectionOrder</code>.
	 */
	private final static List<SelectionOrder> selectors;

	/**
	 * Lookups and iteration use this list, so a new constant must be added both as a field and
	 * here.
	 */
	static
	{
		//	Create the SelectionOrder enumeration list.
		selectors = Arrays.asList
		(new SelectionOrder[]
	{
		ACT_ADAPTIVE                ,
		RANDOM                      ,
		RANDOM_WEIGHTED             ,
		SCRIPTED                    ,
		SEQUENTIAL                  ,
		VUE_ADAPTIVE
	}
		);
	}

	/**Constructs a <code>SelectionOrder</code> with the specified
	 * parameters.
	 *
	 * @param	name	The internal name of the selector.
	 * @param	label	The externally-visible label of the selector.
	 */
	private SelectionOrder(String name, String label)
	{
		super(name, label);
	}


	/**Returns an iterator over the <code>SelectionOrder</code> constants.
	 *
	 * @return	An iterator over the <code>SelectionOrder</code> constants.
	 */
	public static Iterator<SelectionOrder> iterator()
	{
		return selectors.iterator();
	}

	/**Returns the <code>SelectionOrder</code> for the specified enumeration
	 * value string.
	 *
	 * @param	selectorStr	The enumeration value string specifying the
	 *						desired selector.
	 *
	 * @return	The <code>SelectionOrder</code> for the specified enumeration
	 * value string.
	 */
	public static SelectionOrder selectorFromString(String selectorStr)
	{
		// Lookup is by name, matched against the constants in list order.
		return ((SelectionOrder)selectorFromString(Collections.enumeration(selectors), selectorStr));
	}

	@Override
	public void stream(StreamEncoder encoder)
	{
		if (encoder == null) throw new IllegalArgumentException("Null: encoder.");

		// Writes the type and version first, followed by toString(). unstream reads the string
		// back through selectorFromString, so toString() has to yield the name that lookup
		// accepts.
		encoder.encodeType(getClass(), STREAM_VERSION).encodeString(toString());
	}

	public static SelectionOrder unstream(StreamDecoder decoder, int streamVersion) throws StreamException
	{
		if (decoder == null) throw new IllegalArgumentException("Null: decoder");
		// A version mismatch is rejected before anything is decoded.
		if (streamVersion != STREAM_VERSION) throw new StreamException("Incompatible version: Expected " + STREAM_VERSION + "; got " + streamVersion + '.');

		try
		{
			return selectorFromString(decoder.decodeString());
		}
		catch (NoSuchElementException ex)
		{
			// A string that matches no constant is reported as a stream failure instead of
			// NoSuchElementException.
			throw new StreamException("Failed to unstream object.", ex);
		}
	}
}
