/*
 * Wraps the shared sign-in so each QGP test starts with a new user and with a refresh token stored
 * under token_info_file/refresh_token, where the network helpers read it when renewing a token.
 */
package com.jh.qgp;

import com.jh.common.application.TestSupport;
import com.jh.common.login.SharedPreferencesUtil;

import stubserver.QgpEndpoints;

/** Signs a new user in against the stub server (with the refresh token the app keeps); waiting: TestSupport. */
public final class QgpTestSupport {
    private QgpTestSupport() {
    }

    /** A new signed-in user whose refresh token is stored where the app reads it; returns the user id. */
    public static String signIn() {
        String userId = TestSupport.signIn("13800000000", "张三");
        // The token comes from the stub for this user, so a later refresh for this user can
        // succeed.
        SharedPreferencesUtil.getInstance().saveSharedData("token_info_file", "refresh_token", QgpEndpoints.signIn(userId));
        return userId;
    }
}
