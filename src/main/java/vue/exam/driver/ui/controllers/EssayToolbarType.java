/*
 * Names the essay toolbar variants by the strings toString returns, and fromString resolves a
 * string back to its constant ignoring case, throwing NoSuchElementException for any other value.
 */
package vue.exam.driver.ui.controllers;

import com.dorlera.util.Validator;

import java.util.NoSuchElementException;

public enum EssayToolbarType {

    ALL("all"),
    NONE("None"),
    EDIT_ONLY("edit-only"),
    STYLE_ONLY("style-only");

    private final String name;

    private EssayToolbarType(final String name) {
        Validator.notNull("name", name);
        this.name = name;
    }

    /**
     * Because case is ignored, "none" and "NONE" both resolve to NONE despite its mixed-case name.
     */
    public static EssayToolbarType fromString(final String operand) {
        Validator.notNull("operand", operand);
        for (final EssayToolbarType value : EssayToolbarType.values()) {
            if (value.toString().equalsIgnoreCase(operand)) {
                return value;
            }
        }
        throw new NoSuchElementException("Invalid toolbar value: " + operand);
    }

    @Override
    public String toString() {
        return name;
    }

}
