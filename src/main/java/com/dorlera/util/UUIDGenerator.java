/*
 * Returns 16 bytes from one shared SecureRandom; no version or variant bits are set, so every bit
 * is random.
 */
package com.dorlera.util;

import java.security.SecureRandom;

/**
 * Random identifiers.
 */
public final class UUIDGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UUIDGenerator() {
    }

    /**
     * 16 random bytes.
     */
    public static byte[] makeRandomUUID() {
        final byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
