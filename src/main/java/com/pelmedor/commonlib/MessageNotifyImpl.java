/*
 * Both public entries wrap the caller's Intent in a PendingIntent built on the application
 * context: one starts an activity and the other sends a broadcast. Each then passes it, with the
 * texts and icons, to a private notify. notify fills a NotifyDto and hands it to NotifyManager
 * under the caller's id, so the rest of the display is left to that manager.
 */
package com.pelmedor.commonlib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;

/**
 * IMessageNotify through NotifyManager (registered as MessageRemind/IMessageNotify).
 */
public class MessageNotifyImpl implements IMessageNotify {
    /**
     * FLAG_UPDATE_CURRENT lets a later call with an equal Intent and requestCode replace the
     * stored extras; FLAG_IMMUTABLE is needed because Android 12 and later require a mutability
     * flag.
     */
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    @Override
    public void messageNotify(String moduleType, String msgCode, int iconRes, String presistentMsg, String rollMsg,
                              Intent intent, int id, Bitmap largeIcon, int requestCode, int lightsMillis) {
        Context context = AppSystem.getInstance().getContext();
        notify(msgCode, iconRes, presistentMsg, rollMsg, PendingIntent.getActivity(context, requestCode, intent, FLAGS),
                id, largeIcon, lightsMillis);
    }

    @Override
    public void messageNotifyBroadcastReceiver(String action, String msgCode, int iconRes, String presistentMsg, String rollMsg,
                                               Intent intent, int id, Bitmap largeIcon, int requestCode, int lightsMillis) {
        Context context = AppSystem.getInstance().getContext();
        notify(msgCode, iconRes, presistentMsg, rollMsg, PendingIntent.getBroadcast(context, requestCode, intent, FLAGS),
                id, largeIcon, lightsMillis);
    }

    /**
     * msgCode becomes the text and presistentMsg the title; this parameter order differs from the
     * callers' order.
     */
    private void notify(String text, int iconRes, String title, String ticker, PendingIntent tap, int id,
                        Bitmap largeIcon, int lightsMillis) {
        NotifyDto dto = new NotifyDto();
        dto.setContentTitle(title);
        dto.setContentText(text);
        dto.setTicker(ticker);
        dto.setSmallIcon(iconRes);
        dto.setLargeIcon(largeIcon);
        dto.setLightsMillis(lightsMillis);
        dto.setMessagePendingIntent(tap);
        NotifyManager.getManager().notifyMessage(id, dto);
    }
}
