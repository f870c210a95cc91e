/*
 * Turns call-related packets into actions. Second type "1" carries call invitations: each is
 * parsed and checked for age, announced by a notification when no activity is running, saved to
 * shared preferences and opened in AliRtcChatActivity. Types "2" and "3" only post events on
 * EventControler. The "RtcBundle" preferences written here are what NotificationReceiver reads
 * back when the notification is tapped, so the key names must match in both classes.
 */
package com.aliyun.sophonsdk.message.message;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.aliyun.sophonsdk.activities.AliRtcChatActivity;
import com.aliyun.sophonsdk.bean.AliRtcMessage;
import com.aliyun.sophonsdk.even.KickoutNotityEven;
import com.aliyun.sophonsdk.even.RtcNotityEven;
import com.aliyun.sophonsdk.main.R;
import com.aliyun.sophonsdk.message.receive.NotificationReceiver;
import com.google.gson.Gson;
import com.jh.aliRtccomponentinterface.bean.RTCAuthInfo;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.publicintelligentsupersion.utils.PBSharedUtils;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * @类名 ：阿里sdk模块
 * @描述 ：消息解析处理
 */
public class MessageOperateHandler {


    public static final String MESSAGE_ID = "msg_alirtc_msg_id";

    /**
     * The counter is static, so every instance draws from it; each posted notification takes the
     * current value and then increments it.
     */
    private static int queue = 0;


    /**
     * The context is ignored; this reports foreground whenever PublicActivityLifeCycleCallback has
     * a running activity, so a notification is shown only when there is none.
     */
    public static boolean isForeground(Context context) {
        if (PublicActivityLifeCycleCallback.isRunningActivity() != null) {
            return true;
        }
        return false;
    }

    /**
     * Reads the class name of the top activity in the first task from getRunningTasks(1);
     * parseMessage compares it with AliRtcChatActivity.
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo topActivity = runningTaskInfo.get(0);
        return topActivity.topActivity.getClassName();
    }


    /**
     * Dispatches on second type: "1" is parsed as call invitations, "2" posts
     * RtcNotityEven(true,1) and "3" posts KickoutNotityEven; any other value does nothing.
     */
    public void handleMessage(MessagePacket messagePacket) {
        if (messagePacket.getProductSecondType().equals("1")) {
            parseMessage(messagePacket);
        } else if (messagePacket.getProductSecondType().equals("2")) {
            EventControler.getDefault().post(new RtcNotityEven(true,1));
        } else if (messagePacket.getProductSecondType().equals("3")) {//被踢出
            EventControler.getDefault().post(new KickoutNotityEven());
        }
    }


