/*
 * Abstract base for an entry of a repository: it holds the integer id given at construction plus a
 * name and type that subclasses set, and leaves streams, length, closing and the open check to
 * subclasses. getID, getName, getType, setName and setType all run checkOpen first, so the
 * subclass decides what happens once an entry is closed.
 */
package vue.exam.core.repo;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A named, typed entry of a Repository providing streams for reading
 * and writing its data.
 */
public abstract class Entry {

    /*--[Members]----------------------------------------------------------*/

    private final int id;
    /**
     * Stays null until a subclass calls setName, so toString, which skips checkOpen, may print
     * null here.
     */
    private String name;
    private String type;

    /*--[Constructors]-----------------------------------------------------*/

    protected Entry(int id) {
        this.id=id;
    }

    public abstract void close();

    protected abstract void checkOpen();

    public int getID() {
        checkOpen();
        return id;
    }

    public abstract InputStream getInputStream();

    public abstract int getLength();

    public String getName() {
        checkOpen();
        return name;
    }

    public abstract OutputStream getOutputStream();

    public abstract Repository getRepository();

    public String getType() {
        checkOpen();
        return type;
    }

    /**
     * Rejects null but accepts any other string, including an empty one.
     */
    protected void setName (String name) {
        checkOpen();
        if (name == null) {
            throw new IllegalArgumentException("Null: name.");
        }
        this.name=name;
    }

    protected void setType(String type) {
        checkOpen();
        if (type == null) {
            throw new IllegalArgumentException("Null: type.");
        }
        this.type=type;
    }

    @Override
    public String toString() {
        return "Entry("+ type +", "+ name +"):"+ id;
    }
}
