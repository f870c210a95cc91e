/*
 * notifyMessage builds each notification from a NotifyDto with NotificationCompat and posts it
 * under the caller's id. The same id therefore replaces the earlier notification, and
 * cancelMessage with that id removes it. On Android 8 and later it first makes sure the channel
 * exists.
 */
package com.jh.common.messagecenter.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.goldapp.R;

/**
 * Shows and removes the notifications of the app's messages, all in one channel named after the
 * app. A notification without its own icon gets the app's.
 */
public class NotifyManager {
    private static final String CHANNEL_ID = "message";
    private static NotifyManager manager;

    public static synchronized NotifyManager getManager() {
        if (manager == null) {
            manager = new NotifyManager();
        }
        return manager;
    }

    public void notifyMessage(int id, NotifyDto dto) {
        Context context = AppSystem.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing but its name, so doing it on
            // every notify is harmless. High importance lets messages pop up on screen.
            service().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(dto.getSmallIcon() != 0 ? dto.getSmallIcon() : R.drawable.icon)
                .setLargeIcon(dto.getLargeIcon())
                .setContentTitle(dto.getContentTitle())
                .setContentText(dto.getContentText())
                .setTicker(dto.getTicker())
                .setContentIntent(dto.getMessagePendingIntent())
                .setAutoCancel(true);
        if (dto.getLightsMillis() > 0) {
            // On and off take the same value: 500 blinks green 500 ms on, 500 ms off. On Android 8
            // and later the channel's settings decide the lights.
            builder.setLights(Color.GREEN, dto.getLightsMillis(), dto.getLightsMillis());
        }
        service().notify(id, builder.build());
    }

    public void cancelMessage(int id) {
        service().cancel(id);
    }

    private NotificationManager service() {
        return (NotificationManager) AppSystem.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
