package vue.exam.core.repo;

/**
 * Will be used by Repository.copy( to, transformer)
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
