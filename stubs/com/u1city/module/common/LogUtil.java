/*
 * Stand-in for the maker's logging helper (not served): writes to Android's log.
 */
package com.u1city.module.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "u1city";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.d(TAG, message.toString());
    }

    public static void debugWithTag(String tag, String message) {
        Log.d(tag, message);
    }
}
