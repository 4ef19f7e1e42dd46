/*
 * Names two trigger kinds by the lowercase strings that toString returns, and fromString maps a
 * string back to its constant ignoring case, throwing NoSuchElementException carrying the input
 * when nothing matches.
 */
package vue.exam.driver.ui.accommodation;

import com.dorlera.util.Validator;

import java.io.Serializable;
import java.util.NoSuchElementException;

public enum Trigger implements Serializable {

    CLICK("click"),
    DISPLAY("display");

    private final String name;

    private Trigger(final String name) {
        Validator.notEmpty("name", name);
        this.name = name;
    }

    public static Trigger fromString(final String name) {
        for (final Trigger trigger : Trigger.values()) {
            if (trigger.toString().equalsIgnoreCase(name)) {
                return trigger;
            }
        }
        throw new NoSuchElementException(name);
    }

    @Override
    public String toString() {
        return name;
    }

}
