/*
 * Drives the two lottery pop-ups from GoldMainActivity. GetADLotteryTask starts LotteryDialogNew;
 * GetLotteryActivityInfoTask passes the lottery to a callback and starts the countdown
 * LotteryDialog with a local picture path. Each test runs a task through excuteTask, waits up to
 * 30 s for the started intent and builds the dialog from it. Seen lotteries are recorded in SPUtil
 * as the user id plus "_lottery-1", and the ad lottery skips a recorded one.
 */
package com.pelmedor.gold.lottery;

import android.content.Intent;
import android.widget.TextView;

import com.jh.common.cache.FileCacheDB;
import com.jh.common.download.DownloadService;
import com.jh.common.download.GlobalDownLoadListener;
import com.jh.jhwebview.WebTestSupport;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.lottery.adlottery.ADLotteryDTO;
import com.pelmedor.gold.lottery.adlottery.GetADLotteryTask;
import com.pelmedor.gold.lottery.adlottery.LotteryDialogNew;
import com.pelmedor.gold.lottery.adlottery.LotteryDialogShowManager;
import com.pelmedor.gold.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.GamesEndpoints;
import stubserver.StubServer;

import static com.pelmedor.gold.GoldMiscSupport.inFront;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.jh.common.application.TestSupport.settle;
import static com.pelmedor.gold.GoldMiscSupport.nextWebUrl;
import static com.pelmedor.gold.GoldMiscSupport.signIn;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lottery pop-ups: the ad lottery (GetADLotteryTask) and the older countdown dialog. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /**
     * Builds the main screen, drops what it launched during setup and puts it in front with
     * inFront; the back-out test leaves out the last step.
     */
    private static GoldMainActivity host() {
        GoldMainActivity host = Robolectric.buildActivity(GoldMainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        inFront(host);
        return host;
    }

    private static String name(LotteryDialogNew dialog) {
        return ((TextView) dialog.findViewById(R.id.adlottery_name)).getText().toString();
    }

    /**
     * Closing the first ad lottery stores its id for the user, so the next run shows the next
     * lottery instead.
     */
    @Test
    public void closingTheAdLotteryPopupSkipsThatLotteryNextTime() {
        String userId = signIn();
        GoldMainActivity host = host();
        host.excuteTask(new GetADLotteryTask(host));
        LotteryDialogNew first = Robolectric.buildActivity(LotteryDialogNew.class,
                nextStarted(LotteryDialogNew.class, 30000)).setup().get();
        assertEquals("幸运大转盘", name(first));
        first.findViewById(R.id.lottery_return_iv).performClick();
        assertTrue(first.isFinishing());
        assertEquals(userId + "_lottery-1", SPUtil.getInstance(host).getLotteryId());

        host.excuteTask(new GetADLotteryTask(host));
        LotteryDialogNew second = Robolectric.buildActivity(LotteryDialogNew.class,
                nextStarted(LotteryDialogNew.class, 30000)).setup().get();
        assertEquals("金币翻翻乐", name(second));
    }

    @Test
    public void anAdLotteryFoundAfterTheUserLeftTheAppShowsNothing() {
        signIn();
        GoldMainActivity host = Robolectric.buildActivity(GoldMainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        host.excuteTask(new GetADLotteryTask(host));
        // The user backs out of the app before the pop-up's wait ends: the app has no task left.
        host.finish();
        // Waits 12 s, past the pop-up's wait, before checking that no start was recorded.
        settle(12000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * The countdown starts from the server's time; the text is 01:00:00, or 00:59:xx if a second
     * has passed before it is read.
     */
    @Test
    public void olderLotteryDialogCountsDownFromTheServersTime() {
        signIn();
        GoldMainActivity host = host();
        AtomicReference<LotteryDTO> timer = new AtomicReference<>();
        host.excuteTask(new GetLotteryActivityInfoTask(timer::set, host));
        Intent intent = nextStarted(LotteryDialog.class, 30000);
        assertEquals("lottery-1", timer.get().getData().getM_Item1());
        LotteryDialog dialog = Robolectric.buildActivity(LotteryDialog.class, intent).setup().get();
        String shown = ((TextView) dialog.findViewById(R.id.lottery_timer_tv)).getText().toString();
        assertTrue(shown, shown.equals("01:00:00") || shown.startsWith("00:59:"));
    }

    /**
     * The lottery picture's route blocks until another download has succeeded (at most 20 s). The
     * dialog's local_path must still be the cached path of the lottery picture, not the other
     * file.
     */
    @Test
    public void anotherDownloadEndingFirstLeavesTheCountdownDialogItsOwnPicture() throws Exception {
        signIn();
        GoldMainActivity host = host();
        String picture = StubServer.BASE + "/GamePic/lottery-1.png";
        String other = StubServer.BASE + "/GamePic/DailySign.png";
        AtomicBoolean asked = new AtomicBoolean();
        CountDownLatch otherDone = new CountDownLatch(1);
        // The lottery's picture comes only after another download of the app has ended.
        StubServer.route("/GamePic/lottery-1.png", req -> {
            asked.set(true);
            otherDone.await(20, TimeUnit.SECONDS);
            return GamesEndpoints.picture("lottery-1.png");
        });
        // Counts the latch down only on the other URL's success, which releases the blocked
        // picture request.
        GlobalDownLoadListener afterTheTasks = new GlobalDownLoadListener() {
            public void success(String url, String path) {
                if (url.equals(other)) {
                    otherDone.countDown();
                }
            }
            public void failed(String url, Exception e) {
            }
        };
        host.excuteTask(new GetLotteryActivityInfoTask(dto -> { }, host));
        // Waits until the picture request is open before the other download starts, so the other
        // one surely ends first.
        waitUntil(asked::get);
        DownloadService.getInstance().addGlobalListener(afterTheTasks);
        try {
            DownloadService.getInstance().executeAdvanceDownloadTask(other,
                    new File(host.getCacheDir(), "other.png").getPath(), null);
            Intent shown = nextStarted(LotteryDialog.class, 30000);
            assertEquals(FileCacheDB.getInstance(host).getPic(picture), shown.getStringExtra("local_path"));
        } finally {
            DownloadService.getInstance().removeGlobalListener(afterTheTasks);
            StubServer.route("/GamePic/lottery-1.png", req -> GamesEndpoints.picture("lottery-1.png"));
        }
    }

    /**
     * Showing the dialog again with M_Item5 set to 1 starts it at 00:00:01. At zero it opens the
     * LotteryInfo page for M_Item4, records the lottery for the user and shows 00:00:00.
     */
    @Test
    public void atZeroTheCountdownRecordsTheLotteryAndOpensItsPage() throws Exception {
        String userId = signIn();
        GoldMainActivity host = host();
        AtomicReference<LotteryDTO> timer = new AtomicReference<>();
        host.excuteTask(new GetLotteryActivityInfoTask(timer::set, host));
        Intent shown = nextStarted(LotteryDialog.class, 30000);
        LotteryDTO dto = timer.get();
        dto.getData().setM_Item5(1);
        LotteryDialog.showLotteryDialog(host, dto, shown.getStringExtra("local_path"));
        LotteryDialog dialog = Robolectric.buildActivity(LotteryDialog.class,
                nextStarted(LotteryDialog.class)).setup().get();
        assertEquals("00:00:01", ((TextView) dialog.findViewById(R.id.lottery_timer_tv)).getText().toString());
        String url = nextWebUrl();
        assertTrue(url, url.contains("/LotteryInfo/" + dto.getData().getM_Item4()));
        assertTrue(WebTestSupport.get(url).contains("幸运大转盘"));
        assertEquals(userId + "_lottery-1", SPUtil.getInstance(host).getLotteryId());
        assertEquals("00:00:00", ((TextView) dialog.findViewById(R.id.lottery_timer_tv)).getText().toString());
    }

    @Test
    public void countdownTextAndTheAdLotteryQueue() {
        // Seconds become hours, minutes and seconds: 3665 is 1 h 1 min 5 s, and 100000 is 27 h 46
        // min 40 s, since hours don't wrap at 24.
        assertEquals("00:00:00", LotteryDialog.countDownToTime(0));
        assertEquals("01:01:05", LotteryDialog.countDownToTime(3665));
        assertEquals("27:46:40", LotteryDialog.countDownToTime(100000));

        // The queue comes from getInstance, so it is cleared first. Entries then come out first
        // in, first out, and null once it is empty.
        LotteryDialogShowManager queue = LotteryDialogShowManager.getInstance(RuntimeEnvironment.getApplication());
        queue.clearADLotterys();
        ADLotteryDTO a = new ADLotteryDTO();
        ADLotteryDTO b = new ADLotteryDTO();
        queue.insertADLottery(a);
        queue.insertADLottery(b);
        assertSame(a, queue.getNextADLottery());
        assertSame(b, queue.getNextADLottery());
        assertNull(queue.getNextADLottery());
    }
}
