/*
 * Signs in a fresh user for the cash tests and adds bank accounts to that user's server ledger.
 */
package com.pelmedor.gold.cash;

import com.jh.common.application.TestSupport;
import com.pelmedor.gold.GoldMainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import stubserver.GoldLedger;

import static org.robolectric.Shadows.shadowOf;

/** Signs a new user in against the stub server and drives the screens of the cash-out. */
final class CashTestSupport {
    private CashTestSupport() {
    }

    /** A new signed-in user (own ledger entry), as the gold screens see it. */
    static GoldLedger.User signIn() {
        String userId = TestSupport.signIn("13800000000", "张三");
        GoldMainActivity.userId = userId;
        // Clears starts recorded during sign-in, so nextStarted in a test sees only what the test
        // itself started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return GoldLedger.user(userId);
    }

    static GoldLedger.Account account(GoldLedger.User u, String bank, String number, int type) {
        GoldLedger.Account a = new GoldLedger.Account();
        // A random id keeps repeated accounts distinct, and adding it to u.accounts makes the
        // server see it.
        a.id = UUID.randomUUID().toString();
        a.bank = bank;
        a.number = number;
        a.name = "张三";
        a.type = type;
        u.accounts.add(a);
        return a;
    }

}
