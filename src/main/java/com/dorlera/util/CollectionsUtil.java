/*
 * Adapts an Enumeration to an Iterator through Enumeration.asIterator, so both read the same
 * enumeration.
 */
package com.dorlera.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Collection helpers.
 */
public final class CollectionsUtil {

    private CollectionsUtil() {
    }

    public static <T> Iterator<T> asIterator(Enumeration<T> e) {
        return e.asIterator();
    }
}
