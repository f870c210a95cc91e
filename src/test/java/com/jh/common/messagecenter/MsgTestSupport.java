/*
 * Shared steps for the message, call and push tests. They sign in through TestSupport with fixed
 * phone and name values, run MessageReceiverService through its create and start-command
 * callbacks, post JSON to stub-server paths with a new HTTP client, and read every notification
 * the shadow notification manager has received.
 */
package com.jh.common.messagecenter;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.jh.common.application.TestSupport;
import com.jh.net.JHHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the message, call and push tests. */
public final class MsgTestSupport {
    private MsgTestSupport() {
    }

    /** Starts the stub server and signs a new user in; returns the user id. */
    public static String signIn() {
        return TestSupport.signIn("13900000000", "王五");
    }

    /** Runs the message service (as the system would once the app started it). */
    public static ServiceController<MessageReceiverService> receive() {
        // Creates the service and delivers onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(MessageReceiverService.class).create().startCommand(0, 1);
    }

    public static String post(String path, String json) {
        // Uses a new client per call and returns the answer text for the given stub-server path.
        return new JHHttpClient().request(StubServer.BASE + path, json);
    }

    public static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        // Lists every notification posted so far through the system notification service's shadow.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
