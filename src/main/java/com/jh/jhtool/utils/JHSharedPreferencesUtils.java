/*
 * Wraps one private preferences file. Each init call makes a new wrapper, but Android hands back
 * the same SharedPreferences object for the same name within the process.
 */
package com.jh.jhtool.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared key-value settings.
 */
public class JHSharedPreferencesUtils {
    private static final String FILE = "jh_shared_preferences";
    private SharedPreferences preferences;

    private JHSharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static JHSharedPreferencesUtils init(Context context) {
        return new JHSharedPreferencesUtils(context);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, and a null value removes the key.
        preferences.edit().putString(key, value).apply();
    }
}
