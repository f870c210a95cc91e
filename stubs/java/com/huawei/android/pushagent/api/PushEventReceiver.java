/*
 * Stand-in for the Huawei push agent's event receiver (com.huawei.android.pushagent.api): turns the
 * agent's broadcasts into the callbacks a subclass overrides. A token comes in extra "device_token",
 * a pass-through message in "msg_data" (bytes), the push state in "push_state"; a notification tap
 * hands its extras (pushNotifyId, pushMsg) to onEvent.
 */
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

import java.io.UnsupportedEncodingException;

public class PushEventReceiver extends PushReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        try {
            a(context, intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ACTION_TOKEN.equals(intent.getAction())) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        } else if (ACTION_PUSH_STATE.equals(intent.getAction())) {
            onPushState(context, extras.getBoolean("push_state"));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onToken(Context context, String token) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String extMessage) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    protected void a(Context context, Intent intent) throws UnsupportedEncodingException {
    }
}
