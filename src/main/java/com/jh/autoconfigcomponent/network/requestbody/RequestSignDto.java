/*
 * Inner body for RequestSign, carrying the app id and user id; both are null until set.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class RequestSignDto {
    private String appId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
