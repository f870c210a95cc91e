/*
 * One instance holds the application context and answers screen-size queries. The static load
 * needs no instance and goes straight to Glide with the caller's context.
 */
package com.jh.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures by URL into image views (through Glide) and knows the screen size.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        // Keeping the application context means the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /** Shows defaultRes while the picture loads and when it cannot be had. */
    public static void load(Context context, ImageView imageView, String url, int defaultRes) {
        // Given as a drawable: Glide's own loading of a resource id reaches for appcompat.
        Drawable placeholder = context.getResources().getDrawable(defaultRes, context.getTheme());
        // Glide bound to an activity context drops the request when that activity is destroyed.
        // The same drawable serves as both placeholder and error image.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public int getScreenWidth() {
        // Pixel sizes come from the application context's current display metrics.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
