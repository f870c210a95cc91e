/*
 * Stores any object as a JSON string under a key in the private preferences file "PBShared", and
 * reads it back by parsing into the given class.
 */
package com.jh.publicintelligentsupersion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.util.GsonUtil;

/**
 * Objects kept as JSON in the app's preferences file "PBShared".
 */
public class PBSharedUtils {
    private static final PBSharedUtils instance = new PBSharedUtils();

    public static PBSharedUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up through the application context on every call, so no Activity is needed and
        // nothing is cached here.
        return AppSystem.getInstance().getContext().getSharedPreferences("PBShared", Context.MODE_PRIVATE);
    }

    public void saveObject(String key, Object value) {
        // apply updates the in-memory values at once and writes to disk later, so a getObject
        // right after sees the new value.
        prefs().edit().putString(key, GsonUtil.toJson(value)).apply();
    }

    /**
     * The object saved under key, or defValue when there is none.
     */
    public <T> T getObject(String key, T defValue, Class<T> cls) {
        String json = prefs().getString(key, null);
        // Only a missing key gives defValue; a stored value is always handed to GsonUtil, whatever
        // it holds.
        return json == null ? defValue : GsonUtil.parseMessage(json, cls);
    }
}
