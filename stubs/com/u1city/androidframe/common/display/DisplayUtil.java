/*
 * Stand-in for the maker's display helper (not served).
 */
package com.u1city.androidframe.common.display;

import android.content.Context;

/**
 * Scales dp by screen density, rounded, and gives the screen width.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
