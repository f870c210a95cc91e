/*
 * Picks the start call by API level.
 */
package com.jh.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a service as the platform allows it: from Android 8 on, as a foreground service.
 */
public class ServiceUtils {

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground soon after it starts, or the
            // system stops it with an error.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
