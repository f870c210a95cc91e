/*
 * Stand-in for the WeChat OpenSDK (not to be had here): a request sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * Unlike the WeChat OpenSDK's BaseReq, which declares getType, checkArgs and the bundle methods,
 * this stub's body is empty.
 */
public abstract class BaseReq {
}
