package vue.exam.core.content;

/**
 * An address space - id pair used to refer to content nodes.
 *
 * This should be immutable
 *
 */
public final class ContentKey implements Streamable {


    private static final int STREAM_VERSION = 1;

    /**
     * Must never be null.
     */
    private final Object addressSpace;
    private final int id;


    /**
     * @param addressSpace the address space object for this key.
     * @param id the numeric ID, unique within this <code>addressSpace</code>.
     */
    public ContentKey(Object addressSpace, int id) {
        // equals and hashCode dereference addressSpace, so a null here would fail later during
        // lookups.
        if (addressSpace == null)
            throw new IllegalArgumentException("Null: addressSpace");
        this.addressSpace = addressSpace;
        this.id = id;
    }


    /**
     * This constructor reads a <code>ContentKey</code> from the specified
     * input stream.
     * @param decoder the input stream from which to read.
     * @param version the version of the serialized data format to interpret
     * the stream as. This must match <tt>STREAM_VERSION</tt>.
     * @throws IllegalArgumentException if an argument is <tt>null</tt>.
     * @throws StreamException if an I/O error occurs during reading.
     */
    public ContentKey(StreamDecoder decoder, int version)
        throws StreamException {
        if (decoder == null)
            throw new IllegalArgumentException("Null: decoder");
        if (version != STREAM_VERSION)
            throw new StreamException("Incompatible version: Expected "
                + STREAM_VERSION + "; got " + version + ".");
        // A decoded key always has a String address space. It is equal to the original only when
        // the original address space was a String, because stream() writes
        // addressSpace.toString().
        this.addressSpace = decoder.decodeString();
        this.id = decoder.decodeInt();
    }


    /**
     * This constructor parses a <code>ContentKey</code> value from the
     * specified <tt>String</tt>.
     *
     * @param s the string to parse from; may not be <tt>null</tt>.
     * @throws IllegalArgumentException if the string cannot be parsed.
     */
    public ContentKey(String s) {
        if (s == null)
            throw new IllegalArgumentException("Null: s");
        final int len = s.length();
        final int idx = s.indexOf(':');
        // The smallest accepted string is "(a:1)", with length 5. idx < 2 rejects an empty address
        // space, and idx > len - 3 rejects an empty id. The split is taken at the first ':', so
        // the address space can never contain one.
        if (len < 5 || s.charAt(0) != '(' || s.charAt(len - 1) != ')'
            || idx < 2 || (len - 3) < idx)
            throw new IllegalArgumentException("Unparseable: \"" + s + "\".");
        try {
            this.addressSpace = s.substring(1, idx);
            // A negative id such as "(a:-3)" parses. An id outside the int range makes parseInt
            // throw, and that is reported as unparseable.
            this.id = Integer.parseInt(s.substring(idx + 1, len - 1));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unparseable: " + s, e);
        }
    }


    /**
     * @return the address space object used by this key.
     */
    public Object addressSpace() {
        return addressSpace;
    }


    /**
     * This overrides the <code>Object.equals()</code> method to return
     * <tt>true</tt> if <code>other</code> is <b>exactly</b> the same type as
     * this, and if it's id and address space values are equal.
     *
     * @return <code>true</code> if <code>other</code> has been instantiated
     * from exactly the same type as this, and the values assigned to the
     * respective fields in the two objects are identical; else <code>false</code>.
     */
    public boolean equals(Object other) {
        if (other == null)
            return false;
        else if (other == this)
            return true;
        else if (other.getClass() == getClass()) {
            final ContentKey o = (ContentKey)other;
            // Keys with equal ids but address spaces of different classes, such as a String and
            // some other object, are unequal even if both print the same way.
            return this.id == o.id && this.addressSpace.equals(o.addressSpace);
        } else
            return false;
    }


    /**
     * This overrides the <code>Object.hashCode()</code> method to return
     * a value which takes into account the address space and unique ID.
     *
     * @return the object's hash code.
     */
    public int hashCode() {
        int result = 17;
        // Worked example: for address space hash h and id 5, the result is 37*(37*17 + h) + 5 =
        // 23273 + 37*h + 5, with int overflow wrapping silently.
        result = 37 * result + addressSpace.hashCode();
        result = 37 * result + id;
        return result;
    }


    public int id() {
        return id;
    }


    /**
     * This method streams this key to the specified destination.
     * @param encoder the destination for the serialized form.
     * @throws IllegalArgumentException if an argument is <tt>null</tt>.
     */
    public void stream(StreamEncoder encoder) {
        if (encoder == null)
            throw new IllegalArgumentException("Null: encoder.");
        encoder.encodeType(getClass(), STREAM_VERSION)
            .encodeString(addressSpace.toString()).encodeInt(id);
    }


    public String toString() {
        return "(" + addressSpace + ":" + id + ")"; 
    }


}
