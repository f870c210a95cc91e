/*
 * Wraps one AliRtcEngine for the call screen. It sets up local preview and publishing, joins a
 * channel with the stored auth data, and passes engine callbacks to a single OnAliListener.
 * Callers must set the local SophonSurfaceView and the auth info before initAliRtc, and the
 * channel, user name and user id before joinChannel. Remote-user notices are handled only for the
 * uid equal to mUserId, and display work is posted to the AliRtcChatActivity held as mContext.
 * videoCanvasMap keeps each user's last video track so that a repeated track notice causes no
 * redraw, and exitChannel drops the engine so that a later initAliRtc builds a new one.
 */
package com.aliyun.sophonsdk.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.aliyun.sophonsdk.activities.AliRtcChatActivity;
import com.jh.aliRtccomponentinterface.bean.RTCAuthInfo;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcControl {

    /**
     * Single shared instance, created lazily by getInstance; being static, it outlives any one
     * activity.
     */
    private static AliRtcControl mAliRtControl;
    /**
     * updateRemoteDisplay and addOrOBRemoteUser cast this to AliRtcChatActivity to reach its UI
     * thread, so it must be that activity when remote notices arrive.
     */
    private Context mContext;
    private OnAliListener mOnAliListener;  //Rtc监听
    /**
     * Its getData() supplies the call type read by initLocalView and joinChannel, and the
     * credentials copied into AliRtcAuthInfo; it must be set before initAliRtc.
     */
    private RTCAuthInfo mRtcAuthInfo;
    /**
     * mUserId is compared with the uid of each engine notice, and only that remote user is added,
     * shown or removed; mUsername is passed to joinChannel and mChannel becomes the channel id.
     */
    String mUsername, mUserId, mChannel;
    private SophonSurfaceView mLocalView;
    /**
     * Null until initAliRtc and again after exitChannel; joinChannel, onPause and the UI-thread
     * runnables return early while it is null.
     */
    private AliRtcEngine mAliRtcEngine;


    /**
     * Created in initAliRtc; a uid with no entry counts as having a new track, so the first notice
     * for a user is always applied.
     */
    private Map<String, AliRtcEngine.AliRtcVideoTrack> videoCanvasMap; // 存放远端uid与其上次视频track的map
    /**
     * 构造方法
     *
     * @param mContext
     */
    AliRtcControl(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * One instance for the process; it works with the call screen that asked for it last.
     */
    public static AliRtcControl getInstance(Context context) {
        if (mAliRtControl == null)
            mAliRtControl = new AliRtcControl(context);
        mAliRtControl.mContext = context;

        return mAliRtControl;
    }

    /**
     * Does nothing while an engine exists, so a repeated call keeps the current views and
     * listeners; initLocalView below reads mLocalView and mRtcAuthInfo, so both must be set first.
     */
    public void initAliRtc(Context context) {
        if(mAliRtcEngine == null) {
            AliRtcEngine.setH5CompatibleMode(1);
            mAliRtcEngine = AliRtcEngine.getInstance(context);

            videoCanvasMap = new HashMap<>(16);

            //订阅所有远端用户的音视频流
            mAliRtcEngine.setDefaultSubscribeAllRemoteAudioStreams(true);
            mAliRtcEngine.setDefaultSubscribeAllRemoteVideoStreams(true);

            // Runs after the engine exists so that setLocalViewConfig inside it is reached.
            initLocalView();
            setAliRtcListener();

            /*设置默认订阅小流*/
            mAliRtcEngine.setRemoteDefaultVideoStreamType(AliRtcEngine.AliRtcVideoStreamType.AliRtcVideoStreamTypeLow);

            //发布音视频流
            mAliRtcEngine.publishLocalAudioStream(true);
            mAliRtcEngine.publishLocalVideoStream(true);
            mAliRtcEngine.publishLocalDualStream(true);
        }
    }


    public Boolean isAudioOnly() {
        return mAliRtcEngine.isAudioOnly();
    }

    public AliRtcEngine getAliRtcEngine(){
        return mAliRtcEngine;
    }

    public void stopPreview(){
        mAliRtcEngine.stopPreview();
    }

    public void setSophonSurfaceView(SophonSurfaceView mCallerLocalView){
        this.mLocalView = mCallerLocalView;
    }

    public void hideLocalView(){
        mLocalView.setVisibility(View.GONE);
    }

    /**
     * Listener接口
     * @param listener
     */
    public void setmOnAliListener(OnAliListener listener) {
        this.mOnAliListener = listener;
    }

    /**
     * 设置Rtc监听
     */
    public void setAliRtcListener(){
        mAliRtcEngine.setRtcEngineEventListener(mEventListener);
        mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
    }

    /**
     * 获取RTC初始化的参数
     * @param info
     */
    public void setmRtcAuthInfo(RTCAuthInfo info) {
        mRtcAuthInfo = info;
    }

    /**
     * 设置用户名
     * @param userName
     */
    public void setmUsername(String userName) {
        mUsername = userName;
    }

    /**
     * 拿到 userID
     * @return
     */
    public String getmUserId() {
        return mUserId;
    }

    /**
     * 设置 userID
     * @param userId
     */
    public void setmUserId(String userId){
        mUserId = userId;
    }

    /**
     * 设置 channel
     * @param channel
     */
    public void setmChannel(String channel){
        mChannel = channel;
    }
    /**
     * 初始化本地预览窗口
     */
    private void initLocalView() {

        // 初始化privewsurfaceview
        mLocalView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mLocalView.setZOrderOnTop(false);
        mLocalView.setZOrderMediaOverlay(false);
        // 创建AliVideoCanvas
        AliRtcEngine.AliRtcVideoCanvas localVideoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
        // 将surfaceview传递到aliveVideoCanvas.view
        localVideoCanvas.view = mLocalView;
        // 设置渲染模式为aliRtcRenderModeAuto
        localVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        // 通过aliveEngine来设置aliveLocalViewConfig
        if (mAliRtcEngine != null) {
            // Binds the local surface to the camera track; the preview after it starts only when
            // the call type is 0, so other call types open no camera preview here.
            mAliRtcEngine.setLocalViewConfig(localVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
        // 开始预览
        if (mRtcAuthInfo.getData().getCallType() == 0) startPreview();
    }

    /**
     * 开始本地预览
     */
    private void startPreview() {
        if (mAliRtcEngine == null) {
            return;
        }

        // A failing preview is printed and swallowed so that initialization still goes on to
        // register listeners and publish streams.
        try {
            // 开始预览
            mAliRtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void joinChannel(){
        if (mAliRtcEngine == null) {
            return;
        }
        //进入房间后，显示本地预览窗口
        if(mRtcAuthInfo.getData().getCallType() == 0){    //视频
            // Call type 0 shows the local surface with a transparent background; any other value
            // hides it, in line with initLocalView starting preview only for type 0.
            mLocalView.setBackgroundResource(android.R.color.transparent);
            mLocalView.setVisibility(View.VISIBLE);
        }else{
            hideLocalView();  //语音
        }

        // Credentials come from the stored auth data, except the channel id, which comes from
        // mChannel; mUsername is passed as the display name.
        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setAppId(mRtcAuthInfo.getData().getAppid());
        authInfo.setNonce(mRtcAuthInfo.getData().getNonce());
        authInfo.setTimestamp(mRtcAuthInfo.getData().getTimestamp());
        authInfo.setUserId(mRtcAuthInfo.getData().getUserid());
        authInfo.setGslb(mRtcAuthInfo.getData().getGslb());
        authInfo.setToken(mRtcAuthInfo.getData().getToken());
        authInfo.setChannelId(mChannel);
        mAliRtcEngine.joinChannel(authInfo,mUsername);
    }

    /**
     * 退出频道
     */
    public void exitChannel(){
        if (mAliRtcEngine != null) {
            // Listeners are detached before preview stops and the channel is left, and the engine
            // field is cleared so that a later initAliRtc creates and configures a new engine.
            mAliRtcEngine.setRtcEngineNotify(null);
            mAliRtcEngine.setRtcEngineEventListener(null);
            // 停止预览
            mAliRtcEngine.stopPreview();
            // 离开频道
            mAliRtcEngine.leaveChannel();
            // 释放AliRtcEngine引用
            mAliRtcEngine = null;
        }
    }

    /**
     * Stops only the preview; the channel stays joined, and a failure is printed and swallowed.
     */
    public void onPause(){
        if (mAliRtcEngine == null) {
            return;
        }

        try {
            mAliRtcEngine.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Join results and network quality go to mOnAliListener, errors go to processOccurError, and
     * warnings go only to the base class.
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {

        @Override
        public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
            if(mOnAliListener != null) {
                mOnAliListener.onJoinChannelResult(result);
            }
        }

        // Only downQuality is forwarded; uid and upQuality are dropped, so the listener cannot
        // tell whose link changed.
        public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality)
        {
            super.onNetworkQualityChanged(uid, upQuality, downQuality);
            if (null != mOnAliListener){
                mOnAliListener.onNetworkQualityChanged(downQuality);
            }
        }

        @Override
        public void onOccurWarning(int warn, String message) {
            super.onOccurWarning(warn, message);
        }

        @Override
        public void onOccurError(int error, String message) {
            // 错误处理
            processOccurError(error);
        }

    };

    /**
     * 远端用户通知回调
     */
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {

        // An empty uid or a uid other than mUserId is ignored.
        @Override
        public void onRemoteUserOnLineNotify(String uid, int elapsed) {
            /*只处理当前通话的远端用户上线*/
            if (!TextUtils.isEmpty(uid)) {
                if(uid.equals(mUserId))
                    addOrOBRemoteUser(uid);
            }

        }

        @Override
        public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
            /*只处理当前通话的远端用户下线*/
            if (!TextUtils.isEmpty(uid)) {
                if(uid.equals(mUserId))
                removeRemoteUser(uid);
            }

        }

        /**
         *
         * @param audioTrack Audio流的属性
         * @param vt Video流的属性（摄像头和屏幕分享）
         */
        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack vt) {
            // Tracks of the matching user update the display; for any other uid, remote audio is
            // muted so that only that user is heard.
            if (!TextUtils.isEmpty(uid) && uid.equals(mUserId)) {
                updateRemoteDisplay(uid, audioTrack, vt);
            }else
                mAliRtcEngine.muteRemoteAudioPlaying(uid,true);

        }


    };

    /**
     * 更新远端用户的画面
     *
     * @param uid  远端用户Id
     * @param audios 音频流属性
     * @param vt 视频流属性
     */
    private void updateRemoteDisplay(final String uid, final AliRtcEngine.AliRtcAudioTrack audios, final AliRtcEngine.AliRtcVideoTrack vt) {
        ((AliRtcChatActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The engine may have been released by exitChannel before this posted runnable
                // runs.
                if (mAliRtcEngine == null) {
                    return;
                }
                AliRtcEngine.AliRtcVideoCanvas remoteVideoCanvas = null; // 回调的摄像头canvas
                AliRtcEngine.AliRtcVideoCanvas remoteScreenCanvas = null; // 回调的屏幕共享canvas
                // Null when the uid has no entry, which differs from every track value, so the
                // branch below matching the new track is taken.
                AliRtcEngine.AliRtcVideoTrack videoTrack = videoCanvasMap.get(uid); // 获取Canvas上次的track

                AliRtcRemoteUserInfo info = mAliRtcEngine.getUserInfo(uid);
                // The saved track is dropped when the engine no longer knows the user, so the next
                // notice is treated as new.
                if (null == info) {
                    Log.e("AliRtcControl", "updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
                    videoCanvasMap.remove(uid);
                    return;
                }

                //摄像头的canvas
                AliRtcEngine.AliRtcVideoCanvas  camera_canvas= info.getCameraCanvas();
                //屏幕共享的canvas
                AliRtcEngine.AliRtcVideoCanvas  screen_canvas= info.getScreenCanvas();

                /*根据track情况设置摄像头和屏幕共享流的显示*/
                if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo && videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    // 无视频流，回调空canvas
                } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera && videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    // Each branch runs only when the track changed. Example: last Camera, new Both
                    // configures the camera and screen canvases; last Both, new Both reaches the
                    // final else and returns without notifying; a change to No configures nothing
                    // and sends two null canvases.
                    remoteVideoCanvas = createCanvasIfNull(camera_canvas);
                    remoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
                    mAliRtcEngine.setRemoteViewConfig(remoteVideoCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen && videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                    // Unlike the other branches, this one leaves the render mode as the engine's
                    // canvas has it, or as set to Auto in createCanvasIfNull.
                    remoteScreenCanvas = createCanvasIfNull(screen_canvas);
                    mAliRtcEngine.setRemoteViewConfig(remoteScreenCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth && videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    remoteVideoCanvas = createCanvasIfNull(camera_canvas);
                    remoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
                    mAliRtcEngine.setRemoteViewConfig(remoteVideoCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    remoteScreenCanvas = createCanvasIfNull(screen_canvas);
                    remoteScreenCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
                    mAliRtcEngine.setRemoteViewConfig(remoteScreenCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else {
                    return;
                }

                // Saved only after a change is applied, so a later identical notice is skipped.
                videoCanvasMap.put(uid, vt);   // 保存现有Canvas的状态
                if(mOnAliListener != null)
                    mOnAliListener.updateData(info, remoteVideoCanvas, remoteScreenCanvas);

            }
        });
    }

    /**
     * 错误处理，会话被移除时通知退出
     * @param error
     */
    private void processOccurError(int error) {
        // Only these two error codes lead to noSessionExit; all other errors are ignored.
        if ((error == 16908812 || error == 33620229) && mAliRtControl != null && mOnAliListener != null) {
            mOnAliListener.noSessionExit(error);
        }
    }

    /*
     * 通知移除远端用户
     */
    private void removeRemoteUser(final String uid) {
        // Forgotten, so that a rejoin with the same track is shown again.
        videoCanvasMap.remove(uid);
        // Runs on the thread that delivered the offline notice, not posted to the UI thread as add
        // and update are.
        if (null != mOnAliListener)
            mOnAliListener.removeRemoteUser(uid);
    }

    /**
     * 添加远端用户
     *
     * @param uid
     */
    private void addOrOBRemoteUser(final String uid) {
        ((AliRtcChatActivity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine == null) {
                    return;
                }

                // Users the engine has no info for are not passed on to the listener.
                AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(uid);
                if (null == remoteUserInfo) {
                    return;
                }

                if (null != mOnAliListener)
                    mOnAliListener.addOrOBRemoteUser(remoteUserInfo);
            }
        });
    }


    /**
     * Reuses the engine's canvas when it already has a view; otherwise it builds a new Auto-mode
     * canvas on a fresh surface placed above the window and the media layer.
     */
    private AliRtcEngine.AliRtcVideoCanvas createCanvasIfNull(AliRtcEngine.AliRtcVideoCanvas videoCanvas){
        if(videoCanvas == null || videoCanvas.view == null) {
            videoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
            SophonSurfaceView rview = new SophonSurfaceView(mContext);
            rview.setZOrderOnTop(true);
            rview.setZOrderMediaOverlay(true);
            videoCanvas.view =  rview;
            videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return videoCanvas;
    }

    public void setPreCameraType(){
        mAliRtcEngine.switchCamera();
    }

    public String getPixelSize(){
        return "0";
    }

    //Rtc监听器
    public interface OnAliListener
    {
        void onJoinChannelResult(int result);

        /**
         * Either canvas may be null: a camera-only change leaves screen_canvas null, a screen-only
         * change leaves camera_canvas null, and a change to no video sends both as null.
         */
        void updateData(AliRtcRemoteUserInfo remoteUserInfo, AliRtcEngine.AliRtcVideoCanvas camera_canvas, AliRtcEngine.AliRtcVideoCanvas screen_canvas);

        void removeRemoteUser(String uid);

        /**
         * Called on the UI thread, and only when the engine has info for the uid.
         */
        void addOrOBRemoteUser(AliRtcRemoteUserInfo remoteUserInfo);

        /**
         * Called only for the two error codes checked in processOccurError.
         */
        void noSessionExit(int error);

        void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality quality);
    }


}
