package vue.exam.core.repo;

/**
 * A repository of its own file type, with no search strategies: it reads only files written as an
 * ArchiveRepository, and CenterRepository does not read its files.
 */
public class ArchiveRepository extends CenterRepository {

    public ArchiveRepository() {
        // With null strategies, getSearchStrategy always returns null and external repositories
        // get an empty SearchStrategies.
        super(null);
    }
}
