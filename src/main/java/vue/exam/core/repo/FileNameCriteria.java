/*
 * Matches an existing regular file whose last path segment equals the configured name, ignoring
 * case; it is used alongside ExternalEntryCriteria when searching for external repositories.
 */
package vue.exam.core.repo;

import com.dorlera.util.Validator;

import java.io.File;

/**
 * 
 * A general-purpose SearchCriteria for locating a file in a File source by
 * its case-insensitive name. 
 * 
 */
public final class FileNameCriteria implements SearchCriteria<File> {

    /*--[Members]----------------------------------------------------------*/

    private final String fileName;

    /*--[Constructors]-----------------------------------------------------*/

    public FileNameCriteria(String fileName) {
        Validator.notEmpty("fileName",fileName);
        this.fileName=fileName;
    }

    /*--[Methods]----------------------------------------------------------*/

    public boolean matches(File source) {
        Validator.notNull("source",source);
        if (source.isFile()) {
            final File targetFile = new File(fileName);
            // A configured name with a directory part, such as "lib/a.rep" whose parent is "lib",
            // never matches; otherwise "Data.REP" matches a configured "data.rep".
            return (targetFile.getParent() == null) &&
                    source.getName().equalsIgnoreCase(fileName);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return String.format("[FileNameCriteria: fileName = %s]",fileName);
    }
}
