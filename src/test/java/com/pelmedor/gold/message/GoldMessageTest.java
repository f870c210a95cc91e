/*
 * Checks how gold messages travel from the backend queue to the user. MessageReceiverService takes
 * queued messages, stores them with GoldMessageDBHelper, posts notifications and sends events on
 * EventControler; the message center reads stored messages through its own events. Tests put JSON
 * messages with a Code and a Content on MessageQueue for the signed-in user, run receive() and
 * wait for notifications. One subscriber records every event it is sent, and tearDown unregisters
 * it and destroys the service so nothing carries into the next test.
 */
package com.pelmedor.gold.message;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.gold.blanceview.GoldChangedEvent;
import com.pelmedor.gold.db.GoldMessageDBHelper;
import com.pelmedor.gold.db.model.GoldMessageDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.MessageQueue;

import static com.jh.common.messagecenter.MsgTestSupport.notifications;
import static com.jh.common.messagecenter.MsgTestSupport.receive;
import static com.jh.common.messagecenter.MsgTestSupport.signIn;
import static com.jh.common.application.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every event the subscriber got, in arrival order; it is filled only in tests that register
     * the subscriber.
     */
    private final List<Object> events = new ArrayList<>();
    private final Object subscriber = new Object() {
        public void onEvent(Object event) {
            events.add(event);
        }
    };
    private ServiceController<MessageReceiverService> service;

    @After
    public void tearDown() {
        EventControler.getDefault().unregister(subscriber);
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * String.valueOf turns a missing extra into "null", so a failed assert still shows a value.
     */
    private static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    /**
     * Fails unless the intent targets JHWebViewActivity, then reads the URL from its
     * JHWebViewData.
     */
    private static String url(Intent webIntent) {
        assertEquals(JHWebViewActivity.class.getName(), webIntent.getComponent().getClassName());
        return ((JHWebViewData) webIntent.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl();
    }

    /**
     * Sends the login broadcast with the user id in its JSON message, then idles the main looper
     * so the receivers have run when this returns.
     */
    private void signInBroadcast(String userId) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(LoginReceiver.ACTION)
                .putExtra(LoginReceiver.CONTENT, LoginReceiver.LOGIN).putExtra(LoginReceiver.MESSAGE, "{\"userId\":\"" + userId + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A transfer queued by the backend reaches the signed-in user: stored, in the message center, notified. */
    @Test
    public void transferFromServerReachesTheUser() {
        String userId = signIn();
        signInBroadcast(userId);
        // Signing in is what starts MessageReceiverService.
        assertEquals(MessageReceiverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        EventControler.getDefault().register(subscriber);
        // For TF, the amount after "金币记录:" and the party after "交易对象:" become "您收到了张三的转账100个金币".
        // The notification, the stored message and the notify event all carry that text.
        MessageQueue.add(userId, "{\"Code\":\"TF\",\"Content\":\"金币记录:100;交易对象:张三\"}");
        service = receive();
        waitUntil(() -> !notifications().isEmpty());

        Notification n = notifications().get(0);
        assertEquals("金币消息", text(n, Notification.EXTRA_TITLE));
        assertEquals("您收到了张三的转账100个金币", text(n, Notification.EXTRA_TEXT));
        assertEquals("您收到了张三的转账100个金币", GoldMessageDBHelper.getdbHelper().selectMessage().getContent());
        MessageNotifyEvent event = (MessageNotifyEvent) events.stream().filter(e -> e instanceof MessageNotifyEvent).findFirst().get();
        assertEquals("gold_message", event.getMsgCode());
        assertEquals("您收到了张三的转账100个金币", event.getBusinessMessages().get(0).getMessageContent());
        // Tapping the notification opens the MessageView page with the user's id as the first
        // query parameter.
        assertTrue(url(shadowOf(n.contentIntent).getSavedIntent()).contains("MessageDeal/MessageView?userId=" + userId + "&"));
    }

    /** The gold notifications go when the signed-in user changes (ClearGoldNotifcationReceiver). */
    @Test
    public void signInClearsGoldNotifications() {
        String userId = signIn();
        MessageQueue.add(userId, "{\"Code\":\"WDP\",\"Content\":\"提现金额:20\"}");
        service = receive();
        waitUntil(() -> !notifications().isEmpty());
        // A second login broadcast, here for the same user, removes the gold notification.
        signInBroadcast(userId);
        assertTrue(notifications().isEmpty());
    }

    /** An earn-app code (unknown so far) is looked up in the games and notified with its game. */
    @Test
    public void earnAppCodeNotifiesWithItsGame() {
        String userId = signIn();
        // AdRedPaper is not a gold code, so it is matched to a game. The title comes from that
        // game, and the link points at the game's page with its appId.
        MessageQueue.add(userId, "{\"Code\":\"AdRedPaper\",\"Content\":\"您有一个广告红包待领取\"}");
        service = receive();
        waitUntil(() -> !notifications().isEmpty());
        Notification n = notifications().get(0);
        assertEquals("广告红包", text(n, Notification.EXTRA_TITLE));
        assertEquals("您有一个广告红包待领取", text(n, Notification.EXTRA_TEXT));
        assertTrue(url(shadowOf(n.contentIntent).getSavedIntent()).endsWith("/Game/AdRedPaper?appId=00000000-0000-0000-0000-00000000a001"));
    }

    /** Each code gets its own text; GoldCV only refreshes the balance; other codes are left alone. */
    @Test
    public void goldCodesDecideWhatTheUserSees() {
        String userId = signIn();
        EventControler.getDefault().register(subscriber);
        // Four codes in one batch: XYZ gives nothing, GoldCV only a GoldChangedEvent, and WDP and
        // WDRNEW a notification and notify event each.
        MessageQueue.add(userId, "{\"Code\":\"XYZ\",\"Content\":\"金币记录:1;交易对象:x\"}");
        MessageQueue.add(userId, "{\"Code\":\"GoldCV\",\"Content\":\"\"}");
        // WDP puts the amount after "提现金额:" into "您的20元提现已到账，请查收"; WDRNEW is shown unchanged.
        MessageQueue.add(userId, "{\"Code\":\"WDP\",\"Content\":\"提现金额:20元\"}");
        MessageQueue.add(userId, "{\"Code\":\"WDRNEW\",\"Content\":\"您的提现申请已处理\"}");
        service = receive();
        waitUntil(() -> notifications().size() == 2);
        // the shadow keeps notifications by id in no order: the posting time gives it
        List<Notification> shown = new ArrayList<>(notifications());
        shown.sort(java.util.Comparator.comparingLong(n -> n.when));
        assertEquals("您的20元提现已到账，请查收", text(shown.get(0), Notification.EXTRA_TEXT));
        assertEquals("您的提现申请已处理", text(shown.get(1), Notification.EXTRA_TEXT));
        // The last stored message is the WDRNEW one.
        assertEquals("WDRNEW", GoldMessageDBHelper.getdbHelper().selectMessage().getCode());
        assertEquals(1, events.stream().filter(e -> e instanceof GoldChangedEvent).count());
        assertEquals(2, events.stream().filter(e -> e instanceof MessageNotifyEvent).count());
    }

    /** The message center gets the gold entry, and its click, delete and destroy are answered. */
    @Test
    @SuppressWarnings("unchecked")
    public void messageCenterEvents() {
        String userId = signIn();
        GoldMessageDTO saved = new GoldMessageDTO();
        saved.setId("7");
        saved.setCode("TF");
        saved.setContent("您收到了李四的转账5个金币");
        saved.setUserId(userId);
        GoldMessageDBHelper.getdbHelper().saveGoldMessage(saved);
        EventControler bus = EventControler.getDefault();
        // The init event registers the center named "center". Queries are answered fully only for
        // an initialised center, so the "other" query gets fewer answers.
        bus.post(new MessageCenterInitEvent("center"));
        BusinessGroupDTO group = new BusinessGroupDTO();
        group.setSessionId("s1");
        Map<String, BusinessGroupDTO> groups = Collections.singletonMap("gold_message", group);

        List<Object> answers = bus.post(new MessageCenterQueryDataEvent("center", groups));
        assertTrue(bus.post(new MessageCenterQueryDataEvent("other", groups)).size() < answers.size());
        // The first answer maps each message code to its messages, and each message takes its
        // group's session id, here s1, as parent id.
        BusinessMessageDTO m = ((Map<String, List<BusinessMessageDTO>>) answers.get(0)).get("gold_message").get(0);
        assertEquals("s1", m.getParentId());
        assertEquals("您收到了李四的转账5个金币", m.getMessageContent());

        // Click and delete carry the business JSON the query handed out: click opens the
        // MessageView page, and delete removes the stored message.
        bus.post(new BusinessMessageClickEvent(m.getBusinessJson()));
        assertTrue(url(shadowOf(app).getNextStartedActivity()).contains("MessageDeal/MessageView?userId=" + userId));
        bus.post(new MessageCenterDeleteEvent(m.getBusinessJson()));
        assertNull(GoldMessageDBHelper.getdbHelper().selectMessage());

        // After destroy the center gets no answer, even with the message stored again.
        bus.post(new MessageCenterDestroyEvent("center"));
        GoldMessageDBHelper.getdbHelper().saveGoldMessage(saved);
        assertTrue(bus.post(new MessageCenterQueryDataEvent("center", groups)).isEmpty());
    }
}
