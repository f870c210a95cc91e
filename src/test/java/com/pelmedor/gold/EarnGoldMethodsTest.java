/*
 * Robolectric tests that drive the earn-gold grid from the outside: a user is signed in or set up
 * as a guest, the activity is built, and the grid's adapter is read back tile by tile. The list of
 * untried games comes through the "Gold" entries of ImplerControl, the same way other components
 * get it. It is checked before and after a page load so that the server's record of a play can be
 * seen. grid() waits for the asynchronously filled adapter before any tile is read. Routes changed
 * with StubServer.route are put back by the after-each hook.
 */
package com.pelmedor.gold;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnTask;
import com.jinhe.goldappInterface.interfaces.IexecuteExecGetNoUserEarnTask;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.dto.GoldTupleDTO;
import com.pelmedor.gold.hey.HeyDialogShowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.GamesEndpoints;
import stubserver.StubServer;

import static com.pelmedor.gold.GoldMiscSupport.guest;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.pelmedor.gold.GoldMiscSupport.nextWebUrl;
import static com.pelmedor.gold.GoldMiscSupport.signIn;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ways to earn gold: EarnGoldMethodsActivity and the "earn gold" tab of "my gold". */
@RunWith(RobolectricTestRunner.class)
public class EarnGoldMethodsTest {

    /**
     * Runs after every test, so the 500 route set for GetGames cannot leak into tests that run
     * later.
     */
    @After
    public void restoreServer() {
        GamesEndpoints.install();
    }

    /** The untried games, fetched as other components do it: through the gold registry entries. */
    private static List<String> fetchUntriedGames() {
        // Both entries are looked up by registry name and cast to the goldappInterface types, just
        // as a caller outside this module does.
        Object get = ImplerControl.getInstance().getImpl("Gold", "IGetNoUserEarnTask", null);
        Object exec = ImplerControl.getInstance().getImpl("Gold", "IexecuteExecGetNoUserEarnTask", null);
        // The callback can arrive off the test thread, so its list is kept in an AtomicReference
        // that waitUntil can poll safely.
        AtomicReference<List<String>> got = new AtomicReference<>();
        // The task must be built with its callback first; only then is it handed to the executor,
        // which runs it and delivers the list through got::set.
        Object task = ((IGetNoUserEarnTask) get).getNoUserEarnTask(RuntimeEnvironment.getApplication(), got::set);
        ((IexecuteExecGetNoUserEarnTask) exec).executeExecGetNoUserEarnTask(RuntimeEnvironment.getApplication(), true, task);
        // Polls until the callback has delivered a list, so the return value is never the initial
        // null.
        waitUntil(() -> got.get() != null);
        return got.get();
    }

