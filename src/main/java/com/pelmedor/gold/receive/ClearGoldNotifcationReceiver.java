/*
 * onReceive reads neither the action nor the extras, so any broadcast this receiver is registered
 * for cancels the notifications through GoldMessageHandler.getHandler().
 */
package com.pelmedor.gold.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmedor.gold.message.GoldMessageHandler;

/**
 * Clears the gold notifications when the signed-in user changes (login broadcast).
 */
public class ClearGoldNotifcationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GoldMessageHandler.getHandler().cancelNotification();
    }
}
