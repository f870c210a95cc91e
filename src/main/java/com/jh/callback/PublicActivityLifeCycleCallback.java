package com.jh.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities (registered by PublicApplication) to tell whether one is on screen.
 */
public class PublicActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private static Activity running;

    /**
     * The activity started last and not stopped since; null when the app is in the background.
     */
    public static Object isRunningActivity() {
        return running;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        running = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (running == activity) {
            running = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
