/*
 * Throwaway wrapper: each getInstance call builds a new object holding a context and a message,
 * and show makes a fresh short Toast.
 */
package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast with a fixed message.
 */
public class BaseToast {
    private final Context context;
    private final String message;

    private BaseToast(Context context, String message) {
        // Keeps the application context when there is one, so the object does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.message = message;
    }

    public static BaseToast getInstance(Context context, String message) {
        return new BaseToast(context, message);
    }

    public void show() {
        // A null message shows nothing.
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
