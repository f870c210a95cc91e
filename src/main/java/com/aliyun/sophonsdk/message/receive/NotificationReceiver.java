/*
 * Handles a tap on the call notification. It first starts an app activity by class name, then
 * reopens the call screen from the call data that MessageOperateHandler saved in the "RtcBundle"
 * preferences. When the application context is null, it only launches the start-page activity and
 * stops without opening a call. The call is reopened only if the call screen is not already on top
 * and the saved subTime is at most 20 seconds old at the moment of the tap.
 */
package com.aliyun.sophonsdk.message.receive;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.sophonsdk.activities.AliRtcChatActivity;
import com.jh.aliRtccomponentinterface.bean.RTCAuthInfo;
import com.jh.common.app.application.AppSystem;
import com.jh.util.GsonUtil;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/***
 * 通知栏点击后拉起通话界面
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent arg1) {

        Context mainAppContext = AppSystem.getInstance().getContext();
        // This branch returns in every case; if the class cannot be resolved, it only logs and
        // returns.
        if (mainAppContext == null) {
            try {
                Class<?> forName = Class.forName(
                        "com.jh.startpage.activity.InitAcitivity$");
                Intent intent = new Intent(context, forName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if(AppSystem.getInstance().getContext() != null){
                    AppSystem.getInstance().getContext();
                }
                return;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        } else {
            // With a context, the main activity is brought up first and the code goes on to reopen
            // the call; if that class cannot be found, nothing more happens.
            try {
                Class<?> forName = Class.forName(
                        "com.jh.placerTemplate.activity.MainActivity");

                Intent intent = new Intent(mainAppContext, forName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainAppContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }


        // Stops when the call screen is already the top activity.
        String topActivity = getTopActivity(AppSystem.getInstance().getContext());
        if (AliRtcChatActivity.class.getName().equals(topActivity)){
            return;
        }

        //获取token 的数据
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.init(AppSystem.getInstance().getContext(), "RtcBundle");


        String rtcAuthInfoJson = sharedPreferencesUtils.getString("rtcAuthInfo");

        String username = sharedPreferencesUtils.getString("username");

        String channel =  sharedPreferencesUtils.getString("channel");

        String userid = sharedPreferencesUtils.getString("userid");

        String subTime = sharedPreferencesUtils.getString("subTime");

        // Applies the same 20-second rule, measured from the tap: a notification tapped 30 s after
        // subTime returns here without opening anything.
        if (isAlertRtc(subTime)) return;

        Bundle bundle = new Bundle();
        //rtcAuthInfo 共享
        bundle.putSerializable("rtcAuthInfo", GsonUtil.parseMessage(rtcAuthInfoJson, RTCAuthInfo.class));
        //获取token 的数据
        bundle.putString("username", username);
        bundle.putString("channel", channel);
        bundle.putString("userid", userid);


        // mainAppContext is non-null here, since the null branch always returns.
        AliRtcChatActivity.toActivityALiRtc(mainAppContext, bundle);
    }



    /**
     * Same rule as MessageOperateHandler.isAlertRtc: true only when more than 20 whole seconds
     * have passed since subTime, and an unparseable time counts as fresh.
     */
    private boolean isAlertRtc(String subTime) {
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateNow = new Date();
            Date date = formatter.parse(subTime);
            if((dateNow.getTime()-date.getTime())/1000>20){
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the class name of the top activity in the first task from getRunningTasks(1).
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo topActivity = runningTaskInfo.get(0);

        return topActivity.topActivity.getClassName();
    }

}
