/*
 * Stand-in for the maker's text helper (not served).
 */
package com.u1city.androidframe.common.text;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The part of the text between start and end ("" without them).
     */
    public static String getBetween(String start, String end, String text) {
        int from = text.indexOf(start);
        int to = from < 0 ? -1 : text.indexOf(end, from + start.length());
        return to < 0 ? "" : text.substring(from + start.length(), to);
    }

    /**
     * A time "yyyy-MM-dd HH:mm:ss" to the minute, "MM月dd日 HH:mm"; other text as it is.
     */
    public static String formatTime(String time) {
        try {
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (ParseException | RuntimeException e) {
            return nullToEmpty(time);
        }
    }
}
