/*
 * Static app-state checks backed by ActivityManager.
 */
package com.aliyun.sophonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * App state checks.
 */
public class AppUtils {

    /**
     * Whether a service of this app with the given class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8, getRunningServices returns only the caller's own services, and this
        // check matches those against a full class name.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            // className must be fully qualified, as from SomeService.class.getName(); a simple
            // name never matches.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
