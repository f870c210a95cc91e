/*
 * Reads and writes string values in any named preferences file through AppSystem's context, with
 * shortcuts for the login file. Missing keys come back as null. Every write uses apply, so it is
 * visible in memory at once.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * Values the login component keeps for the other components, in the app's shared preferences.
 */
public class SharedPreferencesUtil {
    /**
     * Package-private so ILoginService writes the same file: getSharedData("userId") here returns
     * its signed-in user id.
     */
    static final String LOGIN_FILE = "jh_login";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs(String file) {
        return AppSystem.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getSharedData(String file, String key) {
        return prefs(file).getString(key, null);
    }

    public void saveSharedData(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /** A value the login component keeps under key; null if none. */
    public String getSharedData(String key) {
        return getSharedData(LOGIN_FILE, key);
    }

    public void removeSharedData(String key) {
        // Removes the key only from the login file, whichever file it was saved in.
        prefs(LOGIN_FILE).edit().remove(key).apply();
    }

    /** The token message of the signed-in user: "<token>@@<refresh token>". */
    public String getTokeMsg() {
        return getSharedData(LOGIN_FILE, "tokenMsg");
    }

    public void saveToWebUrl(String url) {
        saveSharedData(LOGIN_FILE, "toWebUrl", url);
    }

    public void saveLocation(String location) {
        saveSharedData(LOGIN_FILE, "location", location);
    }
}
