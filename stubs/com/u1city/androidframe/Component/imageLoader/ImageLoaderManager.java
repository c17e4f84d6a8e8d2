/*
 * Stand-in for the maker's image loader (not served), on Glide.
 */
package com.u1city.androidframe.Component.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.u1city.androidframe.Component.imageLoader.listener.BitmapLoadListener;

/**
 * Passes every load to Glide; loadImage uses the placeholder while loading and on error, and
 * loadBitmap hands the listener the bitmap or the failure.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public void loadImage(String url, int placeholder, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Loads the picture for the caller to show.
     */
    public void loadBitmap(Context context, final String url, final BitmapLoadListener listener) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                listener.onSuccess(url, bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onFailure(url);
            }
        });
    }
}
