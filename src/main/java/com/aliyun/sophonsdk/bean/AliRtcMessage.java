/*
 * Holds an invitation's send time and body; the class has no setters or constructor arguments, so
 * only code that writes fields directly can fill them.
 */
package com.aliyun.sophonsdk.bean;

/**
 * The content of a call invitation message: when it was sent ("yyyy-MM-dd HH:mm:ss") and its body,
 * the JSON text of the call's RTCAuthInfo data. The title and tip are read from the raw JSON.
 */
public class AliRtcMessage {
    private String subTime;
    private String body;

    public String getSubTime() {
        return subTime;
    }

    public String getBody() {
        return body;
    }
}
