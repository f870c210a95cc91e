/*
 * Returns the stored id, or on the first call creates a random UUID and stores it, so later calls
 * return the same value.
 */
package com.jh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * The device's id: made once per installation and kept in the app's preferences.
 */
public class DeviceUtils {

    public static String getDeviceId() {
        SharedPreferences prefs = AppSystem.getInstance().getContext().getSharedPreferences("jh_device", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = GUID.getGUID();
            // apply updates the in-memory preferences at once and writes to disk later.
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
