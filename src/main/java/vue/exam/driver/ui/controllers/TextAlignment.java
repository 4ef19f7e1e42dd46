/*
 * Pairs each alignment with a fixed integer that getAlignmentValue returns, and resolves a string
 * to a constant ignoring case.
 */
package vue.exam.driver.ui.controllers;

import com.dorlera.util.Validator;

import java.util.NoSuchElementException;

public enum TextAlignment {

    CENTER(0),
    LEFT(2),
    RIGHT(4),
    LEADING(10),
    TRAILING(11);

    private final int constant;

    private TextAlignment(final int constant) {
        this.constant = constant;
    }

    /**
     * toString is not overridden in this enum, so matching uses the constant name: "leading" gives
     * LEADING, whose value is 10.
     */
    public static TextAlignment fromString(final String operand) {
        Validator.notNull("operand", operand);
        for (final TextAlignment value : TextAlignment.values()) {
            if (value.toString().equalsIgnoreCase(operand)) {
                return value;
            }
        }
        throw new NoSuchElementException("Invalid text alignment value: " + operand);
    }

    public int getAlignmentValue() {
        return constant;
    }

}
