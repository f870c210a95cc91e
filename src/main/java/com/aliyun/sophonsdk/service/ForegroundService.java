/*
 * Started service that, on each start command, ensures a low-importance notification channel
 * exists and then promotes itself to the foreground with an ongoing notification. The notification
 * text is the caller's name, read from the serialized RTCAuthInfo in the start intent. It returns
 * no binder and is not recreated by the system after being killed.
 */
package com.aliyun.sophonsdk.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.aliyun.sophonsdk.main.R;
import com.jh.aliRtccomponentinterface.bean.RTCAuthInfo;

/**
 * Keeps the app in the foreground while a call is on, with an ongoing notification naming the
 * caller (from the call's extras, as AliRtcChatActivity got them).
 */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "alirtc_call";
    private static final int NOTIFICATION_ID = 0x5250;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26; creating one with an id that already
        // exists updates it, so repeated starts don't add channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.alirtc_calling), NotificationManager.IMPORTANCE_LOW));
        }
        // The intent must carry an "rtcAuthInfo" extra whose data and turn are set; if any of them
        // is null, a NullPointerException is thrown here.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getString(R.string.alirtc_calling))
                .setContentText(((RTCAuthInfo) intent.getSerializableExtra("rtcAuthInfo")).getData().getTurn().getAdminame())
                .setOngoing(true)
                .build());
        // START_NOT_STICKY keeps the service from being restarted after a kill, and so from being
        // redelivered with a null intent.
        return START_NOT_STICKY;
    }
}
