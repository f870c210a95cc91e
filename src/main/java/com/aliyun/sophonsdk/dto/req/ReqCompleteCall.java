/*
 * Holds the fields of a complete-call request as mutable properties, with one getter and setter
 * pair per field and no validation or derived values. The per-entry call details sit in a list of
 * the nested CallInfoBean type, which follows the same get/set pattern. No order of calls is
 * required, and unset fields keep Java defaults: null, 0, 0.0 or false.
 */
package com.aliyun.sophonsdk.dto.req;

import java.util.List;

public class ReqCompleteCall {

    private String AppCode;
    private String ChannelId;
    private String ClinetType;
    private String Terminal;
    private int Flag;
    private boolean Dissolve;
    /**
     * A float, so fractional or large totals are held only to float precision; it stays 0.0 until
     * set.
     */
    private float CallTotal;
    private String PixelSize;
    private int CallType;
    /**
     * Stored and returned by reference: the setter keeps the caller's own list, so later changes
     * to that list show through the getter. It is null until set.
     */
    private List<CallInfoBean> CallInfo;

    public String getAppCode() {
        return AppCode;
    }

    /**
     * Parameters share the capitalized field names, so each setter needs this. to reach the field;
     * without it the parameter would be assigned to itself and the field would stay unset.
     */
    public void setAppCode(String AppCode) {
        this.AppCode = AppCode;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String ChannelId) {
        this.ChannelId = ChannelId;
    }

    public String getClinetType() {
        return ClinetType;
    }

    public void setClinetType(String ClinetType) {
        this.ClinetType = ClinetType;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String Terminal) {
        this.Terminal = Terminal;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public boolean isDissolve() {
        return Dissolve;
    }

    public void setDissolve(boolean Dissolve) {
        this.Dissolve = Dissolve;
    }

    public float getCallTotal() {
        return CallTotal;
    }

    public void setCallTotal(float CallTotal) {
        this.CallTotal = CallTotal;
    }

    public String getPixelSize() {
        return PixelSize;
    }

    public void setPixelSize(String PixelSize) {
        this.PixelSize = PixelSize;
    }

    public int getCallType() {
        return CallType;
    }

    public void setCallType(int CallType) {
        this.CallType = CallType;
    }

    public List<CallInfoBean> getCallInfo() {
        return CallInfo;
    }

    public void setCallInfo(List<CallInfoBean> CallInfo) {
        this.CallInfo = CallInfo;
    }

    /**
     * Static nested, so instances need no enclosing ReqCompleteCall; one instance per entry in
     * CallInfo.
     */
    public static class CallInfoBean {

        private String UserId;
        private String CallId;
        private boolean IsAdmin;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getCallId() {
            return CallId;
        }

        public void setCallId(String CallId) {
            this.CallId = CallId;
        }

        /**
         * Named isIsAdmin because the boolean field is itself called IsAdmin and the usual
         * is-prefix is added in front of it.
         */
        public boolean isIsAdmin() {
            return IsAdmin;
        }

        public void setIsAdmin(boolean IsAdmin) {
            this.IsAdmin = IsAdmin;
        }
    }
}
