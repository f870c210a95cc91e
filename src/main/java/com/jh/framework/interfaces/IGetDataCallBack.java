/*
 * Reports a data load through two methods: one for the loaded data and one for a failure message,
 * each with an extra string.
 */
package com.jh.framework.interfaces;

/**
 * Result of a data load: the data, or the failure message.
 */
public interface IGetDataCallBack<T> {
    void getDataSuccess(T data, String extra);

    void getDataFailed(String msg, String extra);
}
