/*
 * Wraps one private preferences file, chosen by name at init, for string values.
 */
package com.jh.publicintelligentsupersion.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings in a named preferences file; a missing key reads as "".
 */
public class SharedPreferencesUtils {
    private final SharedPreferences prefs;

    private SharedPreferencesUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call makes a new wrapper, but Android hands back the same SharedPreferences for a name,
     * so two wrappers of one file see each other's writes.
     */
    public static SharedPreferencesUtils init(Context context, String fileName) {
        return new SharedPreferencesUtils(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key and a stored empty string read the same.
        return prefs.getString(key, "");
    }
}
