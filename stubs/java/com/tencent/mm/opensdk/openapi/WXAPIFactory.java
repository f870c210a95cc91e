/*
 * Stand-in for the WeChat OpenSDK (not to be had here): WeChat is never installed, so a request is
 * only shown and recorded (standin.StandIn) and sendReq answers false.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import standin.StandIn;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        // Unlike the OpenSDK, where sendReq hands the request to WeChat, this stub only passes it
        // to StandIn.asked and always returns false.
        return req -> {
            StandIn.asked(context, "WeChat " + appId + ": sendReq " + req);
            return false;
        };
    }
}
