package vue.exam.core.repo;

/**
 * An exception raised when the specified {@link vue.exam.core.repo.Repository } cannot be found.
 *
 *
 */
public final class RepositoryNotFoundException extends RepositoryException {
    /**
     * Construct a new exception instance.
     *
     * @param message The message.
     */
    public RepositoryNotFoundException(final String message) {
        // Carries only a message; no cause is attached.
        super(message);
    }
}
