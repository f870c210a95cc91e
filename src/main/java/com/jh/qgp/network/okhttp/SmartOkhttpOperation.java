/*
 * Lazily creates one process-wide SmartOkhttp so that every caller shares a single OkHttpClient.
 */
package com.jh.qgp.network.okhttp;

/**
 * Holds the one SmartOkhttp (and with it the one OkHttpClient) that the NetWork*Helper classes
 * build their requests on.
 */
public class SmartOkhttpOperation {
    private static SmartOkhttpOperation instance;
    private SmartOkhttp mOkhttp;

    private SmartOkhttpOperation() {
        mOkhttp = new SmartOkhttp();
    }

    /**
     * Synchronized so two threads calling at once can't each create an instance and end up with
     * separate clients.
     */
    public static synchronized SmartOkhttpOperation getInstance() {
        if (instance == null) {
            instance = new SmartOkhttpOperation();
        }
        return instance;
    }

    public SmartOkhttp getOkhttp() {
        return mOkhttp;
    }
}
