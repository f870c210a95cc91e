package com.pelmedor.gold;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.pelmedor.gold.util.SPUtil;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import stubserver.StubServer;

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
        String userId = idOf(name);
        ILoginService.getIntance().login(userId, name, name, UUID.randomUUID().toString());
        return userId;
    }

    static String idOf(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    static String newName() {
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
