/*
 * Stand-in for the Aliyun RTC SDK's view of a remote user (com.alivc.rtc): what the in-memory
 * engine knows of a peer in the channel (one camera stream, no screen sharing).
 */
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private final String userID;
    private final String displayName;
    private final boolean hasAudio;
    private final boolean hasCamera;
    boolean muteAudioPlaying;
    AliRtcEngine.AliRtcVideoCanvas cameraCanvas;
    AliRtcEngine.AliRtcVideoCanvas screenCanvas;

    AliRtcRemoteUserInfo(String userID, String displayName, boolean hasAudio, boolean hasCamera) {
        this.userID = userID;
        this.displayName = displayName;
        this.hasAudio = hasAudio;
        this.hasCamera = hasCamera;
    }

    public String getUserID() {
        return userID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public boolean isHasCameraMaster() {
        return hasCamera;
    }

    public boolean isHasCameraSlave() {
        return false;
    }

    public boolean isRequestCameraMaster() {
        return false;
    }

    /**
     * Follows hasCamera here whatever was subscribed, while the SDK reports the actual
     * subscription state.
     */
    public boolean isSubscribedCameraMaster() {
        return hasCamera;
    }

    public boolean isRequestScreenSharing() {
        return false;
    }

    public boolean isHasScreenSharing() {
        return false;
    }

    public boolean isMuteAudioPlaying() {
        return muteAudioPlaying;
    }

    public AliRtcEngine.AliRtcVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public AliRtcEngine.AliRtcVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }
}
