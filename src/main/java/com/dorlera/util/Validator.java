/*
 * Static argument checks whose messages start with the failed rule and the argument's name. The
 * emptiness checks run the null check first, so a null string or array reports "Null" rather than
 * "Empty".
 */
package com.dorlera.util;

/**
 * Argument checks; each failure is an IllegalArgumentException naming the argument.
 */
public final class Validator {

    private Validator() {
    }

    public static void notNull(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Null: " + name);
        }
    }

    public static void notEmpty(String name, String value) {
        notNull(name, value);
        if (value.length() == 0) {
            throw new IllegalArgumentException("Empty: " + name);
        }
    }

    public static void notEmpty(String name, Object[] values) {
        notNull(name, values);
        if (values.length == 0) {
            throw new IllegalArgumentException("Empty: " + name);
        }
    }

    public static void notZero(String name, double value) {
        // Both 0.0 and -0.0 fail because they compare equal to 0, while NaN passes.
        if (value == 0) {
            throw new IllegalArgumentException("Zero: " + name);
        }
    }

    public static void notNegative(String name, long value) {
        if (value < 0) {
            throw new IllegalArgumentException("Negative: " + name + " = " + value);
        }
    }

    public static void isEqual(String name, Object a, Object b) {
        // Two nulls count as equal; a null against a non-null fails; otherwise equals on a
        // decides, so a's class sets the rule.
        if (a == null ? b != null : !a.equals(b)) {
            throw new IllegalArgumentException("Not equal: " + name + ": " + a + " != " + b);
        }
    }
}
