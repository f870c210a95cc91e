/*
 * Logs at info level under one tag; valueOf turns a null message into "null".
 */
package com.jh.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "JH";

    public static void println(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
