/*
 * Test steps shared by several areas: signing in a fresh user against the stub server, polling a
 * condition while running the main looper, letting time pass, and taking the next started activity
 * from the shadow application's queue to launch it through Robolectric. waitUntil, settle and
 * nextStarted all rely on idleAWhile, which alternates idling the main looper with short sleeps so
 * that background threads and main-thread tasks both make progress.
 */
package com.jh.common.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jh.common.login.ILoginService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps every area's tests share: signing in, idling the main looper, following started screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stub server and signs a new user in (new id and session); returns the user id. */
    public static String signIn(String phone, String name) {
        StubServer.start();
        // A random user id and session per call, so tests never share a signed-in user.
        String userId = UUID.randomUUID().toString();
        ILoginService.getIntance().login(userId, phone, name, UUID.randomUUID().toString());
        return userId;
    }

    /** Idles the main looper until done holds; fails after millis. */
    public static void waitUntil(BooleanSupplier done, long millis) {
        // Deadline polling. done is checked before each round, so a condition already true returns
        // at once without idling. Each round idles and sleeps 20 ms, so 10000 ms gives about 500
        // rounds before "timed out".
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idleAWhile();
        }
    }

    public static void waitUntil(BooleanSupplier done) {
        waitUntil(done, 15000);
    }

    /** Runs the main looper for millis, for checks that nothing (more) happens. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Unlike waitUntil, this always runs for the whole period. Each round idles and then
        // sleeps 20 ms.
        while (System.currentTimeMillis() < end) {
            idleAWhile();
        }
    }

    private static void idleAWhile() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The sleep gives worker threads time to post their results before the next idle.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the app starts, checks it is cls and returns its intent. */
    public static Intent nextStarted(Class<? extends Activity> cls, long millis) {
        // peek leaves the intent queued and getNext then removes it, so each call takes exactly
        // one started activity.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, millis);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static Intent nextStarted(Class<? extends Activity> cls) {
        return nextStarted(cls, 15000);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume, so its views and web content
        // exist on return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows the app to its next screen (which must be cls) and opens it. */
    public static <T extends Activity> T follow(Class<T> cls) {
        return start(cls, nextStarted(cls));
    }
}
