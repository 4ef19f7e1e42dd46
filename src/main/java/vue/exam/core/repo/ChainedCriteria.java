package vue.exam.core.repo;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 
 * A general-purpose SearchCriteria combinator.  This simple class
 * combines instances of SearchCriteria such that a match is made if any of
 * the aggregated criteria match.
 * 
 * @see SearchCriteria#matches(Object)
 */
public final class ChainedCriteria<P> implements SearchCriteria<P> {

    /*--[Members]----------------------------------------------------------*/

    private Iterable<SearchCriteria<P>> criterias;

    /*--[Constructors]-----------------------------------------------------*/

    public ChainedCriteria(SearchCriteria<P>... criterias) {
        // At least one criteria must be given; an empty chain could never match anything.
        Validator.notEmpty("criterias", criterias);
        // Copies the varargs array so later changes to the caller's array do not change this
        // chain.
        this.criterias = new ArrayList<SearchCriteria<P>>(
                Arrays.asList(criterias));
    }

    /*--[Methods]----------------------------------------------------------*/

    public boolean matches(P source) {
        Validator.notNull("source",source);
        // Criteria are tried in the order given and the first match wins, so later criteria are
        // never evaluated after a hit.
        for (SearchCriteria<P> criteria : criterias) {
            if ( criteria.matches(source) ) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("[ChainedCriteria: SearchCriteria: ");
        // The counter puts a separator only between items, so two criteria render as "a, b" with
        // no trailing comma.
        int i = 0;
        for (SearchCriteria<P> criteria : criterias){
            if (i > 0) {
                s.append(", ");
            }
            s.append(criteria.toString());
            i++;
        }
        s.append(']');
        return s.toString();
    }
}
