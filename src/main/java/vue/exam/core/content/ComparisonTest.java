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
 * The comparison tests that can be applied to a response variable.
 */
@Deprecated
public final class ComparisonTest extends SelectorEnumeration implements Serializable, Streamable {

	/**
	 * The EQUALITY test operator
	 */
	public static final ComparisonTest EQUALITY = new ComparisonTest("Equality", "Equality operator");

	/**
	 * The version of the stream format
	 */
	private static final int STREAM_VERSION = 0;

	/**
	 * The valid selectors for this operator
	 */
	private static final Collection<ComparisonTest> selectors = Arrays.asList(new ComparisonTest[] {
		EQUALITY,
	});

	/**
	 * Standard constructor taking the name and label to use for this comparison test.
	 *
	 * @param name	The name to use for the comparison test.
	 * @param label	The label to use for the comparison test.
	 */
	private ComparisonTest(final String name, final String label) {
		// Instances are built only here, so EQUALITY is the only valid selector and readResolve
		// maps to it.
		super(name, label);
	}
	
	/**
	 * Used by serialization to read in the object from storage.  Any fields marked "transient" will not
	 * be deserialized and any new fields will not be part of the deserialized instance.
	 *
	 * @param ois	The input stream to deserialize from.
	 */
	private void readObject(final ObjectInputStream ois) throws IOException, ClassNotFoundException {
		// Read in properties
		ois.defaultReadObject();

		// Initialize the base class
		initialize(ois.readUTF(), ois.readUTF());
	}
	
	/**
	 * Used by serialization to construct an object of the correct class during deserialization.  
	 *
	 * @return	The correct instance
	 */
	private Object readResolve() throws ObjectStreamException {
		try {
			// The deserialized copy is replaced by the shared constant so that comparing with ==
			// against EQUALITY still works.
			return selectorFromString(toString());
		} catch (NoSuchElementException ex) {
			// The lookup failure is rethrown as InvalidObjectException because readResolve may
			// only throw ObjectStreamException.
			throw new InvalidObjectException(ex.getMessage());
		}
	}

	/**
	 * Retrieves the ComparisonTest represented by the given selector, ignoring case.
	 * This method most closely corresponds to the valueOf method of the standard Java
	 * enumeration classes.
	 *
	 * @param selector	The String representation of the ComparisonTest instance being returned.
	 *
	 * @return	The instance that corresponds to the given enumeration name value.
	 */
	public static ComparisonTest selectorFromString(final String selector) {
		// A new enumeration is created on each call because an Enumeration can be walked only
		// once.
		return (ComparisonTest)selectorFromString(Collections.enumeration(selectors), selector);
	}

	/**
	 * Streams the class into the given stream encoder.
	 * This method provides the basics necessary to support stream encoding
	 * but can be further optimized in most cases.
	 *
	 * @param encoder	The encoder to stream the object into.
	 *
	 * @throws IllegalArgumentException	Thrown if the encoder is null.
	 */
	public void stream(StreamEncoder encoder) {
		if (encoder == null) {
			throw new IllegalArgumentException("Null: encoder");
		}

		// Only the name is encoded; unstream uses nothing else to find the instance.
		encoder.encodeType(getClass(), STREAM_VERSION)
         .encodeString(toString())
		;
	}

	/**
	 * Unstreams an object from the given unstream.
	 * This method provides the basics necessary to support stream decoding but can be further optimized in most cases.
	 *
	 * @param decoder						The unstream to unstream the object from.
	 * @param streamedClassVersion		The version of the streamed object.
	 *
	 * @return									The instance unstreamed from the given unstream.
	 *
	 * @throws IllegalArgumentException	Thrown if the decoder is null.
	 * @throws StreamException				Thrown if a problem occurs while unstreaming the instance.
	 */
	public static ComparisonTest unstream(StreamDecoder decoder, int streamedClassVersion) throws StreamException {

		if (decoder == null) {
			throw new IllegalArgumentException("Null: decoder");
		}

		// Only version 0 is accepted; any other value fails before anything is decoded.
		if (streamedClassVersion != STREAM_VERSION) {
			throw new StreamException("Incompatible version: "
				                       + "Expected " + STREAM_VERSION + "; "
				                       + "got " + streamedClassVersion);
		} else {
			try {
				return selectorFromString(decoder.decodeString());
			} catch (NoSuchElementException ex) {
				// The message names SectionOrder, although the failure is in decoding a
				// ComparisonTest.
				throw new StreamException("Failed to unstream SectionOrder", ex);
			}
		}
	}

	/**
	 * Used by serialization to write the object to stream.  Any fields marked "transient" will
	 * not be serialized.
	 *
	 * @param oos	The output stream to serialize to.
	 */
	private void writeObject(final ObjectOutputStream oos) throws IOException {
		// Stream the object
		oos.defaultWriteObject();

		// Since the class hierarchy for this object may be incompatible with the one at runtime, stream the necessary information
		// here so we can create our own now if necessary
		oos.writeUTF(toString());
		// The label goes second, after the name; readObject's initialize call reads them back in
		// that order.
		oos.writeUTF(getLabel());
	}
}
