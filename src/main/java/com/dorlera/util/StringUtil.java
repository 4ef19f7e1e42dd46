/*
 * Static string helpers: null-tolerant emptiness and containment tests, lower-case hex encoding of
 * bytes, and regex-based collapsing or removal of white space.
 */
package com.dorlera.util;

/**
 * String helpers.
 */
public final class StringUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Two hex digits a byte.
     */
    public static String toHex(byte[] bytes) {
        final StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the shift is needed because a byte is sign-extended; for b = -1, b >>
            // 4 is -1, & 0xf gives 15, and the pair written is "ff".
            sb.append(HEX_DIGITS[(b >> 4) & 0xf]).append(HEX_DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Runs of white space become one space; the result is trimmed.
     */
    public static String normalizeWhitespace(String s) {
        return s.replaceAll("\\s+", " ").trim();
    }

    public static String stripWhitespace(String s) {
        return s.replaceAll("\\s+", "");
    }

    public static boolean contains(String s, String part) {
        // A null s gives false instead of failing; a null part still throws.
        return s != null && s.contains(part);
    }
}
