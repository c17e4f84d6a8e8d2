/*
 * Stand-in for Baidu's analytics SDK (not served): page visits are not reported anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
