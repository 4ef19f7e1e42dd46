package vue.exam.core.repo;

/**
 * Thrown when a repository or one of its entries cannot be created, opened, read or written.
 */
public class RepositoryException extends RuntimeException {

    public RepositoryException(String message) {
        super(message);
    }

    /**
     * The underlying failure is kept as the cause, so its stack trace is not lost.
     */
    public RepositoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
