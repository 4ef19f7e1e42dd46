package vue.exam.core.repo;

/**
 * 
 * A RepositoryException thrown during accessing an entry to
 * indicate that the entry was not found.
 * 
 */
public final class EntryNotFoundException extends RepositoryException {
    
    public EntryNotFoundException(String message) {
        super(message);
    }

}
