package vue.exam.core.repo;

/**
 * A reference from a repository to something outside it that can be checked for resolvability.
 */
public interface ExternalReference {

    public String getName();

    /**
     * Attempts to validate the external reference.  Returns null if the
     * reference is valid or validation is not performed, otherwise an
     * instance of ReferenceFault describing the problem.
     */
    public ReferenceFault validate();

}
