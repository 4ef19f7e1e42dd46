/*
 * Matches a candidate file only if it opens as a repository with the external repository's search
 * strategies and contains every type and name pair that the external repository lists.
 * ExternalRepository.getTarget and ExternalResource.validate chain it with a FileNameCriteria, so
 * a file can qualify by its contents even when its name differs.
 */
package vue.exam.core.repo;

import com.dorlera.util.Validator;

import java.io.File;

/**
 * 
 * A specific-purpose SearchCriteria implementation for detecting whether
 * the specified File matches the constraint that it provides the entries 
 * of the specified ExternalRepository.
 *
 */
public final class ExternalEntryCriteria implements SearchCriteria<File> {

    /*--[Members]----------------------------------------------------------*/

    private final ExternalRepository externalRepository;
    
    /*--[Constructors]-----------------------------------------------------*/
    
    public ExternalEntryCriteria(ExternalRepository externalRepository) {
        Validator.notNull("externalRepository",externalRepository);
        this.externalRepository = externalRepository;
    }

    /*--[Methods]----------------------------------------------------------*/

    public boolean matches(File source) {
        Validator.notNull("source",source);
        if (source.isFile()) {
            Repository repository;
            try {
                repository = RepositoryFactory.openRepository(source,
                        false, externalRepository.getSearchStrategies());
            }
            catch (RepositoryException ex) {
                // A file that cannot be opened as a repository is simply not a match.
                return false;
            }

            // The first missing pair closes the candidate and rejects it; an external repository
            // that lists no types matches any file that opens.
            for (String type : externalRepository.listTypes()) {
                for (String name : externalRepository.listNames(type)) {
                    if (!repository.containsEntry(type,name)) {
                        repository.close();
                        return false;
                    }
                }
            }
            repository.close();
            return true;
        } else {
            // Directories and paths that do not exist never match.
            return false;
        }
    }
}
