/*
 * Shared setup for the earn-method, lottery, red-paper and balance-widget tests. guest starts the
 * stub server, resets its games and forgets already started screens, handing back an unused random
 * user id. signIn goes through guest and then logs that id in. nextWebUrl reads the page address
 * from the next started web view screen, and inFront fakes the running task list for code that
 * checks which screen is on top.
 */
package com.pelmedor.gold;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jh.common.login.ILoginService;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

import stubserver.GamesEndpoints;
import stubserver.StubServer;

import static com.jh.common.application.TestSupport.nextStarted;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the earn-method, lottery, red-paper and balance-widget tests. */
public final class GoldMiscSupport {
    private GoldMiscSupport() {
    }

    /** Starts the stub server with fresh games and signs a new user in; returns the user id. */
    public static String signIn() {
        // guest runs first, so the server and games are reset before the login reaches them.
        String userId = guest();
        ILoginService.getIntance().login(userId, "13900000000", "李四", UUID.randomUUID().toString());
        return userId;
    }

    /** Starts the stub server with fresh games, nobody signed in; returns a new user id to use later. */
    public static String guest() {
        StubServer.start();
        GamesEndpoints.reset();
        // Clearing started screens keeps nextStarted from picking up a screen from an earlier
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return UUID.randomUUID().toString();
    }

    /** The URL of the web page the app opened in the web view (the next started screen). */
    public static String nextWebUrl() {
        Intent intent = nextStarted(com.jh.jhwebview.activity.JHWebViewActivity.class);
        // Fails through nextStarted if the next screen is not the web view, and with a cast or
        // null error if the PASSDATA extra is missing or of another type.
        return ((JHWebViewData) intent.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl();
    }

    /** Makes the system report this app's task in front, with top as its top screen. */
    public static void inFront(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task's base is always GoldMainActivity, whatever the top screen is.
        task.baseActivity = new ComponentName(top.getPackageName(), GoldMainActivity.class.getName());
        task.topActivity = new ComponentName(top.getPackageName(), top.getClass().getName());
        ActivityManager am = (ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE);
        // The fake task is the only one reported, so any lookup of running tasks sees this app
        // with top in front.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
