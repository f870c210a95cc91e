/*
 * Generic answer of an asynchronous request; HttpUtil always passes isStop as false.
 */
package com.jh.publicintelligentsupersion.task.callbacks;

/**
 * The answer of a request: the parsed result, or a failure's message (isStop: the request was
 * stopped rather than failed).
 */
public interface ICallBack<T> {
    void success(T result);

    void fail(String msg, boolean isStop);
}
