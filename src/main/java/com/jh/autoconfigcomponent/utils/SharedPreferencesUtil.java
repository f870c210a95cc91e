/*
 * Wraps one private preferences file behind a single shared instance. Each call looks the file up
 * again through AppSystem's context, so the helper works only after AppSystem.init. The put
 * methods use apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a getString right after a put already sees the new value.
 */
package com.jh.autoconfigcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * 模板组件的缓存（preferences "autoconfig"）
 */
public class SharedPreferencesUtil {
    private static final String FILE = "autoconfig";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppSystem.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null, not an empty string, when the key was never written.
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
