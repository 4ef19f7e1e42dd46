package vue.exam.core.repo;

/**
 * Used by Repository.copy(from, transformer), which copies the entries of from into the repository it is called on.
 */
public interface EntryTransformer {
    
    /** Copies the data in from the entry to the entry to
     * with any transformations.
     */
    public void copy(Entry from, Entry to);

    /** Returns false if this transformer can't handle the specified entry.
     * The other repository will copy the data directly, with no transformations.
     */
    public boolean isCopied(Entry from);

}
