/*
 * Stand-in for the Aliyun RTC SDK's engine event callbacks (com.alivc.rtc): each does nothing until
 * overridden.
 */
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {

    public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
    }

    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality,
                                        AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }

    public void onOccurWarning(int warn, String message) {
    }

    public void onOccurError(int error, String message) {
    }
}
