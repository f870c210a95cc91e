/*
 * Stand-in for the Aliyun RTC SDK's remote-user callbacks (com.alivc.rtc): each does nothing until
 * overridden.
 */
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {

    public void onRemoteUserOnLineNotify(String uid, int elapsed) {
    }

    public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }
}
