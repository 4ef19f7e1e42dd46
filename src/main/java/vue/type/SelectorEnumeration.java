package vue.type;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Base of the typesafe enumerations: each member has a name, which toString returns, and a label
 * for display. Members are compared by identity.
 */
public abstract class SelectorEnumeration {

    private String name;
    private String label;

    protected SelectorEnumeration() {
    }

    protected SelectorEnumeration(String name, String label) {
        initialize(name, label);
    }

    /**
     * This is separate from the constructor so that a subclass built with the no-argument
     * constructor can set its name and label later.
     */
    protected void initialize(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Returns the first member whose name equals the specified string ignoring case.
     *
     * @throws NoSuchElementException when no member has that name.
     */
    protected static SelectorEnumeration selectorFromString(Enumeration members, String name) {
        // This consumes the enumeration. The first match wins, so of two members whose names
        // differ only in case, the later one is never returned.
        while (members.hasMoreElements()) {
            final SelectorEnumeration member = (SelectorEnumeration) members.nextElement();
            if (member.name.equalsIgnoreCase(name)) {
                return member;
            }
        }
        throw new NoSuchElementException("No selector named: " + name);
    }
}
