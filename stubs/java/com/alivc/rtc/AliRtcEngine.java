/*
 * Stand-in for the Aliyun RTC SDK's engine (com.alivc.rtc; the SDK is on no public registry): only
 * the members the call screen uses. Channels are kept in this process's memory: every engine that
 * joins a channel sees the others there as remote users, so a second engine joining the same
 * channel is the peer and its leaving is the peer leaving. No media flows; a remote camera is shown
 * on a plain SophonSurfaceView.
 */
package com.alivc.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcEngine {

    public enum AliRtcRenderMode { AliRtcRenderModeAuto }

    public enum AliRtcVideoTrack { AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth }

    public enum AliRtcAudioTrack { AliRtcAudioTrackNo, AliRtcAudioTrackMic }

    public enum AliRtcVideoStreamType { AliRtcVideoStreamTypeHigh, AliRtcVideoStreamTypeLow }

    public enum AliRtcNetworkQuality { AliRtcNetworkExcellent, AliRtcNetworkBad }

    public enum AliRtcUserOfflineReason { AliRtcUserOfflineQuit }

    public static class AliRtcVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode;
    }

    /** Channel id -> the engines in it. */
    private static final Map<String, List<AliRtcEngine>> channels = new HashMap<>();

    private AliRtcEngineEventListener listener;
    private AliRtcEngineNotify notify;
    private boolean publishAudio;
    private boolean publishVideo;
    private String channel;
    private String userId;
    private String displayName;
    /** The others in the channel, as this engine sees them. */
    private final Map<String, AliRtcRemoteUserInfo> remotes = new HashMap<>();

    public static void setH5CompatibleMode(int mode) {
    }

    /** A new engine each time, so that a test can stand in a second one for the peer. */
    public static AliRtcEngine getInstance(Context context) {
        return new AliRtcEngine();
    }

    public void setDefaultSubscribeAllRemoteAudioStreams(boolean sub) {
    }

    public void setDefaultSubscribeAllRemoteVideoStreams(boolean sub) {
    }

    public void setRemoteDefaultVideoStreamType(AliRtcVideoStreamType type) {
    }

    public void publishLocalAudioStream(boolean enable) {
        publishAudio = enable;
    }

    public void publishLocalVideoStream(boolean enable) {
        publishVideo = enable;
    }

    public void publishLocalDualStream(boolean enable) {
    }

    public boolean isAudioOnly() {
        return !publishVideo;
    }

    /**
     * Starts no camera here, whereas the SDK begins the local camera preview.
     */
    public void startPreview() {
    }

    public void stopPreview() {
    }

    /**
     * Does nothing here, where the SDK switches between the front and back cameras.
     */
    public void switchCamera() {
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.listener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.notify = notify;
    }

    /**
     * The canvas and track are ignored here, so nothing local is drawn, unlike the SDK, which
     * renders the local video into the canvas.
     */
    public void setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    public void joinChannel(AliRtcAuthInfo authInfo, String displayName) {
        this.channel = authInfo.channelId;
        this.userId = authInfo.userId;
        this.displayName = displayName;
        List<AliRtcEngine> others;
        synchronized (channels) {
            List<AliRtcEngine> members = channels.computeIfAbsent(channel, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        if (listener != null) {
            // Reports success (0) at once, on the caller's thread and before any peer is
            // announced, whereas the SDK reports the join result later through the listener.
            listener.onJoinChannelResult(0, channel, userId, 0);
        }
        for (AliRtcEngine other : others) {
            other.remoteJoined(this);
            remoteJoined(other);
        }
    }

    public void leaveChannel() {
        if (channel == null) {
            return;
        }
        List<AliRtcEngine> others;
        synchronized (channels) {
            List<AliRtcEngine> members = channels.get(channel);
            members.remove(this);
            others = new ArrayList<>(members);
        }
        channel = null;
        remotes.clear();
        for (AliRtcEngine other : others) {
            other.remoteLeft(this);
        }
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return remotes.get(uid);
    }

    public void setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        AliRtcRemoteUserInfo info = remotes.get(uid);
        if (info != null && track == AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            info.cameraCanvas = canvas;
        } else if (info != null) {
            info.screenCanvas = canvas;
        }
    }

    public void muteRemoteAudioPlaying(String uid, boolean mute) {
        AliRtcRemoteUserInfo info = remotes.get(uid);
        if (info != null) {
            info.muteAudioPlaying = mute;
        }
    }

    private void remoteJoined(AliRtcEngine peer) {
        remotes.put(peer.userId, new AliRtcRemoteUserInfo(peer.userId, peer.displayName, peer.publishAudio, peer.publishVideo));
        if (notify != null) {
            notify.onRemoteUserOnLineNotify(peer.userId, 0);
            notify.onRemoteTrackAvailableNotify(peer.userId,
                    peer.publishAudio ? AliRtcAudioTrack.AliRtcAudioTrackMic : AliRtcAudioTrack.AliRtcAudioTrackNo,
                    peer.publishVideo ? AliRtcVideoTrack.AliRtcVideoTrackCamera : AliRtcVideoTrack.AliRtcVideoTrackNo);
        }
    }

    private void remoteLeft(AliRtcEngine peer) {
        remotes.remove(peer.userId);
        if (notify != null) {
            notify.onRemoteUserOffLineNotify(peer.userId, AliRtcUserOfflineReason.AliRtcUserOfflineQuit);
        }
    }
}
