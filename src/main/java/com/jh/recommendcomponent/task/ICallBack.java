/*
 * Generic result callback: success with typed data, or fail with a message.
 */
package com.jh.recommendcomponent.task;

public interface ICallBack<T> {
    void success(T data);

    void fail(String msg);
}
