package com.jh.qgp.base;

import android.app.Application;

import com.jh.component.AppInit;
import com.jh.qgp.utils.Utils;

/**
 * Start hook of the shop component: lets Utils.finishActivity find the live activities.
 */
public class QGPAppInit implements AppInit {
    @Override
    public void initApp(Application application, String appId) {
        application.registerActivityLifecycleCallbacks(Utils.ACTIVITY_TRACKER);
    }
}
