package com.jh.jhwebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jh.common.login.ILoginService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.StandIn;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server, signs a user in and reads what the app started and loaded. */
public final class WebTestSupport {
    private WebTestSupport() {
    }

    /** A new signed-in user; returns its user id. The stand-ins' record starts empty. */
    public static String signIn() {
        StubServer.start();
        // Clearing the record means a test's StandIn.ASKED holds only its own calls.
        StandIn.ASKED.clear();
        String userId = UUID.randomUUID().toString();
        // The session id is "session-" plus the user id. The URL checks in JHWebViewComponentTest
        // expect exactly that value.
        ILoginService.getIntance().login(userId, "13800000000", "张三", "session-" + userId);
        return userId;
    }

    /** The next screen the app started: checks it is cls and returns its intent. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        // The main looper is idled once so that a start posted to it is recorded. There is no
        // waiting: if nothing was started, getNextStartedActivity returns null and the next line
        // throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The first web view inside the container view. */
    public static ShadowWebView web(View container) {
        // Assumes the container's first child is a WebView; any other view throws
        // ClassCastException.
        View child = ((ViewGroup) container).getChildAt(0);
        return shadowOf((WebView) child);
    }

    /** GETs url (encoded as a browser does) from the stub server: the page the web view would show. */
    public static String get(String url) throws Exception {
        // toASCIIString percent-encodes non-ASCII characters as UTF-8, as a browser does.
        // URI.create throws for characters that are illegal in a URI, such as spaces.
        HttpURLConnection c = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
        // Any status other than 200 fails, and the message names the URL.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
