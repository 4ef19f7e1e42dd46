package com.dorlera.util;

/**
 * XML helpers.
 */
public final class XMLUtil {

    private XMLUtil() {
    }

    /**
     * Turns any string into a legal XML name: illegal characters become '_', and a name that does
     * not start with a letter or '_' is given a leading '_'.
     */
    public static String getValidName(String s) {
        final StringBuilder sb = new StringBuilder(s.length() + 1);
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            // isLetterOrDigit accepts any Unicode letter or digit, not only ASCII. For example, "2
            // items" becomes "2_items" here, and then "_2_items".
            sb.append(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' ? c : '_');
        }
        // An empty input becomes "_". A name starting with a digit, '-' or '.' gets the leading
        // '_'.
        if (sb.length() == 0 || !(Character.isLetter(sb.charAt(0)) || sb.charAt(0) == '_')) {
            sb.insert(0, '_');
        }
        return sb.toString();
    }
}
