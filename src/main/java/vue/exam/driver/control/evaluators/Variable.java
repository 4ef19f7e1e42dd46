package vue.exam.driver.control.evaluators;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Variable instances can be used as a tag with an accompanying value, e.g.<br>
 * <xmp><X>Equation goes here.</X></xmp><br>
 * The equation tag has a <code>String</code> value, which is evaluated against
 * an implementor of this abstract class.</p>
 * <p>
 * The variable can have a set of properties, e.g.
 * '@code{speed=1.23}'</p>
 *
 */
public abstract class Variable
        implements Comparable {

    public static final String DEFAULT_VARIABLE_NAME = "SCORE";
    private final String name;
    private final Map<String, Object> properties =
            new HashMap<String, Object>();
    /**
     * The HashSet uses equals and hashCode below, so sub variables with the same name, type and
     * value are stored once. Ones with the same name but different values are both kept.
     */
    private final Set<Variable> subvariables = new HashSet<Variable>();
    private String title;
    private String respIdent;

    /**
     * Creates an instance with <code>name</code>.
     * @param name used to lookup variable.
     */
    protected Variable(final String name) {
        if (name == null) {
            throw new IllegalArgumentException(
                    "Null: name");
        }
        // Dotted forms such as "Current.Name" are rejected; only single names pass.
        if (!isLegalName(name)) {
            throw new IllegalArgumentException(
                    "Invalid variable name: " + name);
        }
        this.name = name;
        this.title = null;
    }

    /**
     * <p>
     * Adds all <code>Variables</code> as sub variables to this variable</p>
     * @param variables
     * @return <code>true</code> if this <code>Variable's</code> sub variable
     * collection changed as a result of this call.
     */
    public final boolean addAllSubVariables(
            final Collection<Variable> variables) {
        boolean modified = false;
        for (final Variable variable : variables) {
            // The ident is overwritten even when the variable is already present and add returns
            // false. These are the caller's instances, not copies, so the change shows wherever
            // else they are held.
            variable.setRespIdent(this.getRespIdent());
            if (subvariables.add(variable)) {
                modified = true;
            }
        }
        return modified;
    }

    /**
     * <p>
     * Add a sub variable to this variable.</p>
     * <p>
     * This functionality allows for common enclosing names, e.g. 'Current'
     * may be a top-level variable with subvariables Name, Address and
     * Phone. Each subvariable would be accessed externally via the top-level
     * name, e.g. 'Current.Name'.</p>
     * @param variable
     * @return <code>true</code> if this <code>Variable's</code> sub variable
     * collection did not already contain the specified element.
     */
    public final boolean addSubVariable(
            final Variable variable) {
        // Set before adding, so the sub variable and its own subs take this variable's ident even
        // if already present.
        variable.setRespIdent(getRespIdent());
        return subvariables.add(variable);
    }

    /** Clear all sub variables */
    public final void clearSubVariables() {
        subvariables.clear();
    }

    /**
     * Returns a new instance of this <code>Variable</code> with the specified
     * <code>name</code>. The result must not be the same instance as this
     * <code>Variable</code>, rather a copy with the new variable.
     * @param name
     * @return new instance of this <code>Variable</code> with the
     * specified <code>name</code>.
     */
    public abstract Variable copy(
            final String name);

    /**
     * Indicates whether some other object is "equal to" this one. Two variables
     * are considered equal if:
     * <ul>
     * <li>Their names are equal</li>
     * <li>Their types are the same</li>
     * <li>They have the same value</li>
     * </ul>
     * <p>
     * Two otherwise identical variables, one having a title and one without,
     * are considered equal.</p>
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj argument;
     * <code>false</code> otherwise.
     */
    public final boolean equals(
            final Object obj) {
        // Title, properties, sub variables and response ident play no part; only name, type and
        // objectValue do. Names compare case-sensitively here, unlike in getSubVariable.
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof Variable) {
            final Variable other = (Variable) obj;
            return getName().equals(other.getName())
                    && getType().equals(other.getType())
                    && objectValue().equals(other.objectValue());
        } else {
            return false;
        }
    }

    /**
     * Returns the name of this variable instance.
     * @return the name of this variable instance.
     */
    public final String getName() {
        return name;
    }

    /**
     * <p>Returns the property for <code>key</code> or null if not present.</p>
     * @param key
     * @return the property for <code>key</code> or null if not present.
     */
    public Object getProperty(
            final String key) {
        return properties.get(key);
    }

    /**
     * <p>Returns the response ident for this variable - may be null</p>
     * @return the response ident for this variable.
     */
    public String getRespIdent() {
        return respIdent;
    }

    /**
     * <p>Return the sub variable for <code>name</code></p>
     * @param name
     * @return the sub variable for <code>name</code>
     */
    public final Variable getSubVariable(
            final String name) {
        Variable result = null;
        for (final Variable subVar : subvariables) {
            // Case-insensitive match, null if none. With two sub variables of the same name,
            // HashSet order decides which one is returned.
            if (subVar.getName().equalsIgnoreCase(name)) {
                result = subVar;
                break;
            }
        }
        return result;
    }

    /**
     * <p>Returns this set of variable's sub variables.</p>
     * @return the set of variable's sub variables.
     */
    public final Set<Variable> getSubVariables() {
        // Returns the live set, not a copy, so changes made through it alter this variable. The
        // subclass copy methods pass it to addAllSubVariables.
        return subvariables;
    }

    /**
     * Returns the display title for this variable, or null if none.
     * @return the display title for this variable, or null if none.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Returns this variable's type.
     * @return this variable's type.
     */
    public abstract VariableType getType();

    /**
     * Returns a hash code value for the object. This method is supported for
     * the benefit of Hashtables such as those provided by java.util.Hashtable.
     * @return a hash code value for this object.
     */
    public final int hashCode() {
        int hash = 17;
        // Type is left out. Equal variables still get equal hashes, since equals also requires
        // equal name and value.
        hash = 37 * hash + name.hashCode();
        hash = 37 * hash + objectValue().hashCode();
        return hash;
    }

    /**
     * <p>Answers the question, is <code>proposedName</code> a legal
     * variable name? A name is legal if it starts with a letter and
     * contains letters, digits, '-' or '_' characters.</p>
     * @param proposedName
     * @return <code>true</code> if <code>proposedName</code> is a
     * legal variable name.
     */
    public static boolean isLegalName(final String proposedName) {
        if ((proposedName == null) || (proposedName.length() == 0)) {
            return false;
        }
        final char[] characters = proposedName.toCharArray();
        // Character.isLetter accepts any Unicode letter, e.g. "é". A leading digit, '-' or '_' is
        // rejected.
        if (!Character.isLetter(characters[0])) {
            return false;
        }
        boolean result = true;
        for (int i = 1; i < characters.length; i++) {
            // "a-1_b" is legal; "a.b" and "a b" are not. Digits from any Unicode script pass.
            if (!(Character.isLetterOrDigit(characters[i])
                    || characters[i] == '-'
                    || characters[i] == '_')) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns a <code>Object</code> snapshot of the value of this variable.
     * @return a <code>Object</code> snapshot of the value of this variable.
     */
    public abstract Object objectValue();

    /**
     * <p>Remove the property for <code>key</code></p>
     * @param key
     * @return <code>null</code> none for <code>key</code>.
     */
    public Object removeProperty(
            final String key) {
        return properties.remove(key);
    }

    /**
     * <p>
     * Removes a sub variable from this variable.</p>
     * @param subvariable
     * @return <code>true</code> if subVar was removed from the sub collection
     */
    public final boolean removeSubVariable(
            final Variable subvariable) {
        return subvariables.remove(subvariable);
    }

    /**
     * <p>Sets the property for <code>key</code> to <code>value</code></p>
     * @param key
     * @param value
     * @return the previous value associated with key, or <code>null</code>
     * if there was no mapping for key.
     */
    public Object setProperty(
            final String key, final Object value) {
        // Properties are not carried over by the subclass copy methods and do not affect equals or
        // hashCode.
        return properties.put(key, value);
    }

    /**
     * Set the response ident for this variable
     * @param respIdent
     */
    public void setRespIdent(
            final String respIdent) {
        this.respIdent = respIdent;
        // Recurses through the whole sub variable tree. A variable must not be its own descendant,
        // or this ends in StackOverflowError.
        for (final Variable subvariable : subvariables) {
            subvariable.setRespIdent(respIdent);
        }
    }

    /**
     * Set the display title for this variable.
     * @param title
     */
    public final void setTitle(
            final String title) {
        this.title = title;
    }

    /**
     * Returns a <code>String</code> representation of this object. The default
     * implementation returns
     * <blockquote><pre>
     * Variable-valuetype(name, value)
     * </pre></blockquote>
     * This string should not be used as the file I/O format, it is intended
     * only for user presentation.
     * @return a <code>String</code> representation of this object.
     */
    @Override
    public final String toString() {
        // For display only; valueAsString formatting varies by subclass.
        return "Variable-" + getType().getLabel() + '('
                + name + ", " + valueAsString() + ')';
    }

    /**
     * Returns a <code>String</code> representation of the value of this
     * variable.
     * @return a <code>String</code> representation of the value of this
     * variable.
     */
    public abstract String valueAsString();
}
