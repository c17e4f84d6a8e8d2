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

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debugWithTag(String tag, String message) {
        Log.d(tag, message);
    }
}
