/*
 * Stand-in for the maker's number helper (not served).
 */
package com.u1city.androidframe.common.number;

public class NumberUtil {

    /**
     * The number in the text, or 0 when there is none.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The number in the text, or 0 when there is none.
     */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
