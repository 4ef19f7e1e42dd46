/*
 * Contract for a store of named, typed entries that are opened by id or by type and name, together
 * with references to entries held in other repositories. Callers open or create it at a path, list
 * types and entry ids, open entries to read their streams, resolve external repositories through
 * getSearchStrategy, and call close when done.
 */
package vue.exam.core.repo;

import java.io.File;

/**
 * General interface for object repositories.
 */
public interface Repository {

    /*--[Members]----------------------------------------------------------*/

    public static final String INTERNAL_NAMESPACE = "int.";

    /*--[Methods]----------------------------------------------------------*/

    public Entry addAnonymousEntry(String type);

    public Entry addEntry(String type, String name);

    public ExternalEntry addExternalEntry(String repositoryName, String type, String name);

    public ExternalRepository addExternalRepository(String name);

    public boolean canRead(File path);

    public void close();

    public boolean containsEntry(int ID);

    public boolean containsEntry(String type, String name);

    public boolean containsExternalEntry(String repositoryName, String type, String name);

    /**
     * Copies entries between this repository and the specified repository
     * using the specified EntryTransformer.
     */
    public void copy(Repository repository, EntryTransformer handler);

    public void create(File path);

    public int getEntryID(String type, String name);

    public File getPath();

    /**
     * ExternalResource.validate treats a null result as zero locations found, which yields an
     * unsatisfied fault.
     */
    public SearchStrategy getSearchStrategy(ResourceType type);

    public boolean isEncrypted();

    public boolean isOpen();

    public boolean isWritable();

    public int[] listEntryIDs(String type);

    public String[] listEntryNames(String type);

    /**
     * ExternalResource.getExternalRepository searches this list by name ignoring case and throws
     * IllegalStateException when no name matches.
     */
    public ExternalRepository[] listExternalRepositories();

    public ExternalResource[] listExternalResources(ResourceType type);

    public String[] listTypes();
    
    public void open(File path, boolean writable);

    public Entry openEntry(int id);

    public Entry openEntry(String type, String name);

    public void validate(boolean enable);

}
