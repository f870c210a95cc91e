package com.jh.common.image;

import android.content.Context;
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
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public int getScreenWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
