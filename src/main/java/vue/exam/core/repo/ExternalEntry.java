/*
 * Immutable value naming one entry, by type and name, inside an external repository, with a
 * positive id. Equality and hashing combine the repository, the type and the name ignoring case,
 * and leave the id out, so two references to the same entry with different ids are equal. validate
 * asks the external repository's resolved target whether it contains that type and name, but only
 * when validation is enabled on that repository.
 */
package vue.exam.core.repo;

/**
 * Defines an immutable triplet that represents a single entry of an external repository.
 */
public final class ExternalEntry implements ExternalReference {

    /*--[Members]----------------------------------------------------------*/

    private final int id;
    private final String name;
    private final ExternalRepository xrepo;
    private final String type;

    /*--[Constructors]-----------------------------------------------------*/

    public ExternalEntry(ExternalRepository repo, String type, String name, int id) {
        if (null==repo) { throw new IllegalArgumentException("Null: repo."); }
        if (null==type) { throw new IllegalArgumentException("Null: type."); }
        if (null==name) { throw new IllegalArgumentException("Null: name."); }
        // Zero is rejected as well as negatives, so the smallest accepted id is 1.
        if (0>=id) {
            throw new IllegalArgumentException("Bad ID: "+ id +" <= 0.");
        }
        this.id=id;
        this.name=name;
        this.type=type;
        this.xrepo=repo;
    }

    /*--[Methods]----------------------------------------------------------*/


    public boolean equals(Object o) {
        if (this==o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ExternalEntry that = (ExternalEntry)o;
        // ExternalResource.equals compares the class and the name ignoring case, so repositories
        // named "Lib" and "lib" count as the same here.
        if (!this.xrepo.equals(that.xrepo)) return false;
        if (!this.type.equals(that.type)) return false;
        return this.name.equalsIgnoreCase(that.name);
    }


    public int getID() { return id; }

    public String getName() { return name; }

    public ResourceType getResourceType() { return ResourceType.REPOSITORY; }

    public String getType() { return type; }

    public ExternalRepository getRepository() { return xrepo; }

    public int hashCode() {
        int result = 17;
        result = 37*result + xrepo.hashCode();
        result = 37*result + type.hashCode();
        // The name is lowercased so that "Foo" and "foo", which equals treats as equal, also
        // produce the same hash.
        return 37*result + name.toLowerCase().hashCode();
    }

    public String toString() {
        return "ExternalEntry("+ xrepo.getName()+ ":" + type + ":" + name + ")";
    }

    public ReferenceFault validate() {
        ReferenceFault fault=null;
        if (xrepo.isValidationEnabled()) {
            boolean found=false;
            try {
                // getTarget opens the target repository on its first call and reuses it
                // afterwards; a RepositoryException leaves found false, so a target that cannot be
                // opened is reported as unsatisfied.
                found = xrepo.getTarget().containsEntry(type,name);
            }
            catch (RepositoryException ignored) {
            }
            finally {
                if (!found) fault = new ReferenceFault(this,ReferenceFault.Fault.UNSATISFIED);
            }
        }
        // Null when validation is disabled or the entry was found.
        return fault;
    }
}
