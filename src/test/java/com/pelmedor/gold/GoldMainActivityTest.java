/*
 * Robolectric tests of GoldMainActivity and the views in its ViewFlipper: child 0 is my gold,
 * child 1 the account records and child 2 the transfer form. They also cover recharge, the
 * trade-password step, CZText layout and the trade and account databases. GoldLedger holds each
 * user's balance, frozen gold and trades on the stub server, and MessageQueue holds messages to
 * users. Each test prepares those, launches the activity as the launcher would, and then waits
 * with waitUntil for the asynchronously loaded text or adapters. Shared steps such as signing in,
 * reloading and the offline record views live in GoldMainSupport.
 */
package com.pelmedor.gold;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jh.common.app.util.Md5Util;
import com.jh.common.login.LoginActivity;
import com.jh.util.DeviceUtils;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.db.GoldAcountDBHelper;
import com.pelmedor.gold.db.GoldTradeDBHelper;
import com.pelmedor.gold.db.RankDao;
import com.pelmedor.gold.dto.TradeMonthDetailDTO;
import com.pelmedor.gold.dto.UserIncomeDTO;
import com.pelmedor.gold.view.CZText;
import com.pelmedor.gold.view.GoldAcountView;
import com.pelmedor.gold.view.GoldAcountViewNew;
import com.pelmedor.gold.view.GoldTransferView;
import com.pelmedor.gold.view.MyGoldView;
import com.pelmedor.gold.view.MyGoldViewNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.YearMonth;
import java.util.ArrayList;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;

import stubserver.GoldLedger;
import stubserver.MessageQueue;
import stubserver.StubServer;

