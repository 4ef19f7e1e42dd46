/*
 * Wraps a non-null String so that equality, ordering and hashing ignore case, while toString
 * returns the text unchanged. Equals and compareTo both rest on compareToIgnoreCase, and the hash
 * is computed once from the lowercased text and cached, so instances serve as keys in hash-based
 * and sorted collections.
 */
package vue.exam.core.util;

public final class CaseInsensitiveStringWrapper implements Comparable <CaseInsensitiveStringWrapper>
{
    //Member variables-----------------------------------------------------------------------------
    
    private final String wrappedString;
    private final int hashCode;
    
    public CaseInsensitiveStringWrapper(final String wrappedString)
    {
        if (wrappedString == null)
        {
            throw new IllegalArgumentException("Null: wrappedString");
        }
        else
        {
            this.wrappedString = wrappedString;
            // The wrapped string is final, so the hash can be fixed here: "Abc" and "aBC" both
            // hash as "abc".
            this.hashCode = toString().toLowerCase().hashCode();
        }
    }

    @Override
    public int compareTo(final CaseInsensitiveStringWrapper o)
    {
        if (o == null)
        {
            throw new NullPointerException("Null: o");
        }
        else
        {
            return this.toString().compareToIgnoreCase(o.toString());
        }
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        else if (obj instanceof CaseInsensitiveStringWrapper == false)
        {
            return false;
        }
        else
        {
            return this.compareTo((CaseInsensitiveStringWrapper)obj) == 0;
        }
    }

    @Override
    public int hashCode()
    {
        return hashCode;
    }

    @Override
    public String toString()
    {
        return wrappedString;
    }
}
