package vue.exam.core.content;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;

/**
 * Appends tagged values to a growable byte array. Output starts with the 3 signature bytes and a
 * 4-byte version, followed by whatever the root object streams. All multi-byte numbers are
 * big-endian. A scalar carries a one-byte type tag. An array carries '[', the element tag and an
 * int length, and its elements have no tags of their own.
 */
public final class StreamEncoder {

	public static final int VERSION = 0;

	static final byte[] SIGNATURE = { 'S', 'L', 'L' };
	static final int CHAR_BYTES = Character.SIZE / Byte.SIZE;
	static final int INT_BYTES = Integer.SIZE / Byte.SIZE;
	static final int LONG_BYTES = Long.SIZE / Byte.SIZE;
	static final int SHORT_BYTES = Short.SIZE / Byte.SIZE;
	/**
	 * Length written for a null array or null string, so a reader can tell null apart from empty
	 * (length 0).
	 */
	static final int NULL_ARRAY_LENGTH = -1;
	static final String STRING_ENCODING = "UTF-8";
	static final byte TYPE_ARRAY_PREFIX = '[';
	static final byte TYPE_BOOLEAN = 'b';
	static final byte TYPE_BYTE = 'y';
	static final byte TYPE_CHAR = 'c';
	static final byte TYPE_DOUBLE = 'd';
	static final byte TYPE_FLOAT = 'f';
	static final byte TYPE_INT = 'i';
	static final byte TYPE_INTEGER = 'I';
	static final byte TYPE_LONG = 'l';
	static final byte TYPE_NULL = 'N';
	static final byte TYPE_POINT = 'P';
	static final byte TYPE_SHORT = 's';
	static final byte TYPE_STRING = 'n';
	static final byte TYPE_SERIALIZABLE = 'O';
	static final byte TYPE_STREAMABLE = 'S';

	private final TypeTable typeTable;

	private byte[] data = new byte[1000];

	/**
	 * Index of the next free byte. Bytes below it are output; bytes from it up are spare capacity.
	 */
	private int next = 0;

	/**
	 * Construct a stream encoder which will have a signature of {@link #SIGNATURE}
	 * and a version of {@link #VERSION}, and will encode {@code o}.
	 *
	 * @param o Object to stream.
	 * @param tt {@link TypeTable} used to look up type IDs.
	 * @throws StreamException If a problem occurs.
	 */
	public StreamEncoder(final Streamable o, final TypeTable tt) throws StreamException {
		if (o == null) {
			throw new IllegalArgumentException("Null: o");
		} else if (tt == null) {
			throw new IllegalArgumentException("Null: tt");
		}
		this.typeTable = tt;
		// The signature bypasses streamByte and writes straight into data, so room is reserved
		// here first.
		this.ensureCapacity(SIGNATURE.length);
		for (next = 0; next < SIGNATURE.length;) {
			// The index data[next] is evaluated before next++ runs, so each signature byte lands
			// at its own position and the loop leaves next at SIGNATURE.length.
			this.data[next] = SIGNATURE[next++];
		}
		// The header is 7 bytes: 3 signature bytes plus the 4-byte version, e.g.
		// 'S','L','L',0,0,0,0.
		this.streamInt(VERSION);
		// The root object gets no TYPE_STREAMABLE tag; its data follows the header directly.
		o.stream(this);
	}

	//
	// ==================================== PUBLIC OPERATIONS ====================================
	//