    /**
     * For each message: skip it if it is stale, notify if in the background, store the call data for
     * a later notification tap, then open the call screen.
     */
    private void parseMessage(MessagePacket messagePacket) {

        // 通话界面已在前台时不再处理
        String topActivity = getTopActivity(AppSystem.getInstance().getContext());
        // This returns before the loop, so every message in the packet is dropped, not just the
        // first.
        if (AliRtcChatActivity.class.getName().equals(topActivity)){
            return;
        }

        List<JHMessage> messageList = messagePacket.getMessages();
        for (JHMessage jhMessage : messageList) {
            String content = jhMessage.getContent();

            // The raw content is kept: its title and tip fields feed the notification, while its
            // body field is parsed again into the call data.
            AliRtcMessage aliRtcMessage = new Gson().fromJson(content, AliRtcMessage.class);

            // A stale message is skipped; the messages after it in the packet are still handled.
            if (isAlertRtc(aliRtcMessage.getSubTime())) continue;


            RTCAuthInfo rtcAuthInfo = new RTCAuthInfo();


            // The body is itself a JSON string holding the channel, turn credentials, user, call
            // id and call type.
            RTCAuthInfo.RTCAuthInfo_Data data = GsonUtil
                    .parseMessage(aliRtcMessage.getBody(), RTCAuthInfo.RTCAuthInfo_Data.class);

            rtcAuthInfo.setData(data);
            // This runs before the activity start and posts only when the app has no running
            // activity.
            showNotificationIntent(content, data.getCallType());
            Bundle bundle = new Bundle();
            //rtcAuthInfo 共享
            bundle.putSerializable("rtcAuthInfo", rtcAuthInfo);
            //获取token 的数据
            bundle.putString("username", data.getTurn().getUsername());
            bundle.putString("channel", data.getChannelid());
            // The bundle's userid comes from the turn adminid, while the PBSharedUtils userid
            // below comes from data.getUserid().
            bundle.putString("userid", data.getTurn().getAdminid());
            //获取token 的数据
            SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.init(AppSystem.getInstance().getContext(), "RtcBundle");
            sharedPreferencesUtils.putString("rtcAuthInfo", GsonUtil.format(rtcAuthInfo));
            sharedPreferencesUtils.putString("username", data.getTurn().getUsername());
            sharedPreferencesUtils.putString("channel", data.getChannelid());
            sharedPreferencesUtils.putString("userid", data.getTurn().getAdminid());
            sharedPreferencesUtils.putString("subTime", aliRtcMessage.getSubTime());
            //获取挂断和接听电话的接口数据
            PBSharedUtils pbSharedUtils = PBSharedUtils.getInstance();
            pbSharedUtils.saveObject("channel", data.getChannelid());
            pbSharedUtils.saveObject("userid", data.getUserid());
            pbSharedUtils.saveObject("callid", data.getCallid());
            pbSharedUtils.saveObject("callType", data.getCallType());

            // Started once per fresh message, after all storage is written.
            AliRtcChatActivity.toActivityALiRtc(AppSystem.getInstance().getContext(), bundle);
        }
    }

    /**
     * 是否超期
     *
     * @param subTime
     * @return
     */
    private boolean isAlertRtc(String subTime) {
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateNow = new Date();
            Date date = formatter.parse(subTime);
            // A message is stale after more than 20 whole seconds. With subTime 10:00:00 and now
            // 10:00:25, 25000/1000 = 25 > 20, so it is stale. With now 10:00:20.900, 20900/1000 =
            // 20, so it is not. A future subTime gives a negative value and counts as fresh.
            // Parsing uses the device's default time zone.
            if ((dateNow.getTime() - date.getTime()) / 1000 > 20) {
                return true;
            }

        } catch (ParseException e) {
            // An unparseable time falls through to false, so the message is treated as fresh and
            // still handled.
            e.printStackTrace();
        }
        return false;
    }

    private void showNotificationIntent(String composite, int callType) {
        boolean isForeground = isForeground(AppSystem.getInstance().getContext());
        if (isForeground) return;
        String title = getValue(composite, "title");
        String tip = getValue(composite, "tip");
        // callType 0 selects the video label; any other value selects the audio label.
        String type = callType == 0 ? "视频通知" : "音频通知";


        // Looks up the IMessageNotify implementation registered under MessageRemind; the check
        // below handles the case where it is null.
        IMessageNotify iMessageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);

        // Skips the notification when the content has no title (getValue then returns "") or no
        // notifier is available.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type) || iMessageNotify == null) {
            return;
        }

        String ACTION_NAME = "PatrolComInspectMessage";
        // Tapping the notification delivers this intent to NotificationReceiver, which reopens the
        // call from the stored preferences.
        Intent intent = new Intent(AppSystem.getInstance().getContext(), NotificationReceiver.class);
        intent.putExtra("flag", ACTION_NAME);


        // queue++ passes the current counter and then advances it; the random argument falls
        // between 300 and 1299.
        iMessageNotify.messageNotifyBroadcastReceiver(ACTION_NAME, tip, R.drawable.icon, title, type, intent, queue++, null, new Random().nextInt(1000) + 300, 2000);
    }


    /**
     * Returns the string stored under key in the JSON text, or "" when the text is not valid JSON,
     * the key is missing or anything else throws.
     */
    public String getValue(String composite, String key) {

        try {
            JSONObject json = new JSONObject(composite);
            return json.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

}
