package vue.exam.core.repo;

import java.io.File;

/**
 * 
 * An abstract grouping of ExternalReference types that represent dependencies
 * into the file system.  Currently this simply means Repositories and subclasses.
 * 
 * Equality testing is based on the class and the case-insensitive name of the
 * resource.
 * 
 */
public abstract class ExternalResource implements ExternalReference {

    /*--[Members]----------------------------------------------------------*/

    private final String name;
    private final Repository owner;
    private boolean validate = true;

    /*--[Constructors]-----------------------------------------------------*/

    protected ExternalResource(String name, Repository owner) {
        // Name and owner are required because equality, hashing and validation all depend on them.
        if (null == name) {
            throw new IllegalArgumentException("Null: name.");
        }
        if (null == owner) {
            throw new IllegalArgumentException("Null: owner.");
        }
        this.name = name;
        this.owner = owner;
    }

    /*--[Methods]----------------------------------------------------------*/

    public final boolean equals(Object o) {
        if (this==o) {
            return true;
        } else {
            // Equal only when the class is the same and the names match ignoring case; the owner
            // is not compared.
            return (o != null && getClass() == o.getClass()) &&
                    name.equalsIgnoreCase(((ExternalResource)o).name);
        }
    }

    private ExternalRepository getExternalRepository() {
        // Looks this resource up by name among the owner's external repositories, ignoring case.
        for (ExternalRepository externalRepository : getOwner().listExternalRepositories()) {
            if (externalRepository.getName().equalsIgnoreCase(getName())) {
                return externalRepository;
            }
        }
        // Failing to find a match is a state error, since a resource should be registered with its
        // owner.
        throw new IllegalStateException("Unable to find the ExternalRepository for: "+
            getName());
    }

    public String getName() { return name; }
    
    public Repository getOwner() { return owner; }

    public abstract ResourceType getResourceType();

    public final int hashCode() {
        int result = 17;
        // The name is lower-cased to match the case-insensitive equals; two equal resources of one
        // class share a resource type, so their hashes agree.
        result = 37*result + getResourceType().hashCode();
        return 37*result + name.toLowerCase().hashCode();
    }

    public boolean isValidationEnabled() {
        return validate;
    }

    public void setValidationEnabled(boolean enabled) {
        this.validate = enabled;
    }

    /**
     * By default returns null if isValidationEnabled() returns false.  Otherwise
     * locates the resource in the Repository file system.  If the resource
     * is not found or is indeterminable then a ReferenceFault is returned,
     * otherwise null is returned.
     */
    public ReferenceFault validate() {
        if (!isValidationEnabled()) {
            return null;
        } else {
            final SearchCriteria<File> nameCriteria =
                    new FileNameCriteria(getName());
            final SearchCriteria<File> externalCriteria =
                    new ExternalEntryCriteria(getExternalRepository());
            final SearchCriteria<File> criteria = new ChainedCriteria<File>(
                    new SearchCriteria[] { nameCriteria, externalCriteria });

            // Without a strategy for this resource type nothing can be found, and the result is
            // UNSATISFIED.
            final SearchStrategy forType = getOwner().getSearchStrategy(getResourceType());
            final File[] locs = forType == null
                    ? new File[0]
                    : forType.findAll(criteria);
            // Exactly one match is valid; none gives UNSATISFIED and two or more give AMBIGUOUS.
            return (locs.length == 1) ? null
                    : new ReferenceFault(this,
                    (locs.length == 0) ? ReferenceFault.Fault.UNSATISFIED : ReferenceFault.Fault.AMBIGUOUS);
        }
    }


}
