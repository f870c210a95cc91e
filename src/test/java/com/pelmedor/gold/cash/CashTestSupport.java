package com.pelmedor.gold.cash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jh.common.login.ILoginService;
import com.pelmedor.gold.GoldMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.GoldLedger;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Signs a new user in against the stub server and drives the screens of the cash-out. */
final class CashTestSupport {
    private CashTestSupport() {
    }

    /** A new signed-in user (own ledger entry), as the gold screens see it. */
    static GoldLedger.User signIn() {
        StubServer.start();
        String userId = UUID.randomUUID().toString();
        ILoginService.getIntance().login(userId, "13800000000", "张三", UUID.randomUUID().toString());
        GoldMainActivity.userId = userId;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return GoldLedger.user(userId);
    }

    static GoldLedger.Account account(GoldLedger.User u, String bank, String number, int type) {
        GoldLedger.Account a = new GoldLedger.Account();
        a.id = UUID.randomUUID().toString();
        a.bank = bank;
        a.number = number;
        a.name = "张三";
        a.type = type;
        u.accounts.add(a);
        return a;
    }

    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts, checks it is cls and returns its intent. */
    static Intent nextStarted(Class<? extends Activity> cls) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows the app to its next screen (which must be cls) and opens it. */
    static <T extends Activity> T follow(Class<T> cls) {
        return start(cls, nextStarted(cls));
    }
}
