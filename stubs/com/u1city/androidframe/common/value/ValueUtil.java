/*
 * Stand-in for the maker's value helper (not served).
 */
package com.u1city.androidframe.common.value;

public class ValueUtil {

    /**
     * The value as text, "" for null.
     */
    public static String convert(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
