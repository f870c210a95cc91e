/*
 * Stand-in for the WeChat OpenSDK (not to be had here): the app's link to WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);
}