	/** Encode primative <code>boolean</code> data into the bytestream. */
	public StreamEncoder encodeBoolean(final boolean value) {
		this.streamByte(TYPE_BOOLEAN);
		this.streamByte((byte) (value ? 1 : 0));
		return this;
	}
	/** Encode <code>boolean[]</code> data into the bytestream. */
	public StreamEncoder encodeBooleans(final boolean[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_BOOLEAN, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_BOOLEAN, array.length);
			this.ensureCapacity(array.length);
			for (int i = 0, limit = array.length; i < limit;) {
				this.streamByte((byte) (array[i++] ? 1 : 0));
			}
		}
		return this;
	}
	/** Encode primative <code>byte</code> data into the bytestream. */
	public StreamEncoder encodeByte(final byte value) {
		this.streamByte(TYPE_BYTE);
		this.streamByte(value);
		return this;
	}
	/** Encode <code>byte[]</code> data into the bytestream. */
	public StreamEncoder encodeBytes(final byte[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_BYTE, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_BYTE, array.length);
			this.streamBytes(array);
		}
		return this;
	}
	/** Encode primative <code>char</code> data into the bytestream. */
	public StreamEncoder encodeChar(final char value) {
		this.streamByte(TYPE_CHAR);
		// The bytes below are written without per-byte checks, so both are reserved here. 'A'
		// (0x0041) becomes 0x00 0x41.
		this.ensureCapacity(CHAR_BYTES);
		this.data[next++] = (byte) (value >>> Byte.SIZE);
		this.data[next++] = (byte) value;
		return this;
	}
	/** Encode <code>char[]</code> data into the bytestream. */
	public StreamEncoder encodeChars(final char[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_CHAR, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_CHAR, array.length);
			// One reservation covers every char, because the loop writes straight into data
			// without capacity checks.
			this.ensureCapacity(CHAR_BYTES * array.length);
			for (int c, i = 0, limit = array.length; i < limit;) {
				c = array[i++];
				this.data[next++] = (byte) (c >>> Byte.SIZE);
				this.data[next++] = (byte) c;
			}
		}
		return this;
	}
	/** Encode primative <code>double</code> data into the bytestream. */
	public StreamEncoder encodeDouble(final double value) {
		this.streamByte(TYPE_DOUBLE);
		// doubleToLongBits collapses every NaN to a single bit pattern.
		this.streamLong(Double.doubleToLongBits(value));
		return this;
	}
	/** Encode <code>double[]</code> data into the bytestream. */
	public StreamEncoder encodeDoubles(final double[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_DOUBLE, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_DOUBLE, array.length);
			for (int i = 0, limit = array.length; i < limit;) {
				this.streamLong(Double.doubleToLongBits(array[i++]));
			}
		}
		return this;
	}
	/** Encode primative <code>float</code> data into the bytestream. */
	public StreamEncoder encodeFloat(final float value) {
		this.streamByte(TYPE_FLOAT);
		this.streamInt(Float.floatToIntBits(value));
		return this;
	}
	/** Encode <code>float[]</code> data into the bytestream. */
	public StreamEncoder encodeFloats(final float[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_FLOAT, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_FLOAT, array.length);
			for (int i = 0, limit = array.length; i < limit;) {
				this.streamInt(Float.floatToIntBits(array[i++]));
			}
		}
		return this;
	}
	/** Encode primative <code>int</code> data into the bytestream. */
	public StreamEncoder encodeInt(final int value) {
		this.streamByte(TYPE_INT);
		this.streamInt(value);
		return this;
	}
	/** Encode <code>Integer[]</code> data into the bytestream. */
	public StreamEncoder encodeIntegers(final Integer[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_INT, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			// Uses the same element tag as int[], so both look alike in the stream. A null element
			// throws NullPointerException when unboxed.
			this.streamPrimativeArrayType(TYPE_INT, array.length);
			for (final Integer a : array) {
				this.streamInt(a);
			}
		}
		return this;
	}
	/** Encode <code>int[]</code> data into the bytestream. */
	public StreamEncoder encodeInts(final int[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_INT, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_INT, array.length);
			for (int i = 0, limit = array.length; i < limit;) {
				this.streamInt(array[i++]);
			}
		}
		return this;
	}
	/** Encode primative <code>long</code> data into the bytestream. */
	public StreamEncoder encodeLong(final long value) {
		this.streamByte(TYPE_LONG);
		this.streamLong(value);
		return this;
	}
	/** Encode <code>long[]</code> data into the bytestream. */
	public StreamEncoder encodeLongs(final long[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_LONG, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_LONG, array.length);
			for (int i = 0, limit = array.length; i < limit;) {
				this.streamLong(array[i++]);
			}
		}
		return this;
	}
	/** Encode <code>Object[]</code> or other {@link Serializable} or {@link Streamable} object data into the bytestream. */
	public StreamEncoder encodeObject(final Object o) throws StreamException {
		if (o == null) {
			this.streamByte(TYPE_NULL);
		} else if (o.getClass().isArray()) {
			// i is declared outside the try so the catch can report which element failed. Nested
			// arrays wrap the exception once per level.
			int limit, i = 0;
			try {
				limit = Array.getLength(o);
				// Array header: '[', 'O', the component type ID from typeTable, then the length.
				this.streamObjectArrayType(o.getClass().getComponentType(), limit);
				for (; i < limit; i++) {
					// Elements go through encodeObject, not encodeValue, so each one carries its
					// own tag, and boxed values such as Integer are written with Java
					// serialization.
					this.encodeObject(Array.get(o, i));
				}
			} catch (final StreamException e) {
				throw new StreamException("Attempt to stream object array member [" + i + "] failed.", e);
			}
		} else if (o instanceof Streamable) {
			final Streamable s = (Streamable) o;
			this.streamByte(TYPE_STREAMABLE);
			s.stream(this);
		} else if (o instanceof Serializable) {
			ObjectOutputStream oos = null;
			byte[] bytes;
			try {
				// The object is serialized into a separate buffer first because its byte count
				// must be written before its bytes.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(baos);
				oos.writeObject(o);
				bytes = baos.toByteArray();
			} catch (IOException e) {
				throw new StreamException("Failed to stream Serializable.", e);
			} finally {
				if (oos != null) {
					try {
						oos.close();
					} catch (IOException e) {
						// Ignore
					}
				}
			}
			// The tag is written only after serialization succeeded, so a failure leaves no
			// partial entry behind.
			this.streamByte(TYPE_SERIALIZABLE);
			this.streamInt(bytes.length);
			this.streamBytes(bytes);
		} else {
			throw new StreamException("Instances cannot be streamed: " + o.getClass().getName());
		}
		return this;
	}
	/** Encode {@link java.awt.Point} data into the bytestream. */
	public StreamEncoder encodePoint(final Point value) {
		this.streamByte(TYPE_POINT);
		// value must be non-null, since streamPoint reads its fields.
		this.streamPoint(value);
		return this;
	}
	/** Encode <code>Point[]</code> data into the bytestream. */
	public StreamEncoder encodePoints(final Point[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_POINT, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_POINT, array.length);
			for (final Point p : array) {
				// A null element throws NullPointerException.
				this.streamPoint(p);
			}
		}
		return this;
	}
	/** Encode primative <code>short</code> data into the bytestream. */
	public StreamEncoder encodeShort(final short value) {
		this.streamByte(TYPE_SHORT);
		this.streamShort(value);
		return this;
	}
	/** Encode <code>short[]</code> data into the bytestream. */
	public StreamEncoder encodeShorts(final short[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_SHORT, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_SHORT, array.length);
			for (int i = 0, limit = array.length; i < limit;) {
				this.streamShort(array[i++]);
			}
		}
		return this;
	}
	/** Encode {@link java.lang.String} data into the bytestream. */
	public StreamEncoder encodeString(final String value) {
		this.streamByte(TYPE_STRING);
		this.streamString(value);
		return this;
	}
	/** Encode <code>String[]</code> data into the bytestream. */
	public StreamEncoder encodeStrings(final String[] array) {
		if (array == null) {
			this.streamPrimativeArrayType(TYPE_STRING, StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			this.streamPrimativeArrayType(TYPE_STRING, array.length);
			for (int i = 0, limit = array.length; i < limit;) {
				this.streamString(array[i++]);
			}
		}
		return this;
	}
	/** Encode a {@link TypeTable} type reference and a version number into the bytestream. */
	public StreamEncoder encodeType(Class clazz, int version) {
		// Writes no tag byte, only the type ID and the version as two ints.
		this.streamInt(typeTable.getID(clazz));
		this.streamInt(version);
		return this;
	}
	/** Encode data of a type determined at runtime into the bytestream; unrecognized types go to {@link #encodeObject(Object)}. */
	public StreamEncoder encodeValue(final Object o) throws StreamException {
		// o must be non-null, because getClass throws before the null handling in encodeObject is
		// reached. Classes are compared with ==, so subclasses of Point and arrays such as
		// Object[] fall through to encodeObject.
		Class clazz = o.getClass();
		if (clazz == Boolean.class) {
			this.encodeBoolean((Boolean) o);
		} else if (clazz == boolean[].class) {
			this.encodeBooleans((boolean[]) o);
		} else if (clazz == Byte.class) {
			this.encodeByte((Byte) o);
		} else if (clazz == byte[].class) {
			this.encodeBytes((byte[]) o);
		} else if (clazz == Character.class) {
			this.encodeChar((Character) o);
		} else if (clazz == char[].class) {
			this.encodeChars((char[]) o);
		} else if (clazz == Double.class) {
			this.encodeDouble((Double) o);
		} else if (clazz == double[].class) {
			this.encodeDoubles((double[]) o);
		} else if (clazz == Float.class) {
			this.encodeFloat((Float) o);
		} else if (clazz == float[].class) {
			this.encodeFloats((float[]) o);
		} else if (clazz == Integer.class) {
			this.encodeInt((Integer) o);
		} else if (clazz == Integer[].class) {
			this.encodeIntegers((Integer[]) o);
		} else if (clazz == int[].class) {
			this.encodeInts((int[]) o);
		} else if (clazz == Long.class) {
			this.encodeLong((Long) o);
		} else if (clazz == long[].class) {
			this.encodeLongs((long[]) o);
		} else if (clazz == Point.class) {
			this.encodePoint((Point) o);
		} else if (clazz == Point[].class) {
			this.encodePoints((Point[]) o);
		} else if (clazz == Short.class) {
			this.encodeShort((Short) o);
		} else if (clazz == short[].class) {
			this.encodeShorts((short[]) o);
		} else if (clazz == String.class) {
			this.encodeString((String) o);
		} else if (clazz == String[].class) {
			this.encodeStrings((String[]) o);
		} else {
			this.encodeObject(o);
		}
		return this;	
	}

	//
	// ==================================== UTILITIES ====================================
	// 

	/** Make sure headroom bytes of capacity are available to append to the data array. */
	private void ensureCapacity(final int headroom) {
		// Capacity low?
		int minCapacity = next + headroom;
		// Returns only when strictly more room is free than needed, so a request that would
		// exactly fill the array still grows it.
		if (data.length > minCapacity) {
			return;
		}

		// Grow by 50%
		int newCapacity = 3 * data.length / 2 + 1;
		byte[] oldData = data;
		if (newCapacity < minCapacity) {
			newCapacity = minCapacity;
		}

		// Resize the array
		data = new byte[newCapacity];
		// Only the first next bytes hold output, so only those are copied.
		System.arraycopy(oldData, 0, data, 0, next);
	}
	/** Trim the internal data array to the number of bytes written and return it. */
	public byte[] getData() {
		// Destroy any excess array capacity.
		if (data.length > next) {
			// After trimming, data.length equals next, so any later write reallocates and leaves
			// the returned array unchanged. The array returned is the encoder's own, not a copy.
			byte[] oldData = data;
			data = new byte[next];
			System.arraycopy(oldData, 0, data, 0, data.length);
		}
		return data;
	}
	/** Return whether or not the data fed to this object is Streamable. */
	public static boolean isStreamable(Object o) {
		// null counts because encodeObject writes it as TYPE_NULL. Every Java array implements
		// Serializable, so arrays always pass.
		return o == null || o instanceof Streamable || o instanceof Serializable;
	}

	//
	// ==================================== INTERNAL OPERATIONS ====================================
	//

	/** Stream a single byte to the bytestream. */
	private void streamByte(final byte value) {
		this.ensureCapacity(1);
		data[next++] = value;
	}
	/** Stream a sequence of bytes to the bytestream. */
	private void streamBytes(final byte[] bytes) {
		// Copy bytes to this object's data.
		ensureCapacity(bytes.length);
		System.arraycopy(bytes, 0, data, next, bytes.length);

		// Increment next index to free space.
		next += bytes.length;
	}
	/** Stream an integral value to the bytestream. */
	private void streamInt(final int value) {
		ensureCapacity(INT_BYTES);
		// Subtraction binds tighter than >>>, so the shifts are 24, 16, 8 and 0, e.g. 0x12345678
		// becomes 12 34 56 78.
		data[next++] = (byte) (value >>> Integer.SIZE - Byte.SIZE);
		data[next++] = (byte) (value >>> Integer.SIZE - 2 * Byte.SIZE);
		data[next++] = (byte) (value >>> Integer.SIZE - 3 * Byte.SIZE);
		data[next++] = (byte) value;
	}
	/** Stream a long value to the bytestream. */
	private void streamLong(final long value) {
		ensureCapacity(LONG_BYTES);
		// Shifts run from 56 down to 0 in steps of 8, most significant byte first.
		data[next++] = (byte) (value >>> Long.SIZE - Byte.SIZE);
		data[next++] = (byte) (value >>> Long.SIZE - 2 * Byte.SIZE);
		data[next++] = (byte) (value >>> Long.SIZE - 3 * Byte.SIZE);
		data[next++] = (byte) (value >>> Long.SIZE - 4 * Byte.SIZE);
		data[next++] = (byte) (value >>> Long.SIZE - 5 * Byte.SIZE);
		data[next++] = (byte) (value >>> Long.SIZE - 6 * Byte.SIZE);
		data[next++] = (byte) (value >>> Long.SIZE - 7 * Byte.SIZE);
		data[next++] = (byte) value;
	}
	/** Stream an object array type specifier. */
	private void streamObjectArrayType(Class clazz, int length) {
		streamByte(TYPE_ARRAY_PREFIX);
		streamByte(TYPE_SERIALIZABLE);
		streamInt(typeTable.getID(clazz));
		streamInt(length);
	}
	/** Stream a point. */
	private void streamPoint(final Point p) {
		streamInt(p.x);
		streamInt(p.y);
	}
	/** Stream a primative array type specifier. */
	private void streamPrimativeArrayType(final byte type, final int length) {
		streamByte(TYPE_ARRAY_PREFIX);
		streamByte(type);
		streamInt(length);
	}
	/** Stream a short to the bytestream. */
	private void streamShort(final short value) {
		ensureCapacity(SHORT_BYTES);
		// The short is widened with sign extension, but only bits 8-15 survive the cast, e.g. -2
		// (0xFFFE) becomes FF FE.
		data[next++] = (byte) (value >>> Short.SIZE - Byte.SIZE);
		data[next++] = (byte) value;
	}
	/** Stream a string value to the bytestream. */
	private void streamString(final String str) {
		if (str == null) {
			// A null string is written as length -1 with no bytes; an empty string is written as
			// length 0.
			streamInt(StreamEncoder.NULL_ARRAY_LENGTH);
		} else {
			byte[] stringBytes;
			try {
				// The length prefix is the UTF-8 byte count, not the char count: "é" takes 2
				// bytes.
				stringBytes = str.getBytes(STRING_ENCODING);
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this is rethrown unchecked rather
				// than declared.
				throw new RuntimeException("Unexpected exception (" + e.getClass().getName() + ": " + e.getMessage() + ")");
			}
			streamInt(stringBytes.length);
			streamBytes(stringBytes);
		}
	}
}
