/*
 * Tests the gold entry points that other components fetch from ImplerControl by the component name
 * "Gold" and an interface name. Each test fetches the implementation with impl and drives it
 * through the interface alone. It then checks the effect through later calls, the started screen
 * or the notification manager. Two tests sign a user in through GoldMiscSupport first, which also
 * starts the stub server.
 */
package com.pelmedor.gold;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jh.common.messagecenter.JHMessage;
import com.jh.component.getImpl.ImplerControl;
import com.jh.util.GsonUtil;
import com.jinhe.goldappInterface.interfaces.IActivity;
import com.jinhe.goldappInterface.interfaces.IClearEarns;
import com.jinhe.goldappInterface.interfaces.IClearGoldNotifcation;
import com.jinhe.goldappInterface.interfaces.IExecuteGetNoUserEarns;
import com.jinhe.goldappInterface.interfaces.ISetNoUserEarns;
import com.pelmedor.gold.message.GoldMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.jh.common.application.TestSupport.nextStarted;
import static com.pelmedor.gold.GoldMiscSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gold entries other components reach through the registry (the two that fetch the untried
 * games are in EarnGoldMethodsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GoldRegistryTest {

    private static Object impl(String interfaceName) {
        // The third argument is null; a wrong interface name shows up as a failed cast or a null
        // pointer error in the test, not here.
        return ImplerControl.getInstance().getImpl("Gold", interfaceName, null);
    }

    @Test
    public void untriedGamesAreSetReadAndCleared() {
        Context ctx = RuntimeEnvironment.getApplication();
        ((ISetNoUserEarns) impl("ISetNoUserEarns")).executeSetNoUserEarns(ctx, new ArrayList<>(List.of("DailySign", "LotteryInfo")));
        IExecuteGetNoUserEarns get = (IExecuteGetNoUserEarns) impl("IExecuteGetNoUserEarns");
        // The list comes back in the order it was set, so the stored form keeps order.
        assertEquals(List.of("DailySign", "LotteryInfo"), get.executeGetNoUserEarns(ctx));
        ((IClearEarns) impl("IClearEarns")).executeClearEarns(ctx);
        // After clearing, the same getter gives an empty list rather than null.
        assertTrue(get.executeGetNoUserEarns(ctx).isEmpty());
    }

    @Test
    public void tradePasswordEntryOpensItsScreen() {
        signIn();
        GoldMainActivity host = Robolectric.buildActivity(GoldMainActivity.class).setup().get();
        // Building the host may start screens of its own; clearing them makes nextStarted see only
        // the screen the entry opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((IActivity) impl("IActivity")).showPasswordReviseDialog(host, 0);
        // showPasswordReviseDialog with 0 leads to the trade-password screen, since nextStarted
        // checks the class of the next started screen.
        nextStarted(AccountChageBusinessPasswordActivity.class);
    }

    @Test
    public void clearNotificationEntryRegistersAReceiverThatClearsTheGoldNotifications() {
        signIn();
        Context ctx = RuntimeEnvironment.getApplication();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ctx);
        ((IClearGoldNotifcation) impl("IClearGoldNotifcation")).registerClearReceiver(manager, new IntentFilter("test.clear.gold"));
        JHMessage message = GsonUtil.parseMessage("{\"id\":\"m1\",\"content\":\"\"}", JHMessage.class);
        // A "TF" message with this content puts up exactly one notification, which the sync
        // broadcast then takes down.
        GoldMessageHandler.getHandler().handleMessage("TF", "金币记录:100;交易对象:张三", message);
        NotificationManager notifications = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // sendBroadcastSync runs the receiver before it returns, so the count can be checked right
        // after.
        manager.sendBroadcastSync(new Intent("test.clear.gold"));
        assertEquals(0, shadowOf(notifications).size());
    }
}
