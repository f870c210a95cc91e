/*
 * Runs at app start through AppInit. It registers a ClearGoldNotifcationReceiver with the local
 * broadcast manager for the login broadcast action, and it registers a MessageCenterReceiver with
 * the default EventControler. Neither registration is undone here, so both last as long as the
 * process.
 */
package com.pelmedor.gold;

import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.pelmedor.gold.message.MessageCenterReceiver;
import com.pelmedor.gold.receive.ClearGoldNotifcationReceiver;

public class GoldApp implements AppInit {
    @Override
    public void initApp(Application application, String appId) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(application);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jh.login.broadcast");
        localBroadcastManager.registerReceiver(new ClearGoldNotifcationReceiver(), intentFilter);
        EventControler.getDefault().register(new MessageCenterReceiver());
    }
}
