/*
 * Drives the daily red-paper flow under Robolectric from a GoldMainActivity host. Each test builds
 * the host, clears what the host's setup started, calls ShowRedPaperEveryday.startView, then
 * builds the activity that call queued. For a signed-in user, the first start shows the red-paper
 * page and the second shows the ad lottery pop-up, whose join button opens a web page on the stub
 * server. For a guest, the page's button leads to LoginActivity.
 */
package com.pelmedor.gold.redpaper;

import android.content.Intent;
import android.widget.TextView;

import com.jh.common.login.LoginActivity;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.lottery.adlottery.LotteryDialogNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.pelmedor.gold.GoldMiscSupport.guest;
import static com.pelmedor.gold.GoldMiscSupport.inFront;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.pelmedor.gold.GoldMiscSupport.nextWebUrl;
import static com.pelmedor.gold.GoldMiscSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily red-paper page, then the ad lottery pop-up. */
@RunWith(RobolectricTestRunner.class)
public class ShowRedPaperEverydayTest {

    @Test
    public void aUserFirstSeesTheRedPaperPageThenTheAdLotteryWhoseAnswerPageOpens() {
        // The id signIn returns is the one passed to startView and expected in the answer page's
        // URL.
        String userId = signIn();
        GoldMainActivity host = Robolectric.buildActivity(GoldMainActivity.class).setup().get();
        // The host's setup may already have queued activity starts; dropping them means the later
        // checks see only what startView and the clicks start, which the assertNull after the
        // first click relies on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Cleared so that the LotteryInfo spot asserted after the pop-up opens can only have been
        // set by this flow.
        NewEarnGoldMethodMessageManager.getManager(host).clearEarns();

        ShowRedPaperEveryday.startView(host, userId);
        ShowRedPaperEveryday page = Robolectric.buildActivity(ShowRedPaperEveryday.class,
                nextStarted(ShowRedPaperEveryday.class)).setup().get();
        // For a signed-in user, the button only closes the page: it finishes and queues no further
        // activity.
        page.findViewById(R.id.bt_redpapergotologin).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        inFront(host);
        // The same user and the same host, started a second time: this time a LotteryDialogNew is
        // expected instead of the red-paper page.
        ShowRedPaperEveryday.startView(host, userId);
        Intent popup = nextStarted(LotteryDialogNew.class, 30000);
        LotteryDialogNew dialog = Robolectric.buildActivity(LotteryDialogNew.class, popup).setup().get();
        assertEquals("幸运大转盘", ((TextView) dialog.findViewById(R.id.adlottery_name)).getText().toString());
        assertEquals("立即参加", ((TextView) dialog.findViewById(R.id.lottery_join_tv)).getText().toString());
        assertTrue(NewEarnGoldMethodMessageManager.getManager(host).showNewEarnSpotOnItem("LotteryInfo"));

        dialog.findViewById(R.id.lottery_join_ll).performClick();
        String url = nextWebUrl();
        // The userId must be the first query parameter and be followed by another one, because of
        // the trailing "&".
        assertTrue(url, url.startsWith(StubServer.BASE + "/catechism/index?userId=" + userId + "&"));
        // Surrounding "&" on both sides means ADId=ad-1 may be neither the first nor the last
        // parameter.
        assertTrue(url, url.contains("&ADId=ad-1&"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aGuestIsSentToSignInFromTheRedPaperPage() {
        guest();
        GoldMainActivity host = Robolectric.buildActivity(GoldMainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A new id on every run, from System.nanoTime, so nothing kept for an earlier id can apply
        // to this guest.
        ShowRedPaperEveryday.startView(host, "device-" + System.nanoTime());
        ShowRedPaperEveryday page = Robolectric.buildActivity(ShowRedPaperEveryday.class,
                nextStarted(ShowRedPaperEveryday.class)).setup().get();
        page.findViewById(R.id.bt_redpapergotologin).performClick();
        // Unlike the signed-in case, the same button starts LoginActivity, and the page still
        // finishes.
        nextStarted(LoginActivity.class);
        assertTrue(page.isFinishing());
    }
}
