/*
 * Stand-in for the WeChat OpenSDK (not to be had here): the request that opens a WeChat mini
 * program.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_TEST = 1;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public String toString() {
            return "userName=" + userName + " path=" + path + " miniprogramType=" + miniprogramType;
        }
    }
}
