/*
 * Names three kinds of input value by the strings toString returns; fromString resolves a string
 * back to its constant ignoring case and throws NoSuchElementException otherwise.
 */
package vue.exam.driver.ui.controllers;

import com.dorlera.util.Validator;

import java.util.NoSuchElementException;

public enum InputType {

    STRING("String"),
    INTEGER("Integer"),
    DECIMAL("Decimal");

    private final String name;

    private InputType(final String name) {
        Validator.notNull("name", name);
        this.name = name;
    }

    /**
     * Matching is on the display name, so "integer" and "INTEGER" both give INTEGER.
     */
    public static InputType fromString(final String operand) {
        Validator.notNull("operand", operand);
        for (final InputType operator : InputType.values()) {
            if (operator.toString().equalsIgnoreCase(operand)) {
                return operator;
            }
        }
        throw new NoSuchElementException("Invalid fibtype: " + operand);
    }

    @Override
    public String toString() {
        return name;
    }

}
