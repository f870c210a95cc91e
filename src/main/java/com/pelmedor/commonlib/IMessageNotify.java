/*
 * Declares two ways to post a message notification; both share every display argument and differ
 * only in how the tap's Intent is used.
 */
package com.pelmedor.commonlib;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * The notification entry of component "MessageRemind": shows a message as a notification titled
 * presistentMsg with the text msgCode (rollMsg runs as the ticker when it arrives). A tap starts
 * the activity of intent (messageNotify) or sends intent as a broadcast
 * (messageNotifyBroadcastReceiver). The same id replaces an earlier notification.
 */
public interface IMessageNotify {

    /**
     * Two calls whose Intents compare equal need different requestCode values to keep separate tap
     * actions.
     */
    void messageNotify(String moduleType, String msgCode, int iconRes, String presistentMsg, String rollMsg,
                       Intent intent, int id, Bitmap largeIcon, int requestCode, int lightsMillis);

    void messageNotifyBroadcastReceiver(String action, String msgCode, int iconRes, String presistentMsg, String rollMsg,
                                        Intent intent, int id, Bitmap largeIcon, int requestCode, int lightsMillis);
}
