/*
 * Stores and reads one string under the key "token" in a private preferences file, using the app
 * context from AppSystem.
 */
package com.pelmedor.hwpush;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

/**
 * Keeps the push token the push agent handed over (preferences file "hwpush").
 */
public class SharedPreferencesUtils {

    public static void saveToken(String token) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so getToken
        // sees the new value immediately.
        AppSystem.getInstance().getContext().getSharedPreferences("hwpush", Context.MODE_PRIVATE).edit()
                .putString("token", token).apply();
    }

    public static String getToken() {
        // Returns null until saveToken has run.
        return AppSystem.getInstance().getContext().getSharedPreferences("hwpush", Context.MODE_PRIVATE)
                .getString("token", null);
    }
}
