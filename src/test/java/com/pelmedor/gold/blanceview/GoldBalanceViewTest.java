/*
 * Tests the gold balance widget that sits in the earn-gold title bar. The widget shows the user's
 * cached balance at once and then the balance fetched from the stub server. It refetches when a
 * GoldChangedEvent is posted and takes a GoldResultEvent only if it names the current user.
 * Balances of a million or more are shown in units of 10,000 with a plus sign. Tapping the widget
 * opens "my gold", or the sign-in screen for a guest.
 */
package com.pelmedor.gold.blanceview;

import android.content.Context;
import android.widget.TextView;

import com.jh.common.login.LoginActivity;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.EarnGoldMethodsActivity;
import com.pelmedor.gold.GoldMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GoldLedger;

import static com.pelmedor.gold.GoldMiscSupport.guest;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.pelmedor.gold.GoldMiscSupport.signIn;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The balance widget (shown in the title bar of the earn-gold screen). */
@RunWith(RobolectricTestRunner.class)
public class GoldBalanceViewTest {

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void showsTheCachedThenTheLiveBalanceRefreshesWhenGoldChangesAndOpensMyGold() {
        String userId = signIn();
        Context ctx = RuntimeEnvironment.getApplication();
        GoldBalanceCache.saveGoldBanlance(ctx, userId, 1234);
        GoldBalanceView view = new GoldBalanceView(ctx);
        TextView sum = (TextView) view.findViewById(R.id.gold_balance_sum_tv);
        // The cached value shows at once, before any server answer.
        assertEquals("1,234", text(sum));
        // The live 500,000 from the ledger then replaces the cached 1,234.
        waitUntil(() -> "500,000".equals(text(sum)));

        GoldLedger.move(userId, 600_000, "TF", "转入");
        EventControler.getDefault().post(new GoldChangedEvent());
        // 500,000 plus 600,000 is 1,100,000, shown as 110 (tens of thousands) with the plus sign,
        // and the cache is updated with the full number.
        waitUntil(() -> "110万+".equals(text(sum)));
        assertEquals(1_100_000, GoldBalanceCache.getGoldBanlance(ctx, userId));

        // A result for another user leaves the widget as it is.
        GoldResultEvent other = new GoldResultEvent();
        other.setGoldChangedUserId("someone-else");
        other.setGoldBalanceSum("9");
        EventControler.getDefault().post(other);
        // Checked right after the post, so the other user's "9" was never shown.
        assertEquals("110万+", text(sum));

        EarnGoldMethodsActivity host = Robolectric.buildActivity(EarnGoldMethodsActivity.class).setup().get();
        host.findViewById(R.id.gold_balance_rl).performClick();
        nextStarted(GoldMainActivity.class);
    }

    @Test
    public void guestSeesZeroIsSentToSignInAndThenSeesTheNewUsersBalance() {
        guest();
        EarnGoldMethodsActivity host = Robolectric.buildActivity(EarnGoldMethodsActivity.class).setup().get();
        TextView sum = (TextView) host.findViewById(R.id.gold_balance_sum_tv);
        // With nobody signed in the widget shows 0 without a server call.
        assertEquals("0", text(sum));
        host.findViewById(R.id.gold_balance_rl).performClick();
        nextStarted(LoginActivity.class);

        LoginActivity.login(host, "王五");
        // After sign-in the same widget loads the new user's balance with no event posted by the
        // test.
        waitUntil(() -> "500,000".equals(text(sum)));
    }

    @Test
    public void largeBalancesAreShownInTenThousands() {
        Context ctx = RuntimeEnvironment.getApplication();
        GoldBalanceViewController controller = new GoldBalanceViewController();
        GoldBalanceCache.saveGoldBanlance(ctx, "u", 999_999);
        // 999,999 is the largest value still shown in full with grouping.
        assertEquals("999,999", controller.getCacheBalance(ctx, "u"));
        GoldBalanceCache.saveGoldBanlance(ctx, "u", 1_000_000);
        assertEquals("100万+", controller.getCacheBalance(ctx, "u"));
        GoldBalanceCache.saveGoldBanlance(ctx, "u", 123_456_789);
        // 123,456,789 becomes 12,345 tens of thousands; the remaining 6,789 are dropped and the
        // plus sign marks them.
        assertEquals("12,345万+", controller.getCacheBalance(ctx, "u"));
    }
}
