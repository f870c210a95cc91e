/*
 * Helpers for the gold main screen tests, built on the stub server and the gold ledger it keeps. A
 * test calls fresh first: it starts the server and clears app statics and cached settings that
 * another test may have left. It then signs a user in, with an id that depends only on the name.
 * The records helpers attach a GoldAcountView to a running GoldMainActivity, optionally over a
 * filled cache with no network, and reload blocks until the view's network callback reports.
 */
package com.pelmedor.gold;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.pelmedor.gold.db.GoldAcountDBHelper;
import com.pelmedor.gold.dto.GoldAcountChildDto;
import com.pelmedor.gold.dto.GoldAcountDto;
import com.pelmedor.gold.service.NetResult;
import com.pelmedor.gold.util.SPUtil;
import com.pelmedor.gold.view.GoldAcountView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer;

import static com.jh.common.application.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the gold main screen and older gold screen tests (waiting, following screens: TestSupport). */
final class GoldMainSupport {
    private GoldMainSupport() {
    }

    /** Starts the stub server and forgets what earlier tests left in the app's statics. */
    static void fresh() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setTradeCacheTime(0);
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setAcountNumber(null);
        GoldMainActivity.userId = null;
        GoldMainActivity.userName = null;
    }

    /** Signs a new user of that name in, with the id the sign-in stand-in gives the name. */
    static String signIn(String name) {
        // The login token is random, but the id comes from idOf, so a test can recompute the id
        // later from the name alone.
        String userId = idOf(name);
        ILoginService.getIntance().login(userId, name, name, UUID.randomUUID().toString());
        return userId;
    }

    /**
     * A name-based UUID, so the same name always gives the same id within and across tests.
     */
    static String idOf(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Gives "u" and the first 8 characters of a random UUID, so names differ from test to test.
     */
    static String newName() {
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The network as the application and the screen see it: connected, or none. */
    static void network(Context screen, boolean connected) {
        // A null NetworkInfo means no active network; a connected Wi-Fi entry stands for being
        // online.
        NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        // Both the application and the screen are set, because each context reaches its
        // ConnectivityManager through its own getSystemService call and the code under test may
        // ask either one.
        for (Context c : new Context[]{RuntimeEnvironment.getApplication(), screen}) {
            shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        }
    }

    /** The account records view of periods, shown on the gold main screen. */
    static GoldAcountView accountRecords(GoldMainActivity a) {
        GoldAcountView v = new GoldAcountView(a);
        // The view is added over the screen's content so it is attached to a window, as it would
        // be on the real screen.
        a.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    /** The account records view with no network, over a records cache holding periods(records). */
    static GoldAcountView offlineRecords(GoldMainActivity a, int... records) {
        // The cache is filled and the network cut before the view is built, so the view first
        // meets a full cache and no connection.
        GoldAcountDBHelper.getdbHelper(a).insert(periods(records));
        network(a, false);
        return accountRecords(a);
    }

    /** A full reload of the account records; returns once it succeeded (true) or failed (false). */
    static boolean reload(GoldAcountView v) {
        // A one-element array, because the anonymous callback can only write to an effectively
        // final local; null means no answer yet.
        Boolean[] done = {null};
        v.getNetData(true, new NetResult() {
            @Override
            public void success() {
                done[0] = true;
            }

            @Override
            public void fail() {
                done[0] = false;
            }
        });
        // Blocks until one of the two callbacks has run; if neither ever runs, waitUntil decides
        // what happens.
        waitUntil(() -> done[0] != null);
        return done[0];
    }

    /** Periods (yyyy-MM) with the given numbers of records each, as the records cache keeps them. */
    static List<GoldAcountDto> periods(int... records) {
        List<GoldAcountDto> list = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            GoldAcountDto period = new GoldAcountDto();
            // Periods get month i+1 with a leading zero, so the first nine come out as months 01
            // to 09.
            period.setTimespan("2026-0" + (i + 1));
            period.setRecords(new ArrayList<>());
            for (int r = 0; r < records[i]; r++) {
                GoldAcountChildDto record = new GoldAcountChildDto();
                record.setDate(new Date());
                record.setDescription("游戏收益");
                // Record r gets 10+r gold and the period's income is the running sum, so
                // periods(3) gives one period of 10, 11 and 12 gold with income 33.
                record.setGold(10 + r);
                period.getRecords().add(record);
                period.setIncome(period.getIncome() + record.getGold());
            }
            list.add(period);
        }
        return list;
    }
}
