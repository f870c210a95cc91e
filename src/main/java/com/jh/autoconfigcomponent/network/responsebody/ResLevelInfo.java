/*
 * Pairs a success flag with a ResLevelInfoData; both have getters only, so nothing outside
 * reflection sets them.
 */
package com.jh.autoconfigcomponent.network.responsebody;

public class ResLevelInfo {
    private boolean success;
    private ResLevelInfoData data;

    public boolean isSuccess() {
        return success;
    }

    public ResLevelInfoData getData() {
        return data;
    }
}
