/*
 * LoginReceiver calls login with isQuick false and logout with the signed-out user's id; it makes
 * no call to loginCancel.
 */
package com.jh.common.login.callback;

/**
 * Told about sign-in changes by LoginReceiver.
 */
public interface LoginCallback {

    /** A user signed in; message is JSON with at least "userId". */
    void login(String message, boolean isQuick);

    void logout(String userId);

    void loginCancel();
}
