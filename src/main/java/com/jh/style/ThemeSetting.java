/*
 * Must run before setContentView, as Android applies a theme only to views inflated after it is
 * set.
 */
package com.jh.style;

import android.app.Activity;

/**
 * The app's theme for the screens that draw their own title bar: called before setContentView.
 */
public class ThemeSetting {
    public static void setTheme(Activity activity) {
        activity.setTheme(android.R.style.Theme_Material_Light_NoActionBar);
    }
}
