package com.jh.qgp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.QgpEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signs a new user in against the stub server (with the refresh token the app keeps) and waits for the app. */
public final class QgpTestSupport {
    private QgpTestSupport() {
    }

    /** A new signed-in user whose refresh token is stored where the app reads it; returns the user id. */
    public static String signIn() {
        StubServer.start();
        String userId = UUID.randomUUID().toString();
        ILoginService.getIntance().login(userId, "13800000000", "张三", UUID.randomUUID().toString());
        SharedPreferencesUtil.getInstance().saveSharedData("token_info_file", "refresh_token", QgpEndpoints.signIn(userId));
        return userId;
    }

    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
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

    /** Waits for the next screen the app starts, checks it is cls and returns its intent. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
