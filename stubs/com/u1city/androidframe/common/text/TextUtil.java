/*
 * Stand-in for the maker's text helper (not served).
 */
package com.u1city.androidframe.common.text;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The text, or "" for null.
     */
    public static String safeText(String text) {
        return text == null ? "" : text;
    }
}
