/*
 * Stand-in for the Aliyun RTC SDK's join credentials (com.alivc.rtc): the setters the call screen
 * uses. The in-memory engine (AliRtcEngine) reads the user and the channel.
 */
package com.alivc.rtc;

public class AliRtcAuthInfo {
    String appId;
    String nonce;
    long timestamp;
    String userId;
    String[] gslb;
    String token;
    String channelId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
