package vue.exam.core.repo;

import com.dorlera.util.Validator;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * A Factory pattern class responsible for the creation of {@link Repository } objects. It provides methods used to
 * create/open a {@link Repository } object of the default type. The default
 * repository type is instantiated reflectively and may differ for the default type.
 * <p>
 * Facilities for the creation of nested ({@link ArchiveRepository Nested Repository}) {@code Repository} objects are also provided.
 *
 */
public class RepositoryFactory {

    /**
     * Identifies the concrete {@code Repository} type with the specified name (see constant values)
     */
    public static final String ARCHIVE_REPOSITORY = "ArchiveRepository";
    /**
     * Constant denoting a repository type
     *
     * @see #ARCHIVE_REPOSITORY
     * @see #createRepository(File, SearchStrategies, String)
     */
    public static final String CENTER_REPOSITORY = "CenterRepository";
    /**
     * Shared empty argument list used with SIGNATURE_EMPTY to call a type's public no-argument
     * constructor reflectively.
     */
    private static final Object[] ARGUMENTS = new Object[] { /* no argument */ };
    /**
     * Type names are resolved against this package, so a repository type must live here under
     * exactly the constant's simple name.
     */
    private static final String REPOSITORY_PACKAGE = "vue.exam.core.repo";
    private static final Class<?>[] SIGNATURE_EMPTY = new Class<?>[] { /* no signature */ };
    /**
     * Keyed by File equality, so a lookup only hits when the path given to openRepository compares
     * equal to the stored key. Each value holds the key at index 0 and the IV at index 1.
     */
    private static Map<File, byte[][]> repositoryFileToEncryptionData;

    /**
     * The (private) default constructor. This class is not intended to be extended.
     */
    private RepositoryFactory() {
        super();
    }

    /**
     * Create a repository
     *
     * @param file          Unique, new, unused, identifier and location to create
     * @param strategies    Search strategies passed to the repository
     * @param repositoryType Type of repository: {@link #ARCHIVE_REPOSITORY } or {@link #CENTER_REPOSITORY }
     * @return a new Repository
     * @throws IllegalArgumentException if the {@code file} argument is {@code null}, or the
     *                                  repository type is unrecognized or cannot be constructed
     */
    public static Repository createRepository(File file, SearchStrategies strategies, String repositoryType) {

        // Checked before the type is resolved, so a null file is reported even when the type is
        // unknown.
        Validator.notNull("file", file);
        Repository repository;

        // A null type selects the center repository. Matching ignores case, so "centerrepository"
        // is accepted as well.
        if (repositoryType == null || CENTER_REPOSITORY.equalsIgnoreCase(repositoryType)) {
            // CenterRepository
            repository = createRepositoryFromName(CENTER_REPOSITORY, new Class<?>[] { SearchStrategies.class }, new Object[] { strategies });

        } else if (ARCHIVE_REPOSITORY.equalsIgnoreCase(repositoryType)) {
            // ArchiveRepository
            repository = createRepositoryFromName(ARCHIVE_REPOSITORY, SIGNATURE_EMPTY, ARGUMENTS);

        } else {
            // Any type other than the two constants ends here before anything is constructed.
            throw new IllegalArgumentException("Unrecognized repository type: " + repositoryType);
        }

        // Reflective construction returns null rather than throwing, so every construction failure
        // is reported here as an unconstructible type.
        if (repository == null) {
            throw new IllegalArgumentException("Unable to construct specified repository type: " + repositoryType);
        }

        // Only a successfully constructed instance reaches create, which receives the file given
        // by the caller.
        repository.create(file);
        return repository;
    }

    /**
     * Loads REPOSITORY_PACKAGE + "." + repositoryName and calls the public constructor that
     * matches sig exactly. Any failure (class missing, no such constructor, constructor throwing)
     * becomes null, so callers must check for null.
     */
    private static Repository createRepositoryFromName(final String repositoryName, final Class<?>[] sig, final Object[] args) {
        Repository new_repository;

        try {
            Class<?> cls = Class.forName(REPOSITORY_PACKAGE + '.' + repositoryName);
            // getConstructor matches parameter types exactly, so sig must list the declared
            // parameter classes, not subclasses of them.
            Constructor<Repository> ctor = (Constructor<Repository>) cls.getConstructor(sig);
            new_repository = ctor.newInstance(args);
        } catch (Exception ignored) {
            new_repository = null;
        }
        return new_repository;
    }

