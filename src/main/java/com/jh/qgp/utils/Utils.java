package com.jh.qgp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Keeps the live activities that finishActivity looks in; QGPAppInit registers it at start.
     */
    public static final Application.ActivityLifecycleCallbacks ACTIVITY_TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };

    /**
     * Finishes the live activities of the given class name.
     */
    public static void finishActivity(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
