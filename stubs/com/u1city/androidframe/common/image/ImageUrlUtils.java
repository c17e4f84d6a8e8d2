/*
 * Stand-in for the maker's picture address helper (not served): the address of a picture at a
 * size. The shop's pictures come at one size here, so the address is the picture's own.
 */
package com.u1city.androidframe.common.image;

import android.content.Context;

public class ImageUrlUtils {

    public static String getSizedUrl(Context context, String url, int size) {
        return url;
    }
}