import static com.jh.common.application.TestSupport.follow;
import static com.pelmedor.gold.GoldMainSupport.accountRecords;
import static com.pelmedor.gold.GoldMainSupport.idOf;
import static com.pelmedor.gold.GoldMainSupport.network;
import static com.pelmedor.gold.GoldMainSupport.newName;
import static com.pelmedor.gold.GoldMainSupport.offlineRecords;
import static com.pelmedor.gold.GoldMainSupport.periods;
import static com.pelmedor.gold.GoldMainSupport.reload;
import static com.pelmedor.gold.GoldMainSupport.signIn;
import static com.jh.common.application.TestSupport.start;
import static com.pelmedor.gold.GoldMainSupport.text;
import static com.pelmedor.gold.GoldMainSupport.type;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.jh.common.application.TestSupport.settle;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldMainActivityTest {

    @Before
    public void setUp() {
        // Runs GoldMainSupport.fresh before every test, so whatever it prepares is in place before
        // any launch or sign-in.
        GoldMainSupport.fresh();
    }

    /** Opens the app as its launcher does. */
    private static GoldMainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry from the manifest rather than naming the class, so a
        // manifest that stops listing GoldMainActivity first fails right here.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(GoldMainActivity.class.getName(), found.get(0).activityInfo.name);
        return start(GoldMainActivity.class, main.setClassName(app, found.get(0).activityInfo.name));
    }

    private static ViewFlipper flipper(GoldMainActivity a) {
        // Flipper children by index: 0 is my gold, 1 is the account records, 2 is the transfer
        // form.
        return a.findViewById(R.id.view_fliper);
    }

    private static ExpandableListAdapter openRecords(GoldMainActivity a, int groups) {
        // Opens the title menu and picks the account entry, which moves the flipper to child 1 and
        // sets the records title.
        a.findViewById(R.id.ll_title).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_view_selecte).getVisibility());
        a.findViewById(R.id.rl_acount).performClick();
        assertEquals(1, flipper(a).getDisplayedChild());
        assertEquals(a.getString(R.string.goldacount), text(a, R.id.tv_title));
        ExpandableListView list = a.findViewById(R.id.goldlist);
        // The group count must match exactly; a different number keeps the wait polling.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == groups);
        return list.getExpandableListAdapter();
    }

    @Test
    public void signedInUserSeesNameBalanceTodaysIncomeAndFrozenGold() {
        String name = newName();
        GoldLedger.User u = GoldLedger.user(signIn(name));
        // The shown balance is 52,000 minus 2,000 frozen plus today's 300, which gives 50,300 with
        // a thousands separator.
        u.balance = 52_000;
        u.frozen = 2_000;
        GoldLedger.move(u.userId, 300, "Game", "游戏收益");

        GoldMainActivity a = launch();
        waitUntil(() -> "50,300".equals(text(a, R.id.tv_user_golds)));
        assertEquals(name, text(a, R.id.tv_user_name));
        // Today's income is the 300 from the single trade made today.
        assertEquals("300", text(a, R.id.tv_todayincome));
        assertEquals("提现冻结:2,000 金币", text(a, R.id.tv_cash_freeze));
        assertTrue(text(a, R.id.tv_marquee).contains("金币"));
    }

    @Test
    public void guestSeesTheAnonymousBalanceAndTheSignInPrompt() {
        // A guest's gold is kept under the device id.
        GoldLedger.User anonymous = GoldLedger.user(DeviceUtils.getDeviceId());
        anonymous.balance = 1_234;
        GoldLedger.move(anonymous.userId, 66, "Game", "游戏收益");

        GoldMainActivity a = launch();
        // 1,234 plus today's 66 gives 1,300.
        waitUntil(() -> "1,300".equals(text(a, R.id.tv_user_golds)));
        assertEquals("请登录", text(a, R.id.tv_user_name));
        assertEquals("66", text(a, R.id.tv_todayincome));
        assertTrue(text(a, R.id.tv_marquee).contains("注册账号并登录"));

        // For a guest the records entry stays on my gold and starts LoginActivity.
        a.findViewById(R.id.rl_acount).performClick();
        assertEquals(0, flipper(a).getDisplayedChild());
        nextStarted(LoginActivity.class);
    }

    @Test
    public void recordsTabShowsThreeMonthsAMonthsTradesTwentyAtATimeAndOlderMonthsOnPullUp() {
        String id = signIn(newName());
        for (int i = 1; i <= 21; i++) {
            // Amounts 1 to 21, each dated (21 - i) seconds back, make 21 the newest trade; their
            // sum is 231.
            GoldLedger.move(id, i, "Game", "游戏收益").time -= (21 - i) * 1000L;
        }
        // A withdrawal of 500 dated the 10th of the previous month, so it lands in the second
        // group as that month's outflow.
        GoldLedger.move(id, -500, "Withdraw", "提现").time = YearMonth.now().minusMonths(1).atDay(10)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

        GoldMainActivity a = launch();
        ExpandableListAdapter adapter = openRecords(a, 4);
        TradeMonthDetailDTO now = (TradeMonthDetailDTO) adapter.getGroup(0);
        YearMonth m = YearMonth.now();
        // The group label is year-month with the month unpadded, for example 2024-3 style.
        assertEquals(m.getYear() + "-" + m.getMonthValue(), now.getM_Item1());
        assertEquals(231, now.getM_Item2());
        assertEquals(500, ((TradeMonthDetailDTO) adapter.getGroup(1)).getM_Item3());

        ExpandableListView list = a.findViewById(R.id.goldlist);
        // Tapping the current month loads its trades one page of 20 at a time.
        list.performItemClick(adapter.getGroupView(0, false, null, list), 0, 0);
        waitUntil(() -> adapter.getChildrenCount(0) == 20);
        View row = adapter.getChildView(0, 0, false, null, list);
        // The first row is the newest trade, +21.
        assertEquals("+21", ((TextView) row.findViewById(R.id.tv_child_acount)).getText().toString());
        View last = adapter.getChildView(0, 19, true, null, list);
        // The last row of a full page shows "load more"; tapping it fetches the 21st trade.
        assertEquals(View.VISIBLE, last.findViewById(R.id.child_item_load_more).getVisibility());
        last.findViewById(R.id.child_item_load_more).performClick();
        waitUntil(() -> adapter.getChildrenCount(0) == 21);

        ((GoldAcountViewNew) flipper(a).getChildAt(1)).onFooterRefresh(a.findViewById(R.id.main_pull_refresh_view));
        waitUntil(() -> adapter.getGroupCount() == 5);
        YearMonth older = m.minusMonths(3);
        // The new month, three months before now, sits at group 3.
        assertEquals(older.getYear() + "-" + older.getMonthValue(), ((TradeMonthDetailDTO) adapter.getGroup(3)).getM_Item1());
    }

    @Test
    public void recordsOpenedAgainWithinTheCacheTimeComeFromTheCache() {
        String id = signIn(newName());
        GoldLedger.move(id, 40, "Game", "游戏收益");
        openRecords(launch(), 4);
        // This trade is made after the first opening, so a read that goes to the server would show
        // 45.
        GoldLedger.move(id, 5, "Game", "游戏收益");
        ExpandableListAdapter cached = openRecords(launch(), 4);
        // The second launch still shows 40 because the records come from the cache.
        assertEquals(40, ((TradeMonthDetailDTO) cached.getGroup(0)).getM_Item2());
    }

    @Test
    public void signingInRebuildsMyGoldForTheNewUser() {
        GoldMainActivity a = launch();
        // Waits until my gold has loaded for the guest before signing in.
        waitUntil(() -> "请登录".equals(text(a, R.id.tv_user_name)));
        View before = flipper(a).getChildAt(0);

        String name = newName();
        LoginActivity.login(a, name);
        // Signing in replaces flipper child 0 with a new view, so the wait compares identity and
        // allows up to 20000 ms.
        waitUntil(() -> flipper(a).getChildAt(0) != before, 20000);
        assertNotSame(before, flipper(a).getChildAt(0));
        assertEquals(0, flipper(a).getDisplayedChild());
        waitUntil(() -> name.equals(text(a, R.id.tv_user_name)));
    }

    @Test
    public void backGoesToMyGoldFirstThenLeaves() {
        signIn(newName());
        GoldMainActivity a = launch();
        openRecords(a, 4);
        // A fake task list with a single activity, so that leaving from this screen starts the
        // placerTemplate MainActivity that is checked below.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // Back from the records returns to my gold and does not finish the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, flipper(a).getDisplayedChild());
        assertFalse(a.isFinishing());
        // The title-bar back button then finishes it.
        a.findViewById(R.id.iv_retu).performClick();
        assertTrue(a.isFinishing());
        assertEquals("com.jh.placerTemplate.activity.MainActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeOpensForAResultButWithoutPaymentReportsNone() {
        signIn(newName());
        GoldMainActivity a = launch();
        // Recharge is started for a result with request code 1.
        a.findViewById(R.id.bt_chongzhi).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RechargeActivityNew.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        RechargeActivityNew recharge = start(RechargeActivityNew.class, started.intent);
        ((ViewGroup) recharge.findViewById(R.id.tv_title).getParent()).getChildAt(0).performClick();
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());
    }

    @Test
    public void transferSetsTheTradePasswordMovesTheGoldAndTellsThePayee() throws Exception {
        String payee = newName();
        GoldLedger.User to = GoldLedger.user(idOf(payee));
        GoldLedger.User from = GoldLedger.user(signIn(newName()));
        GoldMainActivity a = launch();
        GoldTransferView transfer = (GoldTransferView) flipper(a).getChildAt(2);
        // The form is ready once next-step is enabled and the net gold text has loaded.
        waitUntil(() -> transfer.findViewById(R.id.bt_next_step).isEnabled()
                && text(a, R.id.loadnetgold).length() > 0);

        ((EditText) transfer.findViewById(R.id.tranmemory)).setText("5");
        ((EditText) transfer.findViewById(R.id.et_trans_acnt)).setText(payee);
        // Entering 5 moves 5,000 to the payee and takes 5,050 from the sender; the extra 50 is
        // charged to the sender only.
        assertEquals("5,050 个", ((TextView) transfer.findViewById(R.id.tv_reduce)).getText().toString());
        transfer.findViewById(R.id.bt_next_step).performClick();

        TransSettingCodeActivity code = follow(TransSettingCodeActivity.class);
        // With no trade password set yet, next-step leads to TransSettingCodeActivity; both fields
        // must match.
        type(code, R.id.et_enter_code, "abc123");
        type(code, R.id.et_reenter_code, "abc123");
        code.findViewById(R.id.bt_next_step).performClick();
        Intent result = nextStarted(ResultActivity.class);
        assertEquals(ResultActivity.TRANS_SUCCESS, result.getIntExtra("result", 0));
        // The ledger keeps the MD5 of the new password.
        assertEquals(Md5Util.toMD5("abc123"), from.password);
        assertEquals(GoldLedger.START_BALANCE - 5_050, from.balance);
        assertEquals(GoldLedger.START_BALANCE + 5_000, to.balance);
        String message = MessageQueue.take(to.userId).get(0);
        // The payee gets a "TF" message that carries the 5000 amount.
        assertTrue(message, message.contains("\"TF\"") && message.contains("金币记录:5000"));
    }

    // My gold, its older form and the line-splitting text view

    @Test
    public void aSignInNoticeLeavesTheScreenFreeWhileMyGoldIsRebuilt() {
        GoldMainActivity a = launch();
        View before = flipper(a).getChildAt(0);
        LoginActivity.login(a, newName());
        // The login notice must not block the main thread: idling the looper returns within 2000
        // ms, and the rebuild finishes later.
        long start = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - start < 2000);
        waitUntil(() -> flipper(a).getChildAt(0) != before, 20000);
    }

    @Test
    public void refreshingTheRankingKeepsOneAboutPage() {
        GoldMainActivity a = launch();
        MyGoldViewNew mine = (MyGoldViewNew) flipper(a).getChildAt(0);
        ViewGroup web = mine.findViewById(R.id.addWebviewzone);
        // The about zone holds exactly one web view, and refreshing the ranking must reuse it
        // rather than add another.
        assertEquals(1, web.getChildCount());
        mine.excuteWebTask();
        assertEquals(1, web.getChildCount());
    }

    @Test
    public void myGoldKeepsTheAttributesItsLayoutGives() {
        GoldMainActivity a = launch();
        // The attribute-set constructor must pass the attributes on, so the vertical orientation
        // from the layout survives.
        MyGoldViewNew mine = new MyGoldViewNew(a, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical").build());
        assertEquals(LinearLayout.VERTICAL, mine.getOrientation());
    }

    @Test
    public void theOlderMyGoldShowsTheCachedRankingOnceWhenRefreshedAgain() {
        GoldMainActivity a = launch();
        List<UserIncomeDTO> rows = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            UserIncomeDTO row = new UserIncomeDTO();
            row.setUserName("user" + i);
            row.setTotalIncome(1000 / i);
            row.setRank(i);
            rows.add(row);
        }
        // Two ranking rows, with incomes 1000 and 500, are put in the local rank cache before the
        // old view is built.
        new RankDao(a).add4Batch(rows);
        MyGoldView old = new MyGoldView(a);
        ListView list = old.findViewById(R.id.lv_acount);
        old.excuteWebTask();
        // The list shows one row beyond the two cached ones.
        waitUntil(() -> list.getCount() == 1 + 2);
        old.excuteWebTask();
        // After a second refresh and 3000 ms of settling, the count must still be 3, so the cached
        // rows are not added twice.
        settle(3000);
        assertEquals(1 + 2, list.getCount());
    }

    private static int measuredHeight(CZText text, int width) {
        // Measures at an exact width with unbounded height, so the measured height reflects the
        // number of lines.
        text.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return text.getMeasuredHeight();
    }

    @Test
    public void czTextStartsTheLineAfterANewlineWithTheWholeWidth() {
        Context app = RuntimeEnvironment.getApplication();
        CZText twoLines = new CZText(app);
        // The width fits 11 "a" characters. After "aaaaaaaa" only 3 are left on that line, so the
        // 6 after the newline fit only if the new line starts with the whole width; then the text
        // takes two lines, like "a\na".
        int width = (int) (twoLines.getPaint().measureText("a") * 11);
        twoLines.setText("a\na");
        CZText text = new CZText(app);
        text.setText("aaaaaaaa\naaaaaa");
        assertEquals(measuredHeight(twoLines, width), measuredHeight(text, width));
    }

    @Test
    public void czTextLaysOutInAFrame() {
        Context app = RuntimeEnvironment.getApplication();
        FrameLayout frame = new FrameLayout(app);
        CZText text = new CZText(app);
        text.setText("金币");
        frame.addView(text);
        frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // FrameLayout gives a child added without params MATCH_PARENT, so CZText must fill the 400
        // px width.
        frame.layout(0, 0, 400, 800);
        assertEquals(400, text.getWidth());
    }

    @Test
    public void czTextSplitsStyledText() {
        Context app = RuntimeEnvironment.getApplication();
        CZText plain = new CZText(app);
        plain.setText("金币");
        CZText styled = new CZText(app);
        // Spanned text from Html.fromHtml must measure to the same height as the same plain text.
        styled.setText(Html.fromHtml("<b>金币</b>"));
        assertEquals(measuredHeight(plain, 400), measuredHeight(styled, 400));
    }

    // The trade and records databases and the account records views: reloads, pulls, closed databases.

    @Test
    public void recordsStillLoadAfterTheTradeDatabaseWasClosed() {
        signIn(newName());
        // The shared trade database helper is closed before launch; the records must still load,
        // so the helper has to reopen on use.
        GoldTradeDBHelper.getdbHelper(RuntimeEnvironment.getApplication()).close();
        openRecords(launch(), 4);
    }

    @Test
    public void pullingTheRecordsDownOrUpBeforeTheirFirstLoadArrivesEndsThePull() {
        signIn(newName());
        GoldMainActivity a = launch();
        a.findViewById(R.id.rl_acount).performClick();
        GoldAcountViewNew records = (GoldAcountViewNew) flipper(a).getChildAt(1);
        // Both pulls happen before the first load has arrived; each must end, and the first load
        // must still fill the list with 4 groups.
        records.onHeaderRefresh(records.findViewById(R.id.main_pull_refresh_view));
        records.onFooterRefresh(records.findViewById(R.id.main_pull_refresh_view));
        ExpandableListView list = records.findViewById(R.id.goldlist);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 4);
    }

    @Test
    public void offlineAccountRecordsShowEachCachedPeriodOnceOnEveryReload() {
        GoldAcountView records = offlineRecords(launch(), 1, 2);
        ExpandableListView list = records.findViewById(R.id.goldlist);
        // reload returns true on success, and repeated reloads keep showing each cached period
        // once.
        assertTrue(reload(records));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(reload(records));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void accountRecordsShowTheirPeriodsAgainWhenAReloadFails() {
        GoldMainActivity a = launch();
        GoldAcountView records = offlineRecords(a, 1, 2);
        reload(records);
        network(a, true);
        // With the network reported up but the server stopped, reload fails and the pull view
        // stays visible.
        StubServer.stop();
        assertFalse(reload(records));
        assertEquals(View.VISIBLE, records.findViewById(R.id.main_pull_refresh_view).getVisibility());
    }

    @Test
    public void accountRecordsReloadedShowTheNewRecordsOfTheOpenPeriod() {
        GoldMainActivity a = launch();
        GoldAcountView records = offlineRecords(a, 1, 1);
        GoldAcountDBHelper cache = GoldAcountDBHelper.getdbHelper(a);
        ExpandableListView list = records.findViewById(R.id.goldlist);
        reload(records);
        // The list count includes group rows and the expanded children, so the change from 3 to 4
        // means one more row in the open period.
        waitUntil(() -> list.isGroupExpanded(0) && list.getCount() == 3);
        // The cache is replaced with new records for the same open period before the next reload.
        cache.delete();
        cache.insert(periods(2, 1));
        reload(records);
        waitUntil(() -> list.getCount() == 4);
    }

    @Test
    public void offlineAccountRecordsReadTheCacheAfterItsDatabaseWasClosed() {
        GoldMainActivity a = launch();
        GoldAcountDBHelper.getdbHelper(a).insert(periods(1, 2));
        // The helper is closed after writing; with the network off, the offline reload must still
        // read both periods from it.
        GoldAcountDBHelper.getdbHelper(a).close();
        network(a, false);
        GoldAcountView records = accountRecords(a);
        assertTrue(reload(records));
        assertEquals(2, ((ExpandableListView) records.findViewById(R.id.goldlist)).getExpandableListAdapter().getGroupCount());
    }
}
