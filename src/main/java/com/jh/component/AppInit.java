/*
 * A component implements this to run its setup with the Application and the app's id.
 */
package com.jh.component;

import android.app.Application;

/**
 * A component's start hook, run by the application at start for every component in
 * assets/components.properties.
 */
public interface AppInit {

    void initApp(Application application, String appId);
}
