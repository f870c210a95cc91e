/*
 * Builds a new profile from the login service on every call through one shared instance; nothing
 * is cached, so a sign-out shows on the next call.
 */
package com.jh.userinfo;

import com.jh.common.login.ILoginService;

/**
 * The profile of the signed-in user, from what the sign-in recorded.
 */
public class UserInfoController {
    private static final UserInfoController instance = new UserInfoController();

    public static UserInfoController getDefault() {
        return instance;
    }

    /** Null for a guest. Users signed in here have no picture. */
    public BasicUserInfo getBasicUserInfo() {
        ILoginService login = ILoginService.getIntance();
        if (!login.isUserLogin()) {
            return null;
        }
        return new BasicUserInfo(login.getLoginUserId(), login.getLoginUserName(), "");
    }
}
