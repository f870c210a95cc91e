/*
 * Stores the signed-in user's id, account, name and session under fixed keys in the "jh_login"
 * preferences file, which SharedPreferencesUtil also reads. The presence of userId is what counts
 * as signed in: the account, name and session getters return null whenever it is absent.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * Who is signed in. The sign-in screen records the user here; the state is kept in the app's
 * shared preferences, so it outlives the process.
 */
public class ILoginService {
    private static final ILoginService instance = new ILoginService();

    public static ILoginService getIntance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up through AppSystem's context on every call, so this object caches nothing.
        return AppSystem.getInstance().getContext().getSharedPreferences(SharedPreferencesUtil.LOGIN_FILE, Context.MODE_PRIVATE);
    }

    /** Records a sign-in: the user becomes the signed-in and the last user, with a new session. */
    public void login(String userId, String account, String userName, String sessionId) {
        // apply updates the in-memory preferences at once and writes to disk later, so isUserLogin
        // right after login already returns true.
        prefs().edit().putString("userId", userId).putString("lastUserId", userId)
                .putString("account", account).putString("userName", userName)
                .putString("sessionId", sessionId).apply();
    }

    /** Records a sign-out: the user stays the last user. */
    public void logout() {
        // lastUserId is left out: after login("7", ...) and logout(), getLoginUserId gives null
        // while getLastUserId still gives "7".
        prefs().edit().remove("userId").remove("account").remove("userName").remove("sessionId").apply();
    }

    public boolean isUserLogin() {
        return getLoginUserId() != null;
    }

    /** The signed-in user's id; null for a guest. */
    public String getLoginUserId() {
        return prefs().getString("userId", null);
    }

    /** The id of the user who signed in last, also after a sign-out; null if nobody ever did. */
    public String getLastUserId() {
        return prefs().getString("lastUserId", null);
    }

    public String getLoginUserName() {
        return isUserLogin() ? prefs().getString("userName", null) : null;
    }

    public String getAccount() {
        return isUserLogin() ? prefs().getString("account", null) : null;
    }

    public String getCurrentAccount() {
        return getAccount();
    }

    public String getSessionId() {
        return isUserLogin() ? prefs().getString("sessionId", null) : null;
    }
}
