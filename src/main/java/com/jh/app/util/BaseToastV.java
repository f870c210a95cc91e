/*
 * Process-wide singleton that remembers the last Toast, so each new message cancels it before
 * showing.
 */
package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts through one Toast of the app: a new message replaces the one showing.
 */
public class BaseToastV {
    private static final BaseToastV instance = new BaseToastV();
    private Context context;
    private Toast toast;

    public static BaseToastV getInstance(Context context) {
        // Each call replaces the stored context, preferring the application context so the
        // singleton doesn't keep an activity alive.
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public void showToastShort(String message) {
        if (toast != null) {
            toast.cancel();
        }
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
