/*
 * Immutable event with a success flag and an int type, both fixed at construction and only read
 * through getters.
 */
package com.aliyun.sophonsdk.even;

/**
 * Posted when the server says the call changed; type 1 is the other side hanging up.
 */
public class RtcNotityEven {
    private final boolean success;
    /**
     * No check limits the value; only 1 has a stated meaning.
     */
    private final int type;

    public RtcNotityEven(boolean success, int type) {
        this.success = success;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
