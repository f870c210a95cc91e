/*
 * Fills the AppInit start-up hook with an initApp that does nothing.
 */
package com.jh.redpaper;

import android.app.Application;

import com.jh.component.AppInit;

public class RedpaperApp implements AppInit {
    @Override
    public void initApp(Application application, String s) {
    }
}
