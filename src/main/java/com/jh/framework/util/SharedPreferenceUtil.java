/*
 * Wraps one SharedPreferences file, chosen by name and mode when it is constructed.
 */
package com.jh.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one shared preferences file.
 */
public class SharedPreferenceUtil {
    private final SharedPreferences preferences;

    public SharedPreferenceUtil(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    /** A null value removes the key. */
    public void saveStringKey(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after sees the value; a failed disk write is not reported.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns defValue when the key is missing; a non-string value stored under the key throws
     * ClassCastException.
     */
    public String loadStringKey(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
