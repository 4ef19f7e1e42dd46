package com.dorlera.util;

import java.util.Map;

/**
 * Class helpers.
 */
public final class ClassUtil {

    /**
     * Every primitive class maps to its wrapper, including void to Void. Map.of gives a map that
     * cannot be modified.
     */
    private static final Map<Class<?>, Class<?>> WRAPPERS = Map.of(
            boolean.class, Boolean.class, byte.class, Byte.class, char.class, Character.class,
            short.class, Short.class, int.class, Integer.class, long.class, Long.class,
            float.class, Float.class, double.class, Double.class, void.class, Void.class);

    private ClassUtil() {
    }

    /**
     * A primitive class gives its wrapper; any other class is returned unchanged.
     */
    public static Class<?> primitiveToWrapperClass(Class<?> c) {
        // A class that is not a key, such as String, is returned unchanged.
        return WRAPPERS.getOrDefault(c, c);
    }
}
