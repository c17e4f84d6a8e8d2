/*
 * Stand-in for the maker's image loader (not served): hears a picture loaded, or not.
 */
package com.u1city.androidframe.Component.imageLoader.listener;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onSuccess(String imageUri, Bitmap bitmap);

    void onFailure(String imageUri);
}