    /**
     * Open a repository
     *
     * @param file       Path which is the location of the repository
     * @param modify     <code>true</code> to allow modifications, <code>false</code> for read-only access
     * @param strategies Search strategies passed to the repository
     * @return a repository that houses the specified resource
     * @throws IllegalArgumentException {@code file} is {@code null}
     * @throws RepositoryException      {@code file} cannot be recognized as a {@code Repository}
     * @throws RepositoryNotFoundException file {@code file} does not exist
     */
    public static Repository openRepository(File file, boolean modify, SearchStrategies strategies) {

        // The null check comes first because file.exists() below would otherwise fail on null.
        if (file == null) {
            throw new IllegalArgumentException("Null: file");
        }

        if (!file.exists()) {
            throw new RepositoryNotFoundException("Does Not Exist: " + file);
        }
        byte[][] encryptionData;
        // Files registered with encryption data skip format probing and go straight to the keyed
        // overload, which tries only the center repository type.
        if (repositoryFileToEncryptionData != null && repositoryFileToEncryptionData.containsKey(file)) {
            encryptionData = repositoryFileToEncryptionData.get(file);
            byte[] key = encryptionData[0];
            byte[] iv = encryptionData[1];
            return openRepository(file, modify, strategies, key, iv);
        }

        // Probe order matters: the center format is tried before the archive format, so a file
        // both types can read opens as a center repository.
        final Repository canReadTestRepo
                = createRepositoryFromName(CENTER_REPOSITORY, new Class<?>[] { SearchStrategies.class },
                new Object[] { strategies });

        // A probe instance that cannot read the file is discarded, and a fresh instance of the
        // next type is tried.
        if (canReadTestRepo != null && canReadTestRepo.canRead(file)) {
            canReadTestRepo.open(file, modify);
            return canReadTestRepo;
        }

        final Repository archiveTestRepo = createRepositoryFromName(ARCHIVE_REPOSITORY, SIGNATURE_EMPTY, ARGUMENTS);
        if (archiveTestRepo != null && archiveTestRepo.canRead(file)) {
            archiveTestRepo.open(file, modify);
            return archiveTestRepo;
        }

        // Reached when neither type could be constructed or neither accepts the file.
        throw new RepositoryException("The specified Repository '" + file.toString()
                + "' is in an unrecognized format and cannot be opened.");
    }

    /**
     * Open a repository
     *
     * @param file       Path which is the location of the repository
     * @param modify     <code>true</code> to allow modifications, <code>false</code> for read-only access
     * @param strategies Search strategies passed to the repository
     * @return a repository that houses the specified resource
     * @throws IllegalArgumentException {@code file} is {@code null}
     * @throws RepositoryException      {@code file} cannot be recognized as a {@code Repository}
     * @throws RepositoryNotFoundException file {@code file} does not exist
     */
    public static Repository openRepository(File file, boolean modify, SearchStrategies strategies, byte[] key, byte[] iv) {

        if (file == null) {
            throw new IllegalArgumentException("Null: file");
        }

        if (!file.exists()) {
            throw new RepositoryNotFoundException("Does Not Exist: " + file);
        }

        // The constructor is looked up with the runtime classes of key and iv, so CenterRepository
        // needs a public constructor taking SearchStrategies and the two byte arrays.
        final Repository canReadTestRepo
                = createRepositoryFromName(CENTER_REPOSITORY, new Class<?>[] { SearchStrategies.class, key.getClass(), iv.getClass() },
                new Object[] { strategies, key, iv });

        // Unlike the unkeyed overload, there is no archive fallback here.
        if (canReadTestRepo != null && canReadTestRepo.canRead(file)) {
            canReadTestRepo.open(file, modify);
            return canReadTestRepo;
        }
        throw new RepositoryException("The specified Repository '" + file.toString()
                + "' is in an unrecognized format and cannot be opened.");
    }

    /**
     * Open an external repository located through the repository search strategy.
     *
     * @param strategies The strategies.
     * @param criteria   The criteria used to find the specified file.
     * @return The external repository.
     * @throws IllegalArgumentException  {@code strategies} or {@code criteria} is
     *                                   {@code null}.
     * @throws EntryNotFoundException    {@code strategies} does not contain a
     *                                   {@link SearchStrategy} for a {@code repository}.
     * @throws RepositoryNotFoundException the {@code criteria} does not match a
     *                                   {@code file} indicated by the search strategy.
     */
    public static Repository openRepository(final SearchStrategies strategies, SearchCriteria<File> criteria) {

        // Criteria is validated before strategies, so when both are null the error names criteria.
        Validator.notNull("criteria", criteria);
        Validator.notNull("strategies", strategies);

        // The REPOSITORY entry must be registered in strategies before this lookup can succeed;
        // getStrategy returns null otherwise.
        SearchStrategy strategy = strategies.getStrategy(ResourceType.REPOSITORY);

        if (strategy == null) {
            throw new EntryNotFoundException("No search strategy for external repositories");
        }

        // find returns the first location, in the strategy's order, that the criteria matches.
        File file = strategy.find(criteria);
        if (file == null) {
            String str = String.format("Search strategy cannot locate external repository: %s", criteria.toString());
            throw new RepositoryNotFoundException(str);
        }

        // External repositories found this way are always opened read-only. Any encryption data
        // registered for the located file still applies.
        return RepositoryFactory.openRepository(file, false, strategies);
    }

    public static void setRepositoryFileToEncryptionData(Map<File, byte[][]> repositoryFileToEncryptionData) {
        // Stores the caller's map itself, so later changes to that map are visible to every
        // subsequent open. Passing null turns the encryption lookup off.
        RepositoryFactory.repositoryFileToEncryptionData = repositoryFileToEncryptionData;
    }
}
