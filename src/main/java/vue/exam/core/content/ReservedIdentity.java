package vue.exam.core.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public enum ReservedIdentity
    implements Serializable
{
    DSA_REVIEW_SCREEN("DSAReviewScreen"),
    DSA_TOTAL_COMPLETE("DSATotalComplete"),
    DSA_TOTAL_FLAGGED("DSATotalFlagged"),
    DSA_TOTAL_INCOMPLETE("DSATotalIncomplete"),
    DSA_TOTAL_QUESTIONS("DSATotalQuestions");

    /**
     * No constant passes class names, so every getClasses call currently returns an empty list.
     */
    private final List<String> classes;
    private final String name;

    private ReservedIdentity(String name, String ... classes) {
        this.name = name;
        // The varargs array is copied into a list the enum owns.
        this.classes = new ArrayList<String>(Arrays.asList(classes));
    }

    /** Retrieve a reserved identity value by its label.
     * 
     * @param name the label to search for.
     * @return the identity that matches the specifed label.
     */
    public static ReservedIdentity fromString(final String name) {

        for(ReservedIdentity identity : values()) {
            // Matching is case-insensitive and goes through toString, the label, not the constant
            // name. For example, "dsareviewscreen" finds DSA_REVIEW_SCREEN. A null name matches
            // nothing and ends in the exception.
            if(identity.toString().equalsIgnoreCase(name)) {
                return identity;
            }
        }

        throw new NoSuchElementException(name);
    }

    /** Get the class names associated with this identity.
     * 
     * @return a list of class names.
     */
    public List<String> getClasses() {
        // A fresh copy is returned, so callers cannot change the enum's list.
        return new ArrayList<String>(classes);
    }

    @Override
    public String toString() {
        return name;
    }
}
