/*
 * Stand-in for the Huawei push agent's base receiver (com.huawei.android.pushagent; the SDK is on
 * no public registry): the event kinds a receiver is told about.
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP }
}
