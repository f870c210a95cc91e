/*
 * Holds a user id, name and picture address, set once in the constructor and only read afterwards.
 */
package com.jh.userinfo;

/**
 * The signed-in user's basic profile.
 */
public class BasicUserInfo {
    private final String userId;
    private final String name;
    private final String headIcon;

    /**
     * Values are stored as given, with no null check.
     */
    public BasicUserInfo(String userId, String name, String headIcon) {
        this.userId = userId;
        this.name = name;
        this.headIcon = headIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /** The URL of the user's picture; empty when the user has none. */
    public String getHeadIcon() {
        return headIcon;
    }
}
