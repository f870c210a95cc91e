package com.jh.common.messagecenter;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.jh.common.login.ILoginService;
import com.jh.net.JHHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the message, call and push tests. */
public final class MsgTestSupport {
    private MsgTestSupport() {
    }

    /** Starts the stub server and signs a new user in; returns the user id. */
    public static String signIn() {
        StubServer.start();
        String userId = UUID.randomUUID().toString();
        ILoginService.getIntance().login(userId, "13900000000", "王五", UUID.randomUUID().toString());
        return userId;
    }

    /** Runs the message service (as the system would once the app started it). */
    public static ServiceController<MessageReceiverService> receive() {
        return Robolectric.buildService(MessageReceiverService.class).create().startCommand(0, 1);
    }

    public static String post(String path, String json) {
        return new JHHttpClient().request(StubServer.BASE + path, json);
    }

    public static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    public static void waitUntil(BooleanSupplier done) {
        waitUntil(done, 15000);
    }

    public static void waitUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