    private static GridView grid(android.app.Activity a, View root) {
        // The activity parameter is not read; the grid is looked up by id in the given root view.
        GridView grid = (GridView) root.findViewById(R.id.earn_methods_gold_gv);
        // The adapter is attached once the games have loaded, and the grid becomes visible at that
        // point, so both are awaited.
        waitUntil(() -> grid.getAdapter() != null && grid.getVisibility() == View.VISIBLE);
        // Drains the tasks already posted on the main looper so the adapter's contents are final
        // before callers read its count or items.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The display name of each item is its M_Item2, so the list holds exactly what the
            // tiles show in grid order.
            names.add(((GoldTupleDTO) adapter.getItem(i)).getM_Item2());
        }
        return names;
    }

    /** The tile (as the grid shows it) of position i. */
    private static View tile(GridView grid, int i) {
        // Passing no convertView makes the adapter inflate a fresh tile, so nothing from an
        // earlier position can show through.
        return grid.getAdapter().getView(i, null, grid);
    }

    @Test
    public void gamesAreShownWithNewDotsAndATileOpensItsPageWhichCountsItAsPlayed() throws Exception {
        signIn();
        List<String> untried = fetchUntriedGames();
        // For a fresh signed-in user the stub server reports all four games as untried, and it
        // keeps the order the grid uses.
        assertEquals(List.of("DailySign", "GuessPicture", "LotteryInfo", "AdRedPaper"), untried);

        EarnGoldMethodsActivity a = Robolectric.buildActivity(EarnGoldMethodsActivity.class).setup().get();
        GridView grid = grid(a, a.getWindow().getDecorView());
        // The server's games in their order, then the "coming soon" tile.
        assertEquals(List.of("每日签到", "看图猜词", "抽奖中心", "广告红包"), names(grid).subList(0, 4));
        // Four games plus one "coming soon" tile make five entries.
        assertEquals(5, grid.getAdapter().getCount());
        View second = tile(grid, 1);
        assertEquals("看图猜词", ((TextView) second.findViewById(R.id.earn_method_item_tv)).getText().toString());
        // GuessPicture is in the untried list, so its tile shows the new dot.
        assertEquals(View.VISIBLE, second.findViewById(R.id.earn_method_item_new_iv).getVisibility());
        // The last tile, "coming soon", hides its whole item layout.
        assertEquals(View.GONE, tile(grid, 4).findViewById(R.id.earn_method_item_ll).getVisibility());

        // Tapping the logo opens the game page; the dot is cleared locally right away, before the
        // server has recorded any play.
        second.findViewById(R.id.earn_method_item_iv).performClick();
        String url = nextWebUrl();
        // The page URL is the game path under the stub server's base, with the app id as a query
        // parameter.
        assertEquals(StubServer.BASE + "/Game/GuessPicture?appId=00000000-0000-0000-0000-00000000a001", url);
        assertFalse(NewEarnGoldMethodMessageManager.getManager(a).showNewEarnSpotOnItem("GuessPicture"));

        // The web view loads the page for the signed-in user; from then on the game is played.
        Intent web = new Intent(a, JHWebViewActivity.class).putExtra(
                com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants.PASSDATA,
                new com.jh.webviewinterface.dto.JHWebViewData(url, "看图猜词"));
        // The page is opened here the same way the tap asks for it: the URL and title go in the
        // PASSDATA extra.
        JHWebViewActivity page = Robolectric.buildActivity(JHWebViewActivity.class, web).setup().get();
        android.webkit.WebView webView = findWebView(page.getWindow().getDecorView());
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The web view appends the signed-in user's id to the URL before it loads the page.
        assertTrue(loaded, loaded.contains("userId=" + ContextDTO.getCurrentUserId()));
        // The test fetches the loaded URL itself, which is the request the stub server counts as a
        // play; afterwards GuessPicture has left the untried list.
        HttpURLConnection conn = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
        assertEquals(List.of("DailySign", "LotteryInfo", "AdRedPaper"), fetchUntriedGames());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it finds, or null when
     * there is none.
     */
    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void earnTabShowsTheCachedGamesWhenTheServerFails() {
        signIn();
        // The first visit loads the games from the server and caches them.
        GoldMainActivity main = Robolectric.buildActivity(GoldMainActivity.class).setup().get();
        main.findViewById(R.id.tip_layout_earn).performClick();
        List<String> shown = names(grid(main, main.getWindow().getDecorView()));
        assertTrue(shown.toString(), shown.contains("每日签到"));

        // From here on GetGames answers with status 500, so a new activity can only show the
        // cached list.
        StubServer.route("/Pelmedor.AMP.Game.BP.GameBP.svc/GetGames", req -> {
            req.status = 500;
            return "{}";
        });
        GoldMainActivity again = Robolectric.buildActivity(GoldMainActivity.class).setup().get();
        again.findViewById(R.id.tip_layout_earn).performClick();
        // The second activity shows the same names in the same order as the first one.
        assertEquals(shown, names(grid(again, again.getWindow().getDecorView())));
    }

    @Test
    public void guestIsAskedToSignInByTheHeyDialogAndByATile() {
        guest();
        EarnGoldMethodsActivity a = Robolectric.buildActivity(EarnGoldMethodsActivity.class).setup().get();
        GridView grid = grid(a, a.getWindow().getDecorView());
        // Moves the main looper's clock ahead one second so that the delayed hey dialog gets
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog hey = ShadowDialog.getLatestDialog();
        assertTrue(hey != null && hey.isShowing());
        // Tapping the dialog starts LoginActivity and dismisses the dialog.
        hey.findViewById(R.id.hey_layout_fl).performClick();
        nextStarted(LoginActivity.class);
        assertFalse(hey.isShowing());

        // A guest who taps a game tile is sent to LoginActivity, not to the game page.
        tile(grid, 0).findViewById(R.id.earn_method_item_iv).performClick();
        nextStarted(LoginActivity.class);
    }

    @Test
    public void theHeyDialogMayShowWhenItsSwitchIsOnAndTheFirstRedPacketWasTapped() {
        // The first argument is the switch and the second says whether the first red packet was
        // tapped; with the switch off the answer is false even when the packet was tapped.
        assertTrue(HeyDialogShowManager.canShowHeyDialog(true, true));
        assertFalse(HeyDialogShowManager.canShowHeyDialog(false, true));
    }

    @Test
    public void aReusedTileKeepsNothingOfItsOldItem() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        List<GoldTupleDTO> items = new ArrayList<>();
        // Two items whose code and name are the same, each with a page URL and its index as
        // M_Item5.
        for (String code : new String[]{"DailySign", "GuessPicture"}) {
            GoldTupleDTO item = new GoldTupleDTO();
            item.setM_Item1(code);
            item.setM_Item2(code);
            item.setM_Item4(StubServer.BASE + "/Game/" + code);
            item.setM_Item5(items.size());
            items.add(item);
        }
        // Only DailySign is marked untried, so only position 0 gets the new dot.
        NewEarnGoldMethodMessageManager.getManager(ctx).setNoUserEarns(new ArrayList<>(List.of("DailySign")));
        com.pelmedor.gold.adapter.GoldEarnMethodsAdapter adapter =
                new com.pelmedor.gold.adapter.GoldEarnMethodsAdapter(items, ctx);
        GridView parent = new GridView(ctx);
        View tile = adapter.getView(0, null, parent);
        // The freshly inflated tile for DailySign shows its dot.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.earn_method_item_new_iv).getVisibility());

        // The tile of the first game, reused for the "coming soon" tile.
        tile = adapter.getView(2, tile, parent);
        android.widget.ImageView logo = (android.widget.ImageView) tile.findViewById(R.id.earn_method_item_iv);
        assertFalse(logo.hasOnClickListeners());
        assertEquals(View.GONE, tile.findViewById(R.id.earn_method_item_new_iv).getVisibility());
        // The "coming soon" tile has no click listener, no dot and no logo drawable.
        assertEquals(null, logo.getDrawable());

        // And back for the second game: its own name and click, no "coming soon" picture.
        tile = adapter.getView(1, tile, parent);
        logo = (android.widget.ImageView) tile.findViewById(R.id.earn_method_item_iv);
        assertEquals(null, logo.getBackground());
        assertEquals("GuessPicture", ((TextView) tile.findViewById(R.id.earn_method_item_tv)).getText().toString());
        assertTrue(logo.hasOnClickListeners());
    }
}
