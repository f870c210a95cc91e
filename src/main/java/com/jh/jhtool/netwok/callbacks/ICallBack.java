/*
 * Gets either success with the parsed answer or fail with a message and a flag for I/O failures.
 */
package com.jh.jhtool.netwok.callbacks;

/**
 * Answer of one HttpRequestUtils call, delivered on the main thread.
 */
public interface ICallBack<T> {
    void success(T t);

    void fail(String errMsg, boolean isNoNetWork);
}
