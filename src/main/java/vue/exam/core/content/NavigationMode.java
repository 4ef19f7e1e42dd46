/*
 * Lists the two navigation modes, each tied to the lowercase text that toString returns and that
 * content attributes are compared against.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.NoSuchElementException;

public enum NavigationMode {

    LINEAR("linear"),

    NON_LINEAR("non-linear");

    /**
     * Matching ignores case, so "Non-Linear" yields NON_LINEAR; text that matches neither mode
     * throws NoSuchElementException.
     */
    public static NavigationMode fromString(final String operand) {
        Validator.notNull("operand", operand);
        for (NavigationMode operator : NavigationMode.values()) {
            if (operator.toString().equalsIgnoreCase(operand)) {
                return operator;
            }
        }
        throw new NoSuchElementException("Invaid Operator: " + operand);
    }

    private final String name;

    NavigationMode(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
