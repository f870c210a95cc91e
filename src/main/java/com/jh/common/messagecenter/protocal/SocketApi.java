/*
 * Sends and fetches user messages over HTTP through JHHttpClient, looking up the server's base
 * address from AddressConfig on every call. sendMessage puts a JSON body of userId, appId and
 * message on one worker thread, so sends run one at a time in call order and never block the
 * caller. receive runs on the calling thread and parses the reply as a list of MessagePacket. The
 * singleton ignores its Context argument.
 */
package com.jh.common.messagecenter.protocal;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's connection to the message server (address key "MessageAddress"). The server holds a
 * receive request open until messages are queued for the user, or a few seconds pass, so
 * receive() returns as soon as there is something. sendMessage() hands a command of the user,
 * such as the push token registration, to the server.
 */
public class SocketApi {
    private static SocketApi instance;
    /**
     * A single thread means a later send never starts before an earlier one has finished.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    /**
     * Synchronized, so two threads calling this at the same time for the first time still create
     * only one instance.
     */
    public static synchronized SocketApi getInstance(Context context) {
        if (instance == null) {
            instance = new SocketApi();
        }
        return instance;
    }

    /**
     * Sends the command off the calling thread; a failure is logged.
     */
    public void sendMessage(final String userId, final String appId, final Map<String, String> message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<String, Object>();
                body.put("userId", userId);
                body.put("appId", appId);
                body.put("message", message);
                try {
                    // The server's reply is thrown away, and only unchecked exceptions are caught
                    // here.
                    new JHHttpClient().request(address() + "message/send", GsonUtil.toJson(body));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Waits for the user's next packets: an empty list when none came in time, null when the
     * server cannot be reached.
     */
    public List<MessagePacket> receive(String userId, String appId) {
        try {
            // userId is URL-encoded but appId is appended as it is, so an appId containing '&' or
            // '=' changes the query.
            return GsonUtil.parseList(new JHHttpClient().getData(address() + "message/receive?userId="
                    + URLEncoder.encode(userId, "UTF-8") + "&appId=" + appId), MessagePacket.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Read again on each call, so a changed address applies to the next request.
     */
    private static String address() {
        return AddressConfig.getInstance().getAddress("MessageAddress");
    }
}
