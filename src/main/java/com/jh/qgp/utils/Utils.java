/*
 * Finishes every live activity whose class name equals the given fully-qualified name exactly; a
 * subclass of that activity has a different name and is left running.
 */
package com.jh.qgp.utils;

import android.app.Activity;

import com.jh.callback.PublicActivityLifeCycleCallback;

public class Utils {

    /**
     * Finishes the live activities of the given class name.
     */
    public static void finishActivity(String className) {
        for (Activity activity : PublicActivityLifeCycleCallback.getLiveActivities()) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
