/*
 * Serializable holder for a call invitation, so it can travel as an Intent extra. The outer object
 * wraps a data record holding the join credentials and call ids, which in turn holds the Turn with
 * the caller's details. Only data has a setter. The nested classes have getters only, so their
 * fields are filled by deserialization or other code that writes fields directly.
 */
package com.jh.aliRtccomponentinterface.bean;

import java.io.Serializable;

/**
 * What a call invitation carries to join the call: the RTC credentials, the call's ids and type
 * (0 video, 1 voice) and who calls (turn).
 */
public class RTCAuthInfo implements Serializable {
    private RTCAuthInfo_Data data;

    public RTCAuthInfo_Data getData() {
        return data;
    }

    public void setData(RTCAuthInfo_Data data) {
        this.data = data;
    }

    /**
     * Must stay Serializable, as Turn must; a non-serializable field would make serializing
     * RTCAuthInfo into an Intent extra fail.
     */
    public static class RTCAuthInfo_Data implements Serializable {
        /**
         * No check limits the value, so readers must handle anything other than 0 and 1
         * themselves.
         */
        private int callType;
        private String userid;
        private String callid;
        private String channelid;
        private String appid;
        private String nonce;
        private long timestamp;
        /**
         * getGslb returns the stored array itself, so a caller's changes to it show up in this
         * object.
         */
        private String[] gslb;
        private String token;
        private Turn turn;

        public int getCallType() {
            return callType;
        }

        public String getUserid() {
            return userid;
        }

        public String getCallid() {
            return callid;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getAppid() {
            return appid;
        }

        public String getNonce() {
            return nonce;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String[] getGslb() {
            return gslb;
        }

        public String getToken() {
            return token;
        }

        public Turn getTurn() {
            return turn;
        }
    }

    /**
     * The caller (the admin: id, name, photo) and the name this user joins with.
     */
    public static class Turn implements Serializable {
        private String adminid;
        /**
         * Used as the text of ForegroundService's ongoing call notification.
         */
        private String adminame;
        private String adminphoto;
        private String username;

        public String getAdminid() {
            return adminid;
        }

        public String getAdminame() {
            return adminame;
        }

        public String getAdminphoto() {
            return adminphoto;
        }

        public String getUsername() {
            return username;
        }
    }
}
