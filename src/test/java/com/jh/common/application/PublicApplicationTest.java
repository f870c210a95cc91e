/*
 * Checks the application's core services as the started app exposes them. These are the component
 * registry and address config loaded from assets, login state with its broadcast to registered
 * callbacks, and the HTTP client's context header and its error on a failed answer. It also covers
 * event dispatch by handler-method name and thread, and background tasks reporting through fail or
 * success. Asynchronous results are waited for by idling the main looper, either directly or
 * through TestSupport.waitUntil, because broadcasts and main-thread handlers only run when the
 * looper is idled.
 */
package com.jh.common.application;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.StubServer;

import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicApplicationTest {

    /** The app starts from the manifest; the registry and the addresses come from its assets. */
    @Test
    public void appStartsWithRegistryAndAddresses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PublicApplication);
        assertSame(app, AppSystem.getInstance().getContext());
        assertEquals("00000000-0000-0000-0000-00000000a001", AppSystem.getInstance().getAppId());
        assertEquals("1", AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType"));

        // Every registered class that is built is handed out (one instance); the others give null.
        int built = 0;
        // Each non-blank, non-# line is read as "Component/Interface=ImplementationClass". For
        // example, "Gold/IFoo=com.x.Foo" gives key ["Gold","IFoo"] and cls "com.x.Foo". A line
        // without "=" or "/" would throw ArrayIndexOutOfBoundsException and fail the test.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                app.getAssets().open("components.properties"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] key = line.split("=")[0].split("/");
                String cls = line.split("=")[1];
                Object impl = ImplerControl.getInstance().getImpl(key[0], key[1], null);
                // An implementation class that is registered but not on the classpath must make
                // getImpl return null, not throw.
                if (isBuilt(cls)) {
                    built++;
                    assertEquals(cls, impl.getClass().getName());
                    // A second lookup must return the very same object, which shows the registry
                    // keeps one instance per entry.
                    assertSame(impl, ImplerControl.getInstance().getImpl(key[0], key[1], null));
                } else {
                    assertNull(cls, impl);
                }
            }
        }
        // This guards against a passing run where the loop met no built entry, for example when
        // the file holds only comments.
        assertTrue(built > 0);
        assertNull(ImplerControl.getInstance().getImpl("Gold", "INoSuchInterface", null));

        // An unknown address name gives null rather than an exception.
        assertEquals("http://127.0.0.1:8060/", AddressConfig.getInstance().getGoldAddress());
        assertEquals("http://127.0.0.1:8060/", AddressConfig.getInstance().getGameAddress());
        assertEquals("http://127.0.0.1", AddressConfig.getInstance().getAddress("ItemRecAddress"));
        assertNull(AddressConfig.getInstance().getAddress("NoSuchAddress"));
    }

    /**
     * Class.forName also initializes the class. Only ClassNotFoundException counts as "not built";
     * errors from a static initializer propagate and fail the test.
     */
    private static boolean isBuilt(String cls) {
        try {
            Class.forName(cls);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Signing in is kept by ILoginService and broadcast to the LoginCallbacks. */
    @Test
    public void loginIsRecordedAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> logins = new ArrayList<String>();
        // Records each login message, and each logout as "out " plus the user id, so the checks
        // below can count the broadcasts and see their order. A cancel is ignored.
        LoginCallback callback = new LoginCallback() {
            @Override
            public void login(String message, boolean isQuick) {
                logins.add(message);
            }

            @Override
            public void logout(String userId) {
                logins.add("out " + userId);
            }

            @Override
            public void loginCancel() {
            }
        };
        // The callback must be registered before the first login, or the first broadcast is
        // missed.
        LoginReceiver.registerCallBack(app, callback);
        assertFalse(ILoginService.getIntance().isUserLogin());
        assertNull(ContextDTO.getCurrentUserId());

        LoginActivity.login(app, "alice");
        // The login broadcast is delivered by a handler on the main looper, so nothing reaches the
        // callback until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        String userId = ILoginService.getIntance().getLoginUserId();
        assertNotNull(userId);
        assertEquals("alice", ILoginService.getIntance().getLoginUserName());
        assertEquals(userId, ContextDTO.getCurrentUserIdWithEx());
        assertEquals(1, logins.size());
        assertTrue(logins.get(0).contains(userId));

        // Signing out is recorded and broadcast; the user stays the last user.
        LoginActivity.logout(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ILoginService.getIntance().isUserLogin());
        // Logging out clears the login state but keeps the id as the last user.
        assertEquals(userId, ILoginService.getIntance().getLastUserId());
        assertEquals("out " + userId, logins.get(1));

        // The same name is the same user; the callback is gone once unregistered.
        LoginReceiver.unregisterCallBack(app, callback);
        // Logging in again as "alice" yields the earlier id. logins stays at 2 because the
        // unregistered callback no longer hears the broadcast.
        LoginActivity.login(app, "alice");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(userId, ILoginService.getIntance().getLoginUserId());
        assertEquals(2, logins.size());
    }

    /** Requests carry the signed-in user's context; an error answer throws JHException. */
    @Test
    public void httpClientSendsContextAndThrowsOnError() throws Exception {
        StubServer.start();
        // The route echoes the Applicationcontext header and the request body joined by "|", so
        // one answer shows both.
        StubServer.route("/fwtest/echo", req -> req.headers.get("Applicationcontext") + "|" + req.body);
        LoginActivity.login(RuntimeEnvironment.getApplication(), "bob");

        // split takes a regex, so the pipe is escaped. answer[0] is the Base64 header, which is
        // decoded below as UTF-8 text.
        String[] answer = ContextDTO.getWebClient().request(StubServer.BASE + "/fwtest/echo", "{\"a\":1}").split("\\|");
        String context = new String(Base64.getDecoder().decode(answer[0]), StandardCharsets.UTF_8);
        assertTrue(context, context.contains(ILoginService.getIntance().getLoginUserId()));
        assertEquals("{\"a\":1}", answer[1]);

        JHHttpClient client = ContextDTO.getWebClient();
        try {
            // No route exists for this path, so the stub's answer makes request throw a
            // JHException whose message starts with "HTTP 404".
            client.request(StubServer.BASE + "/fwtest/none", "{}");
            fail();
        } catch (JHException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("HTTP 404"));
        }
    }

    /**
     * Handler methods are found by name and parameter type. The Boolean in each record tells
     * whether the call ran on the main looper.
     */
    public static class Subscriber {
        final List<String> got = new ArrayList<String>();
        final boolean consume;

        Subscriber(boolean consume) {
            this.consume = consume;
        }

        public void onEvent(String event) {
            got.add("onEvent:" + event + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        public void onEventMainThread(String event) {
            got.add("main:" + event + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        /**
         * Its return value is collected by post: "abc" gives 3.
         */
        public Integer onEventSync(String event) {
            return event.length();
        }

        /**
         * Returning true (consume) keeps later subscribers' onEventPostPro from being called for
         * this event.
         */
        public boolean onEventPostPro(String event) {
            got.add("post:" + event);
            return consume;
        }

        /**
         * An Integer handler must not be called for a String event, so "int" never appears in
         * first.got.
         */
        public void onEvent(Integer other) {
            got.add("int");
        }
    }

    /** Handlers are found by name and parameter type; a consumed onEventPostPro stops there. */
    @Test
    public void eventControlerDispatchesByMethodName() throws Exception {
        final Subscriber first = new Subscriber(true);
        Subscriber second = new Subscriber(false);
        // first is registered twice, yet post returns only two answers, one per distinct
        // subscriber, so a duplicate registration adds nothing.
        EventControler.getDefault().register(first);
        EventControler.getDefault().register(first);
        EventControler.getDefault().register(second);

        final List<Object> answers = new ArrayList<Object>();
        // Posting from a separate thread makes onEvent run on that thread (false).
        // onEventMainThread is queued to the main looper (true).
        Thread poster = new Thread(() -> answers.addAll(EventControler.getDefault().post("abc")));
        poster.start();
        poster.join();
        assertEquals(2, answers.size());
        assertEquals(3, answers.get(0));
        // Idles the main looper until the queued main-thread handler has run, which makes three
        // records.
        waitUntil(() -> first.got.size() == 3, 10000);
        assertEquals("[onEvent:abc:false, post:abc, main:abc:true]", first.got.toString());
        // Only second's first record is checked. Its onEventPostPro never runs because first
        // consumed the event.
        assertEquals("[onEvent:abc:false]", second.got.subList(0, 1).toString());
        assertFalse(second.got.contains("post:abc"));

        EventControler.getDefault().unregister(first);
        EventControler.getDefault().post("x");
        // After unregistering, "x" reaches no handler of first, so its record stays at 3.
        assertEquals(3, first.got.size());
        EventControler.getDefault().unregister(second);
    }

    /** A task's thrown JHException message reaches fail(String); success runs on the main thread. */
    @Test
    public void tasksReportThroughFailAndSuccess() {
        ConcurrenceExcutor excutor = new ConcurrenceExcutor(2);
        final List<String> results = new ArrayList<String>();
        BaseTask failing = new BaseTask() {
            @Override
            public void doTask() throws JHException {
                // The JHException message is what fail receives, which gives "fail:localnodata".
                throw new JHException("localnodata");
            }

            @Override
            public void fail(String errorMessage) {
                results.add("fail:" + errorMessage);
            }
        };
        BaseTask crashing = new BaseTask() {
            @Override
            public void doTask() throws JHException {
                // A runtime exception also ends in fail; its message is not checked.
                throw new NullPointerException();
            }

            @Override
            public void fail(String errorMessage) {
                results.add("fail");
            }
        };
        BaseTask working = new BaseTask() {
            @Override
            public void doTask() throws JHException {
            }

            @Override
            public void success() {
                results.add("success:" + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        // Each task is awaited before the next is added, so the result order is fixed even with
        // two worker threads.
        excutor.addTask(failing);
        waitUntil(() -> results.size() == 1, 10000);
        excutor.addTask(crashing);
        waitUntil(() -> results.size() == 2, 10000);
        excutor.addTask(working);
        waitUntil(() -> results.size() == 3, 10000);
        assertEquals("[fail:localnodata, fail, success:true]", results.toString());
    }
}
