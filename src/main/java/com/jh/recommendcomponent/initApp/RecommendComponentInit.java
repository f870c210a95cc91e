/*
 * Implements the app-init hook with an empty body, so application startup does no work for this
 * component.
 */
package com.jh.recommendcomponent.initApp;

import android.app.Application;

import com.jh.component.AppInit;

public class RecommendComponentInit implements AppInit {
    @Override
    public void initApp(Application application, String currentProcessName) {
    }
}
