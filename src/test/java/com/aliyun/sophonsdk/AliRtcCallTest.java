/*
 * Robolectric tests of the incoming video-call flow, run against stub servers. A user signs in, a
 * post to "/admin/call" invites them, the message service from receive() delivers the call, and
 * clicks drive the AliRtcChatActivity that the app starts. Fields carry state between helpers:
 * userId and channel name the latest call, service starts once per test, and screenController
 * holds the current screen, torn down after each test. Results are read back from
 * RtcEndpoints.statuses for the channel and from MessageQueue for messages to the caller, who
 * joins as a separate AliRtcEngine.
 */
package com.aliyun.sophonsdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.aliyun.sophonsdk.activities.AliRtcChatActivity;
import com.aliyun.sophonsdk.main.R;
import com.aliyun.sophonsdk.service.ForegroundService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import stubserver.MessageQueue;
import stubserver.RtcEndpoints;

import static com.jh.common.messagecenter.MsgTestSupport.notifications;
import static com.jh.common.messagecenter.MsgTestSupport.post;
import static com.jh.common.messagecenter.MsgTestSupport.receive;
import static com.jh.common.messagecenter.MsgTestSupport.signIn;
import static com.jh.common.application.TestSupport.nextStarted;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliRtcCallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Random per test instance, and JUnit makes one instance per test, so queued messages and
     * engine users do not clash between tests.
     */
    private final String adminId = "admin-" + UUID.randomUUID();
    /**
     * Started by the first invite and reused by later ones; destroyed in tearDown.
     */
    private ServiceController<MessageReceiverService> service;
    /**
     * Holds whom the next invite calls; tests reassign it to aim a call at a different user.
     */
    private String userId;
    private String channel;
    /**
     * Holds the latest screen shown; a test that destroys the screen itself sets this to null, so
     * tearDown does not run its lifecycle again.
     */
    private ActivityController<AliRtcChatActivity> screenController;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (screenController != null) {
            // Runs the screen's pause, stop and destroy, so its own cleanup happens before the
            // next test.
            screenController.pause().stop().destroy();
        }
    }

    private AliRtcChatActivity show(Intent intent) {
        // setup drives the activity through create, start and resume, so it is fully on screen
        // when returned.
        screenController = Robolectric.buildActivity(AliRtcChatActivity.class, intent).setup();
        return screenController.get();
    }

    /** Makes the system report the app's task with the given screen on top. */
    private void onTop(String activityClass) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activityClass);
        // Replaces the whole task list; only the class name matters, and no such activity needs to
        // be running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The caller's side starts a call to the signed-in user, whose message service then runs. */
    private void invite() {
        // The request body is built by concatenation, so ids must contain no quotes; adminName is
        // what the call screen later shows as the caller's nickname.
        JsonObject call = JsonParser.parseString(post("/admin/call", "{\"userId\":\"" + userId + "\",\"adminId\":\""
                + adminId + "\",\"adminName\":\"客服小李\",\"callType\":0}")).getAsJsonObject();
        // Each invite overwrites channel, so later helpers always target the latest call.
        channel = call.get("channelid").getAsString();
        if (service == null) {
            service = receive();
        }
    }

    /** A signed-in user with the app in front gets a call and its screen opens. */
    private AliRtcChatActivity openCall(boolean permitted) {
        // Order matters. Permissions are granted before the screen exists, a resumed plain
        // Activity on top puts the app in front, and only then does the call arrive.
        userId = signIn();
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        Robolectric.buildActivity(Activity.class).setup();
        onTop(Activity.class.getName());
        invite();
        // The screen is built from the intent the app itself started, not from one made here.
        return show(nextStarted(AliRtcChatActivity.class));
    }

    /** The caller in the call's channel, as a second engine. */
    private AliRtcEngine callerJoins() {
        AliRtcEngine caller = AliRtcEngine.getInstance(app);
        // Streams are enabled before joining; channel must already have been set by invite.
        caller.publishLocalAudioStream(true);
        caller.publishLocalVideoStream(true);
        AliRtcAuthInfo auth = new AliRtcAuthInfo();
        auth.setUserId(adminId);
        auth.setChannelId(channel);
        caller.joinChannel(auth, "客服小李");
        return caller;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForStatuses(Integer... flags) {
        // Matches the whole list in order, so a missing or extra status keeps it waiting.
        waitUntil(() -> RtcEndpoints.statuses(channel).equals(Arrays.asList(flags)));
    }

    /** What the server queued for the caller, as one text. */
    private String toCaller() {
        // Each queued message goes on its own line.
        return String.join("\n", MessageQueue.take(adminId));
    }

    /**
     * With the app in front, the screen opens directly and no notification is posted.
     */
    @Test
    public void inviteOpensTheCallScreen() {
        AliRtcChatActivity screen = openCall(false);
        assertEquals("客服小李", ((TextView) screen.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(adminId, screen.getIntent().getStringExtra("userid"));
        assertEquals(channel, screen.getIntent().getStringExtra("channel"));
        assertTrue(notifications().isEmpty());

        // A second call while the call screen is on top opens no second screen.
        onTop(AliRtcChatActivity.class.getName());
        invite();
        // This message is queued after the second invite, so once its notification shows, the
        // invite has been handled too and the null check below is not made too early.
        MessageQueue.add(userId, "{\"Code\":\"WDRNEW\",\"Content\":\"done\"}");
        waitUntil(() -> !notifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A call for a user who signed out while the service waited on her packets reaches no one. */
    @Test
    public void callForAUserWhoSignedOutOpensNoScreenForTheNextUser() {
        String alice = signIn();
        Robolectric.buildActivity(Activity.class).setup();
        onTop(Activity.class.getName());
        service = receive();
        // Alice's message arriving shows that the service is waiting on her packets again.
        MessageQueue.add(alice, "{\"Code\":\"WDRNEW\",\"Content\":\"done\"}");
        waitUntil(() -> !notifications().isEmpty());
        // The signed-in user switches to a new user while the service keeps running.
        LoginActivity.logout(app);
        LoginActivity.login(app, "bob-" + UUID.randomUUID());
        // The first call goes to alice, who is no longer signed in.
        userId = alice;
        invite();
        // The second call goes to the new user, and channel now holds that call.
        userId = ILoginService.getIntance().getLoginUserId();
        invite();
        // Had alice's call opened a screen, that extra start would fail one of these two checks.
        assertEquals(channel, nextStarted(AliRtcChatActivity.class).getStringExtra("channel"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A call comes while the app is in the background; returns its notification. */
    private Notification inviteInTheBackground() {
        userId = signIn();
        // The stopped Activity puts the app in the background, so the call should arrive as a
        // notification.
        Robolectric.buildActivity(Activity.class).setup().stop();
        onTop(Activity.class.getName());
        invite();
        waitUntil(() -> !notifications().isEmpty());
        // Cleared so that later checks see only what the notification tap starts.
        shadowOf(app).clearNextStartedActivities();
        return notifications().get(0);
    }

    @Test
    public void inviteInTheBackgroundNotifiesAndItsTapOpensTheCall() throws Exception {
        Notification n = inviteInTheBackground();
        assertEquals("客服小李邀请您视频通话", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // Sending the content intent stands in for the user's tap, and idling lets the starts it
        // triggers run.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted(AliRtcChatActivity.class);
        assertEquals(channel, intent.getStringExtra("channel"));
        assertEquals(adminId, intent.getStringExtra("userid"));
        assertNotNull(intent.getSerializableExtra("rtcAuthInfo"));
        // the app's main screen was opened under the call screen
        nextStarted(com.jh.placerTemplate.activity.MainActivity.class);
    }

    /** A tap on the call's notification while the call screen is on top opens no second one. */
    @Test
    public void notificationTapWithTheCallScreenOnTopOpensNoSecondOne() throws Exception {
        // Same background call, but now the call screen is reported on top when the tap arrives.
        Notification n = inviteInTheBackground();
        onTop(AliRtcChatActivity.class.getName());
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(com.jh.placerTemplate.activity.MainActivity.class);
        // Only the main screen starts; no second call screen follows it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Accepts with the caller already in the channel, then the caller leaves.
     */
    @Test
    public void acceptJoinsTheCallerUntilTheCallerLeaves() {
        AliRtcChatActivity screen = openCall(true);
        AliRtcEngine caller = callerJoins();
        click(screen, R.id.tv_video);

        assertNotNull(caller.getUserInfo(userId));
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.fl_other_user)).getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.time).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_video).getVisibility());
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Accepting reports status 0 for the channel.
        waitForStatuses(0);

        caller.leaveChannel();
        // Idling lets the screen react to the caller leaving before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refuseTellsTheCallerAndReports2() {
        AliRtcChatActivity screen = openCall(true);
        click(screen, R.id.tv_video_close);
        assertTrue(screen.isFinishing());
        waitForStatuses(2);
        // The refuse message goes out on its own request, which may land after the status.
        StringBuilder sent = new StringBuilder();
        // Each poll's result is appended, so text taken in an earlier poll is still searched in
        // later ones.
        waitUntil(() -> sent.append(toCaller()).indexOf("\"productType\":\"25\",\"productSecondType\":\"2\"") >= 0);
    }

    @Test
    public void unansweredCallReports3After20Seconds() {
        AliRtcChatActivity screen = openCall(true);
        // No click at all; the longer wait passed to waitUntil covers the 20-second limit in the
        // test's name.
        waitUntil(() -> RtcEndpoints.statuses(channel).equals(Collections.singletonList(3)), 25000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callerHangingUpOrPuttingOutEndsTheCall() {
        AliRtcChatActivity screen = openCall(true);
        click(screen, R.id.tv_video);
        // Shared JSON prefix for AddMessage: UserIds is a string holding an escaped one-element
        // array, and appending 2} or 3} completes it with ProductSecondType.
        String to = "{\"UserIds\":\"[\\\"" + userId + "\\\"]\",\"ProductType\":25,\"ProductSecondType\":";
        // ProductSecondType 2 makes the screen finish with the hang-up toast.
        post("/Pelmedor.JAP.BaseApp.MessageCenter.SV.PublishMobileMessageSV.svc/AddMessage", to + "2}");
        waitUntil(screen::isFinishing);
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        // Destroyed before show replaces screenController, so tearDown does not miss this first
        // screen.
        screenController.pause().stop().destroy();

        // Reusing the first intent puts the second screen in the same channel.
        screen = show(screen.getIntent());
        click(screen, R.id.tv_video);
        post("/Pelmedor.JAP.BaseApp.MessageCenter.SV.PublishMobileMessageSV.svc/AddMessage", to + "3}");
        waitUntil(screen::isFinishing);
        // Statuses from both screens collect in the same channel list.
        waitForStatuses(0, 0, 1, 1);
    }

    /** Permission given only when asked (after the screen opened) still sets up the engine. */
    @Test
    public void permissionGrantedAfterTheScreenOpensStillJoins() {
        // Opened without permissions; the caller joins first so the join can be checked
        // afterwards.
        AliRtcChatActivity screen = openCall(false);
        AliRtcEngine caller = callerJoins();
        click(screen, R.id.tv_video);
        // Accepting without permissions starts PermissionActivity instead of joining.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        String[] asked = ask.getStringArrayExtra("permissions");
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Grants exactly what was asked, then delivers the result as the system would after the
        // dialog.
        Robolectric.buildActivity(PermissionActivity.class, ask).setup().get().onRequestPermissionsResult(1, asked, granted);

        assertNotNull(caller.getUserInfo(userId));
        waitForStatuses(0);
    }

    /** Camera given (and audio settings, as the install gives them) but no microphone: accept asks first. */
    @Test
    public void withoutTheMicrophoneAcceptAsksForPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        AliRtcChatActivity screen = openCall(false);
        click(screen, R.id.tv_video);
        Intent ask = shadowOf(app).getNextStartedActivity();
        // Checked for null first, so a missing start fails here rather than with a
        // NullPointerException below.
        assertNotNull(ask);
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
    }

    /** A second call, after the first screen was closed, shows the caller on the second screen. */
    @Test
    public void secondCallShowsTheCallerOnItsOwnScreen() {
        // The first call is refused and its screen destroyed before the second invite.
        click(openCall(true), R.id.tv_video_close);
        screenController.pause().stop().destroy();
        // Same user and same running service; only the channel changes.
        invite();
        AliRtcChatActivity screen = show(nextStarted(AliRtcChatActivity.class));
        callerJoins();
        click(screen, R.id.tv_video);
        // The caller's view must belong to the new screen; one built on the destroyed first
        // screen's context would fail here.
        assertSame(screen, ((FrameLayout) screen.findViewById(R.id.fl_other_user)).getChildAt(0).getContext());
    }

    /** The caller coming in after the user made the preview big is shown small, beside the preview. */
    @Test
    public void callerComingAfterASwapIsShownSmall() {
        AliRtcChatActivity screen = openCall(true);
        // Captured before accepting so the same view can be found after the swap.
        View preview = screen.findViewById(R.id.sf_local_view);
        click(screen, R.id.tv_video);
        // Swaps before the caller exists, putting the preview in the big frame.
        click(screen, R.id.iv_change_view);
        callerJoins();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview stays big, and the late caller's video lands in fl_myself.
        assertSame(preview, ((FrameLayout) screen.findViewById(R.id.fl_other_user)).getChildAt(0));
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.fl_myself)).getChildCount());
    }

    @Test
    public void swapViewsAndLeaveByBackKey() {
        AliRtcChatActivity screen = openCall(true);
        callerJoins();
        click(screen, R.id.tv_video);
        FrameLayout big = screen.findViewById(R.id.fl_other_user);
        FrameLayout small = screen.findViewById(R.id.fl_myself);
        // The caller joined before accepting, so the big frame already holds its video.
        View callerVideo = big.getChildAt(0);

        // Each swap trades the two frames' children, and two swaps restore the starting layout.
        click(screen, R.id.iv_change_view);
        assertSame(screen.findViewById(R.id.sf_local_view), big.getChildAt(0));
        assertSame(callerVideo, small.getChildAt(0));
        click(screen, R.id.iv_change_view);
        assertSame(callerVideo, big.getChildAt(0));

        // Back asks for confirmation, and the positive button ends the call.
        screen.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Only the accept's status is expected in the list.
        waitForStatuses(0);
        // the call's foreground service stops with the screen
        screenController.pause().stop().destroy();
        // Set to null so tearDown does not destroy the screen a second time.
        screenController = null;
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkEndsTheCall() {
        AliRtcChatActivity screen = openCall(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network, then sends the connectivity broadcast the screen reacts to;
        // idling delivers it.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // The call was never accepted, so no 0 status may appear.
        assertFalse(RtcEndpoints.statuses(channel).contains(0));
    }
}
