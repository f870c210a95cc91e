/*
 * Tests the app's Huawei push handling by sending, as broadcasts to the app's own package, the
 * intents the push agent would send. The push helper builds each intent and runs the main looper
 * so the receiver has acted before the assertions. The tests cover four cases: a token that ends
 * up registered with the stub message endpoints for the signed-in user, a pass-through message
 * that starts MessageReceiverService, a notification tap that cancels its notification and opens
 * the link carried in pushMsg, and taps with no usable link list that only cancel.
 */
package com.pelmedor.hwpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.pushagent.api.PushEventReceiver;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.MessageEndpoints;

import static com.jh.common.messagecenter.MsgTestSupport.notifications;
import static com.jh.common.messagecenter.MsgTestSupport.signIn;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /**
     * The Robolectric application, shared by the helper and the assertions on started services,
     * activities and notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the push agent broadcasts to the app. */
    private void push(String action, String key, Object value, String key2, Object value2) {
        // Restricting the intent to this package keeps it to the app's own receivers.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // Each key/value pair is put with the putExtra overload that matches the value's runtime
        // type. A pair with a null key is skipped, so push(action, k, v, null, null) sends one
        // extra.
        for (Object[] kv : new Object[][]{{key, value}, {key2, value2}}) {
            if (kv[1] instanceof byte[]) {
                intent.putExtra((String) kv[0], (byte[]) kv[1]);
            } else if (kv[1] instanceof Integer) {
                intent.putExtra((String) kv[0], (Integer) kv[1]);
            } else if (kv[0] != null) {
                // Any other non-null value is cast to String, so a value of another type would
                // throw ClassCastException here.
                intent.putExtra((String) kv[0], (String) kv[1]);
            }
        }
        app.sendBroadcast(intent);
        // Runs the queued main-looper work so the receiver's onReceive has run before push
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenIsRegisteredOverTheMessageConnection() {
        String userId = signIn();
        push(PushEventReceiver.ACTION_TOKEN, "device_token", "hw-token-1", "belongId", "1");
        // The token is not checked once but polled until the stub endpoints hold it for this user
        // id.
        waitUntil(() -> "hw-token-1".equals(MessageEndpoints.token(userId)));
    }

    @Test
    public void passThroughMessageStartsTheMessageService() {
        signIn();
        push(PushEventReceiver.ACTION_MESSAGE, "msg_data", "hello".getBytes(StandardCharsets.UTF_8), null, null);
        assertEquals(MessageReceiverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationTapOpensItsLink() throws Exception {
        signIn();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 5 is posted first, so the tap carrying pushNotifyId 5 has
        // something to cancel, checked by notifications().isEmpty().
        nm.notify(5, new Notification());
        // The bean's msg field is itself a JSON string holding linkUrlInfo. The bean is
        // URL-encoded into packageData of a one-element array, and the web view must end up with
        // that link.
        String bean = "{\"productType\":\"17\",\"msg\":\"{\\\"linkUrlInfo\\\":[\\\"http://127.0.0.1:8060/Pay/About\\\"]}\"}";
        String pushMsg = "[{\"packageData\":\"" + URLEncoder.encode(bean, "UTF-8") + "\",\"season\":\"1\"}]";
        push(PushEventReceiver.ACTION_CLICK, "pushNotifyId", 5, "pushMsg", pushMsg);

        assertTrue(notifications().isEmpty());
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), web.getComponent().getClassName());
        JHWebViewData data = (JHWebViewData) web.getSerializableExtra(JHWebviewConstants.PASSDATA);
        assertEquals("http://127.0.0.1:8060/Pay/About", data.getUrl());
    }

    /** A tap whose push message is missing, or is no JSON array, cancels the notification and opens nothing. */
    @Test
    public void notificationTapWithoutALinkListOnlyCancelsIt() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(5, new Notification());
        push(PushEventReceiver.ACTION_CLICK, "pushNotifyId", 5, null, null);
        // A second id, so that both cancellations are checked by the single isEmpty assertion
        // below.
        nm.notify(6, new Notification());
        push(PushEventReceiver.ACTION_CLICK, "pushNotifyId", 6, "pushMsg", "{\"packageData\":\"x\"}");

        assertTrue(notifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
