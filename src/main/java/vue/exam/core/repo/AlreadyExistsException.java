package vue.exam.core.repo;

/**
 *
 * 
 * A RepositoryException thrown during creation or adding of an entry to
 * indicate that the entry already exists.
 * 
 */
public class AlreadyExistsException extends RepositoryException {
    
    /**
     * Signals that an add or create would duplicate an existing entry.
     */
    public AlreadyExistsException(String message) {
        super(message);
    }
    
}
