package vue.exam.core.repo;

/**
 * A search criteria determines if a candidate matches a desired criteria.
 * @see SearchStrategies
 * @see SearchStrategy
 *
 */
public interface SearchCriteria<P> {

    /**
     * Determine if the specified {@code file} matches this criteria.
     *
     * @param file The file to test for membership.
     * @return <code>true</code> if the specified {@code file} matches this criteria.
     */
    public boolean matches(P file);
}
