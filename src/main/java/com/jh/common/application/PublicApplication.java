/*
 * AppSystem.init must run first, because the address settings, the preferences helper and the
 * component registry all reach the app's assets or storage through its context. Registering the
 * tracker next means it sees every activity that is created later. Each registry entry is cast to
 * AppInit, so an entry of any other type throws ClassCastException and stops onCreate.
 */
package com.jh.common.application;

import android.app.Application;

import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.aidl.ISharedLoginService;
import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;

/**
 * The app: sets up AppSystem (and with it AddressConfig and the component registry, which read
 * the app's assets), then runs the start hook of every component built into the app.
 */
public class PublicApplication extends Application {
    /** The shared login service, while a screen is bound to it. */
    public ISharedLoginService lService;

    @Override
    public void onCreate() {
        super.onCreate();
        AppSystem.getInstance().init(this);
        registerActivityLifecycleCallbacks(new PublicActivityLifeCycleCallback());
        for (Object init : ImplerControl.getInstance().getImpls("AppInit")) {
            ((AppInit) init).initApp(this, AppSystem.getInstance().getAppId());
        }
    }
}
