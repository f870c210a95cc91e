/*
 * Carries a load's outcome: whether it succeeded, an error message, and the tag a receiver can
 * match against its own model; success is false unless set.
 */
package com.jh.recommendcomponent.event;

/**
 * Posted by a controller when a load ends; the tag is the model the load was for.
 */
public class ViewRefreshEvent {
    /**
     * String markers for receivers; this class itself never reads them.
     */
    public static final String NO_DATA = "NO_DATA";
    public static final String DATA = "DATA";
    public static final String AUTO_DATA = "AUTO_DATA";

    private boolean success;
    private String errorMsg;
    private Object tag;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
