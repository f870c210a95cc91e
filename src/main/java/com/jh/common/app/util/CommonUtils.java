package com.jh.common.app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Gives screen metrics, dp conversion and the theme number, taken from a context's resources.
 */
public class CommonUtils {
    /** The default (red) theme; no theme component in this app chooses another. */
    private static final int DEFAULT_THEME = 1;

    public static DisplayMetrics getScreenPix(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5, giving 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The app's theme, 1 to 5. */
    public static int getThemeIndex(Context context) {
        return DEFAULT_THEME;
    }
}
