/*
 * Stand-in for the maker's resource helper (not served): the application's resources, reached
 * through blankj's Utils.
 */
package com.u1city.androidframe.utils;

import com.blankj.utilcode.util.Utils;

public class ResourceUtils {

    public static int getColor(int colorId) {
        return Utils.getApp().getResources().getColor(colorId);
    }
}
