package vue.exam.core.repo;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * A <code>SearchStrategy</code> provides a set
 * of {@link File} locations that are tested against a {@link SearchCriteria}.
 * @see SearchStrategies
 * @see SearchCriteria
 *
 */
public final class SearchStrategy {

    /**
     * Never null or empty, and never holds null elements. The order given at construction is the
     * search order.
     */
    private final File[] locations;

    /**
     * Construct an instance.
   * @param locations The list of file locations.
     */
    public SearchStrategy(String[] locations){

        super();

        if (locations==null){
            throw new IllegalArgumentException("Null: locations");
        }

        // An empty array is rejected, so find always has at least one location to test.
        if (locations.length<1){
            throw new IllegalArgumentException("Empty: locations");
        }

        this.locations = new File[locations.length];

        for(int i=0,limit=locations.length;i<limit;++i){

            final String loc = locations[i];
            // The index in the message identifies which element was null, e.g. "Null:
            // locations[2]".
            if(loc==null){
                throw new IllegalArgumentException("Null: locations["+i+"]");
            }

            // Each path string becomes a File without any check that it exists.
            this.locations[i] = new File(loc);
        }
    }

    /**
     * Construct an instance.
     * @param locations The list of file locations.
     */
    public SearchStrategy(List<File> locations){
        super();

        if (locations==null){
            throw new IllegalArgumentException("Null: locations");
        }

        if (locations.isEmpty()){
            throw new IllegalArgumentException("Empty: locations");
        }

        // All elements are checked before copying, so a rejected list leaves no partly built
        // instance.
        for(File loc:locations){
            if(loc==null){
                throw new IllegalArgumentException("Null: location");
            }
        }

        // A snapshot of the list; later changes to the caller's list do not affect the search.
        this.locations = locations.toArray(new File[locations.size()]);

    }

    @Override
    public boolean equals(Object that)
    {
        // Equality depends on the locations and their order, so the same paths in a different
        // order are not equal.
        return this == that ||
                that != null &&
                getClass() == that.getClass() &&
                Arrays.equals(
                        this.locations,
                        ((SearchStrategy)that).locations);
    }

    /**
     * Locate the first match for the specified {@code criteria}
     * @param criteria The criteria used find a file.
     * @return The first matching file, or <code>null</code> if none matches.
     * @throws IllegalArgumentException <code>null</code> {@code criteria} argument.
     */
    public File find(SearchCriteria<File> criteria){
        File candidate = null;

        if (criteria==null){
            throw new IllegalArgumentException("Null: criteria");
        }

        // Stops at the first match, so earlier locations take precedence.
        for(File loc:this.locations){
            if( criteria.matches(loc) ){
                candidate = loc;
                break;
            }
        }

        return candidate;
    }

    /**
     * Locate all files matching the specified {@code criteria}.
     * @param criteria The criteria used find files.
     * @return All matching files or an empty array. Never <code>null</code>.
     * @throws IllegalArgumentException <code>null</code> {@code criteria} argument.
     */
    public File[] findAll(SearchCriteria<File> criteria){
        Collection<File> matches;

        if (criteria==null){
            throw new IllegalArgumentException("Null: criteria");
        }

        matches = new LinkedList<File>();

        for(File loc:this.locations){
            if( criteria.matches(loc) ){
                matches.add(loc);
            }
        }

        // Returns an empty array, not null, when nothing matches; matches keep their location
        // order.
        return matches.toArray( new File[matches.size()]  );
    }

    @Override
    public int hashCode(){
        // The sum does not depend on order, so strategies that are unequal only by order share a
        // hash code. That is allowed by the equals contract. Example: one location with hash h
        // gives 11 + 33h.
        int code = 11;
        for(File loc:this.locations){
            code += 33*loc.hashCode();
        }
        return code;
    }

    @Override
    public String toString(){
        StringBuilder bld = new StringBuilder(this.getClass().getSimpleName());
        bld.append(" [");
        for(File loc:this.locations){
            // Produces e.g. "SearchStrategy [Location: a Location: b ]", with a trailing space
            // before the bracket.
            bld.append("Location: ").append( loc ).append(' ');
        }

        bld.append("]");
        return bld.toString();
    }
}
