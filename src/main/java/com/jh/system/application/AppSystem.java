/*
 * Forwards every call at call time to com.jh.common.app.application.AppSystem. The eager singleton
 * holds no state of its own, so both classes always report the same context, app id and asset
 * values.
 */
package com.jh.system.application;

import android.content.Context;

/**
 * The same app identity as com.jh.common.app.application.AppSystem, under the name some
 * components use.
 */
public class AppSystem {
    private static final AppSystem instance = new AppSystem();

    public static AppSystem getInstance() {
        return instance;
    }

    public Context getContext() {
        return com.jh.common.app.application.AppSystem.getInstance().getContext();
    }

    public String getAppId() {
        return com.jh.common.app.application.AppSystem.getInstance().getAppId();
    }

    public String readXMLFromAssets(String fileName, String key) {
        return com.jh.common.app.application.AppSystem.getInstance().readXMLFromAssets(fileName, key);
    }
}
