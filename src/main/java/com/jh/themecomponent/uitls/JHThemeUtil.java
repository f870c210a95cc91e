/*
 * Reads the colour straight from the context's resources, so whatever resources are active decide
 * it.
 */
package com.jh.themecomponent.uitls;

import android.content.Context;

/**
 * Colours of the current skin. The app has one skin, whose colours are the resources themselves.
 */
public class JHThemeUtil {

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }
}
