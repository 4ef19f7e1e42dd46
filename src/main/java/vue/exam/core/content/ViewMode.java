package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.Locale;

/**
 * Used to indicate the view mode for the content, such as whether it's for
 * a candidate or an author.
 * 
 */
public enum ViewMode {
    /** View as a candidate. */
    CANDIDATE("candidate"),

    /** View as an author. */
    AUTHOR("author");

    /** Display name of view mode. */
    private final String name;

    /**
     * Constructs a ViewMode object.
     * 
     * @param name
     *            the name, cannot be <code>null</code>.
     */
    ViewMode(String name) {
        // The display name is held only as a field; valueFromString resolves by constant name
        // instead.
        this.name = name;
    }

    /**
     * Resolves a view mode from a string containing the name of one of the
     * modes e.g. <pre>candidate</pre>, <pre>author</pre>. 
     * 
     * @param name mode or string, cannot be <code>null</code>.
     * 
     * @return the view mode whose constant name matches the trimmed, upper-cased string.
     * 
     * @throws IllegalArgumentException if the mode/string cannot be resolved.
     */
    public static ViewMode valueFromString(String name) {
        Validator.notNull("mode", name);
        // Using Locale.US keeps the upper-casing stable under locales like Turkish, so " author "
        // resolves to AUTHOR; an unknown name throws IllegalArgumentException from Enum.valueOf.
        return Enum.valueOf(ViewMode.class, name.trim().toUpperCase(Locale.US));
    }
}
