/*
 * Lets the gold component register its clear receiver on a caller's local broadcast manager, with
 * the caller's filter.
 */
package com.jinhe.goldappInterface.interfaces;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 金币组件对外接口：注册清除金币通知的广播接收者
 */
public interface IClearGoldNotifcation {
	void registerClearReceiver(LocalBroadcastManager manager, IntentFilter filter);
}
