package com.dorlera.util;

/**
 * Thrown when a required argument is null.
 */
public class NullArgumentException extends IllegalArgumentException {

    public NullArgumentException(String name) {
        // The message has the same "Null: name" form that Validator.notNull uses.
        super("Null: " + name);
    }
}
