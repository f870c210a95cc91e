/*
 * Tracks activities through the framework's lifecycle calls. Create and destroy add activities to
 * and remove them from a static list, while start and stop set and clear the one held as running.
 * The state is static, so every instance shares it. The other lifecycle calls do nothing.
 */
package com.jh.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities (registered by PublicApplication) to tell whether one is on screen
 * and which are alive.
 */
public class PublicActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private static Activity running;
    private static final List<Activity> live = new ArrayList<Activity>();

    /**
     * The activity started last and not stopped since; null when the app is in the background.
     */
    public static Object isRunningActivity() {
        return running;
    }

    /** The activities created and not destroyed yet. */
    public static List<Activity> getLiveActivities() {
        // Returns a copy, so a caller can walk it while activities are still being created or
        // destroyed.
        return new ArrayList<Activity>(live);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        running = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Cleared only when the stopping activity is the one held. When A starts B, B's start
        // comes before A's stop, so A stopping must not wipe out B.
        if (running == activity) {
            running = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        live.add(activity);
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
        live.remove(activity);
    }
}
