package vue.exam.core.repo;

import java.io.File;

/**
 *
 * 
 * An ExternalRepository contains the required structure to describe a 
 * Repository that is external to the Repository file being loaded.  When 
 * ExternalRepositories are requested from a Repository, the Repository searches 
 * its file structure for external files that match the given ExternalRepository's 
 * name or contents.
 *
  */
public abstract class ExternalRepository extends ExternalResource {

    /*--[Members]----------------------------------------------------------*/

    private Repository target;

    /*--[Constructors]-----------------------------------------------------*/

    /**
     * Creates a new ExternalRepository with the given name and owner.
     */
    protected ExternalRepository(String name, Repository owner) {
        super(name,owner);
    }

    /*--[Methods]----------------------------------------------------------*/

    /**
     * Adds a reference to the entry with the specified type and name of the
     * external repository.
     */
    public abstract ExternalEntry addEntry(String type, String name);

    public abstract boolean containsEntry(String type, String name);

    public abstract ExternalEntry getEntry(String type, String name);

    public abstract int[] listIDs(String type);

    public abstract String[] listNames(String type);

    public abstract String[] listTypes();

    /**
     * Supplies the locations searched when the target repository is resolved or an external file
     * is tested.
     */
    protected abstract SearchStrategies getSearchStrategies();

    public final ResourceType getResourceType() {
        return ResourceType.REPOSITORY;
    }

    public final Repository getTarget() {
        // The target is opened lazily on first use and cached until releaseTarget.
        if (target==null) {
            final SearchCriteria<File> nameCriteria =
                    new FileNameCriteria(getName());
            final SearchCriteria<File> externalCriteria =
                    new ExternalEntryCriteria(this);
            // A file qualifies as the target when its name matches or when it contains every
            // referenced entry.
            final SearchCriteria<File> criteria = new ChainedCriteria<File>(
                    new SearchCriteria[] { nameCriteria, externalCriteria });
            // The result is cached as returned, so a null result causes the search to run again on
            // the next call.
            target = RepositoryFactory.openRepository(
                    getSearchStrategies(), criteria);
        }
        return target;
    }

    protected final void releaseTarget() {
        // Closes and forgets the cached target, so the next getTarget searches again.
        if (target != null) {
            target.close();
            target=null;
        }
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ExternalRepository");
        // Only the cached target is shown, so the text says null until getTarget has run.
        sb.append("{target=").append(target);
        sb.append('}');
        return sb.toString();
    }
    
}
