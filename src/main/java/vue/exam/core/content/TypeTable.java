package vue.exam.core.content;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p> a mapping of <tt>Class</tt> to a corresponding integer ID
 * such that <tt>getType(getID(x)) == x</tt> for all <tt>x</tt>, and such that
 * <tt>getID(y) == getID(y)</tt> for all <tt>y</tt>.
 *
 * <p> the internal protocol is that the invalid ID is currently represented
 * as zero, and thus valid IDs are numbered from one on up.
 */
public final class TypeTable {

    /**
     * <p> the version number of the table's stream format. at the moment, this
     * does nothing.
     */

    public static final int STREAM_VERSION = 0;

    /**
     * records whether the table is "dirty"; one is considered dirty whenever a
     * new type is added; operations which do not introduce a new type, such as
     * a redundant getID() or getType() call, do not make the table dirty. the
     * <tt>markClean()</tt> method allows the recipient of the ID map to notify
     * the table that its map has become the new "authoritative" version.
     */

    private boolean dirty = false;

    /**
     * maps from type IDs (<tt>Integer</tt>) to <tt>Class</tt> instances
     */

    private final Map idToType = new HashMap();

    /**
     * the reverse map to idToType
     */

    private final Map typeToID = new HashMap();

    /**
     * the next valid ID
     */

    private int nextID = 1;

    /**
     * <p> creates an empty type table
     */

    public TypeTable() {}

    /**
     * <p> creates a type table from an array of data created from a previous
     * type table via a call to <tt>getData()</tt>.
     */

    public TypeTable(byte[] encodedTable)
        throws StreamException
    {
        // The encoding is a sequence of records, each an int ID followed by a modified-UTF-8 class
        // name. An empty array gives an empty table.
        if (encodedTable == null)
            throw new IllegalArgumentException("Null: encodedTable");
        DataInputStream is =
            new DataInputStream(new ByteArrayInputStream(encodedTable));
        try {
            for (;;) {
                Integer id = null;
                String name = null;
                Class type;
                try {
                    id = new Integer(is.readInt());
                    name = is.readUTF();
                    type = Class.forName(name);
                } catch (ClassNotFoundException ex) {
                    throw new StreamException
                        ("Class not found: " + name, ex);
                } catch (EOFException ex) {
                    // End of data before an ID has been read marks a clean end of the table. End
                    // of data after an ID, part-way through a record, is an error.
                    if (id == null) break;
                    throw new IllegalArgumentException
                        ("Table parse error: unexpected end of data.");
                } catch (ExceptionInInitializerError ex) {
                    // Exceptions here are caught before LinkageError, because
                    // ExceptionInInitializerError is a subclass of it.
                    Throwable nested = ex.getException();
                    throw new StreamException
                        ("Class " + name + " failed to initialize"
                         + " (" + nested.getClass().getName() + ": "
                         + nested.getMessage() + ")",
                         ex);
                } catch (LinkageError ex) {
                    throw new StreamException
                        ("Class " + name + " failed to link"
                         + " (" + ex.getMessage() + ")",
                         ex);
                }
                // Both maps are kept as exact inverses of each other, so a duplicate ID or a
                // duplicate class makes the whole table invalid.
                if (idToType.containsKey(id))
                    throw new IllegalArgumentException
                        ("Table contains duplicate ID (" + id + ")");
                if (typeToID.containsKey(type))
                    throw new IllegalArgumentException
                        ("Table contains duplicate type (" + name + ")");
                idToType.put(id, type);
                typeToID.put(type, id);
                // This tracks the largest ID seen. The increment after the loop then makes nextID
                // one higher: with IDs 1, 2 and 5, nextID becomes 6.
                if (id.intValue() > nextID)
                    nextID = id.intValue();
            }
        } catch (IOException ex) {
            throw new IllegalArgumentException
                ("Table read error"
                 + " (" + ex.getClass().getName() + ": " + ex.getMessage() + ")");
        } finally {
            try {
                is.close();
            } catch (IOException ex) {}
        }
        // This also moves an empty table from 1 to 2, so after decoding the lowest new ID is
        // always at least 2.
        nextID++;
    }

    /**
     * <p> returns the ID assigned to the target type; if no ID has yet been
     * assigned to it, then a new one is assigned, the table is marked dirty,
     * and the ID value is returned.
     * 
     * @see #markClean
     */

    public int getID(Class type) {
        Integer id = (Integer) typeToID.get(type);
        if (id == null) {
            // A new ID is assigned only for an unseen type, and only that case makes the table
            // dirty.
            id = new Integer(nextID++);
            idToType.put(id, type);
            typeToID.put(type, id);
            dirty = true;
        }
        return id;
    }

    /**
     * <p> returns an array containing the data stored in the table. this array
     * is decoded by the equivalent type table constructor. the form of this
     * data is private to the type table class itself.
     */

    public byte[] getData()
        throws StreamException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The records are written in HashMap order, which is arbitrary. The decoder does not
            // depend on order.
            for (Iterator i = idToType.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                dos.writeInt(((Integer) entry.getKey()).intValue());
                dos.writeUTF(((Class) entry.getValue()).getName());
            }
        } catch (IOException ex) {
            throw new StreamException("Translation error.", ex);
        } finally {
            try {
                dos.close();
            } catch (IOException ex) {}
        }
        return baos.toByteArray();
    }

    /**
     * <p> returns the type associated with the target ID, or null if the ID
     * is invalid.
     */

    public Class getType(int id)
    { return (Class) idToType.get(new Integer(id)); }

    /**
     * <p> returns <tt>true</tt> if the table is "dirty", the semantics of
     * which are explained under the description of the <tt>dirty</tt> field.
     */

    public boolean isDirty()
    { return dirty; }

    /**
     * <p> marks the table as clean. see the actual <tt>dirty</tt> field
     * description before using this method.
     */

    public void markClean()
    { dirty = false; }
    
}
