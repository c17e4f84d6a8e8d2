/*
 * Stand-in for the maker's text helper (not served).
 */
package com.u1city.androidframe.common.text;

import android.widget.TextView;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Null, empty or only blanks.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Shows the text, or nothing for null.
     */
    public static void setText(TextView view, String text) {
        view.setText(nullToEmpty(text));
    }

    /**
     * The text, or "" for null.
     */
    public static String safeText(String text) {
        return text == null ? "" : text;
    }
}
