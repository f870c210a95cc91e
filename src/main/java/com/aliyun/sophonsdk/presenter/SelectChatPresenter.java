package com.aliyun.sophonsdk.presenter;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.aliyun.sophonsdk.dto.req.ReqCompleteCall;
import com.aliyun.sophonsdk.dto.req.ReqRefuseMsg;
import com.aliyun.sophonsdk.dto.resp.RespRefuseMsg;
import com.aliyun.sophonsdk.utils.HttpUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;
import com.jh.publicintelligentsupersion.utils.HttpUtil;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectChatPresenter {

    private Context mContext;

    private MediaPlayer mMediaPlayer;

    KeyguardManager keyguardManager;
    KeyguardManager.KeyguardLock keyguardLock;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;



    public SelectChatPresenter(Context context) {

        mContext = context;

    }

    /**
     * 拒绝连线的时候，主动给专家发消息
     */
    public void toSendRefuseMsg(String expertUserId, String content) {
        // Recipients go out as a JSON array string, so a single id "abc" becomes ["abc"].
        List<String> userids = new ArrayList<>();
        userids.add(expertUserId);
        ReqRefuseMsg req = new ReqRefuseMsg();

        req.setContent(content);
        req.setAppId(AppSystem.getInstance().getAppId());
        req.setMessageType(0);
        req.setProductSecondType(2);
        req.setProductType(25);
        req.setUserIds(GsonUtil.toJson(userids));

        // Both callbacks are empty, so a failed send is neither retried nor reported to the
        // caller.
        HttpUtil.getHttpData(req, HttpUtils.sendRefuseMsg(), new ICallBack<RespRefuseMsg>() {

            @Override
            public void fail(String msg, boolean isStop) {
            }

            @Override
            public void success(RespRefuseMsg respObject) {
            }
        }, RespRefuseMsg.class);
    }

    public void requestCompleteCall(String expertId, String callId, String channelId, int type, String callTotal, String pixelSize, int callType) {
        ReqCompleteCall reqCompleteCall = new ReqCompleteCall();

        List<ReqCompleteCall.CallInfoBean> list = new ArrayList<>();
        ReqCompleteCall.CallInfoBean callInfoBean = new ReqCompleteCall.CallInfoBean();
        callInfoBean.setUserId(expertId);
        callInfoBean.setCallId(callId);
        // Only the expert is listed, and never as admin.
        callInfoBean.setIsAdmin(false);
        list.add(callInfoBean);

        reqCompleteCall.setCallInfo(list);

        reqCompleteCall.setAppCode("YOUR_APP_CODE");
        reqCompleteCall.setChannelId(channelId);
        reqCompleteCall.setClinetType("android");
        reqCompleteCall.setTerminal(Build.MODEL);
        reqCompleteCall.setFlag(type);
        reqCompleteCall.setPixelSize(pixelSize);
        reqCompleteCall.setCallType(callType);
        reqCompleteCall.setDissolve(false);

        // If callTotal is null or not a number, the exception is only logged and the request is
        // still sent without a call total.
        try {
            reqCompleteCall.setCallTotal(Float.parseFloat(callTotal));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtil.getHttpData(reqCompleteCall, HttpUtils.requestCompleteCall(), new ICallBack<RespRefuseMsg>() {
            @Override
            public void fail(String msg, boolean isStop) {

            }

            @Override
            public void success(RespRefuseMsg respResult) {

            }
        }, RespRefuseMsg.class);
    }

    public void startAlarm() {
        try {
            // MediaPlayer.create returns null when the player cannot be prepared; then no alarm
            // plays.
            mMediaPlayer = MediaPlayer.create(mContext, getSystemDefultRingtoneUri());
            if (mMediaPlayer != null) {
                // Rings repeatedly until stopAlarm is called.
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            Log.e("wlj", "----IllegalStateException:" + e.toString());
        }
    }

    /**
     * @Description: 停止播放铃声
     */

    public void stopAlarm() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }


    /**
     * @Description: 取得系统的默认铃声
     */

    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(mContext,
                RingtoneManager.TYPE_RINGTONE);
    }

    public void clickViewVoice() {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0F);
    }

    /**
     * 是否锁屏
     */
    public boolean isScreenOff() {
        KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        // True whenever the keyguard restricts input, whether or not the display is actually off.
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * 点亮屏幕，或释放唤醒锁
     * @param wakeup
     */
    public void wakeAndUnlock(boolean wakeup) {
        // Each true call creates and acquires a new lock, and false releases only the most recent
        // one, if any.
        if (wakeup) {
            //获取电源管理器对象
            powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            //点亮屏幕
            wakeLock.acquire();
        } else if (wakeLock != null) {
            wakeLock.release();
        }

    }

}
