/*
 * Implements IClearGoldNotifcation by registering a ClearGoldNotifcationReceiver for the given
 * filter on the given local broadcast manager.
 */
package com.pelmedor.gold.receive;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jinhe.goldappInterface.interfaces.IClearGoldNotifcation;

public class ClearGoldNotifcationImpl implements IClearGoldNotifcation{

    /**
     * 注册清除精英通知的接收器
     * @param localBroadcastManager
     * @param filter
     */
    @Override
    public void registerClearReceiver(LocalBroadcastManager localBroadcastManager,IntentFilter filter){
        // A null manager makes the call do nothing; each call registers a new receiver instance.
        if(localBroadcastManager != null){
            localBroadcastManager.registerReceiver(new ClearGoldNotifcationReceiver(),filter);
        }

    }
}
