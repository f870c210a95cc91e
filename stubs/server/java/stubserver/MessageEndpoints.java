/*
 * Part of the backend stand-in (see StubServer): the message server. The app's message connection
 * (SocketApi) waits on GET /message/receive?userId=.. for the packets queued for its user
 * (MessageQueue) and sends commands on POST /message/send (a push token registration is kept per
 * user). A queued text that is not a packet is a gold message's content, as the gold endpoints
 * queue it, and goes out in a packet of product type "Gold".
 * Admin: POST /admin/message {"userId","productType","productSecondType","content"} queues one
 * message (product type "Gold" when none is given).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class MessageEndpoints {
    /** How long a receive waits for a message before it answers with none. */
    static final long WAIT_MILLIS = 5000;
    private static final AtomicLong ids = new AtomicLong(1000);
    private static final Map<String, String> tokens = new HashMap<>();

    private MessageEndpoints() {
    }

    public static void install() {
        StubServer.route("/message/receive", MessageEndpoints::receive);
        StubServer.route("/message/send", MessageEndpoints::send);
        StubServer.route("/admin/message", req -> {
            String type = req.param("productType");
            return queue(req.param("userId"), type == null ? "Gold" : type, req.param("productSecondType"),
                    req.param("content"));
        });
    }

    /** Queues a packet of one message for the user and returns it. */
    public static JsonObject queue(String userId, String productType, String productSecondType, String content) {
        JsonObject packet = packet(productType, productSecondType, content);
        MessageQueue.add(userId, packet.toString());
        return packet;
    }

    /** The push token the user's app registered last; null if none. */
    public static synchronized String token(String userId) {
        return tokens.get(userId);
    }

    private static JsonObject packet(String productType, String productSecondType, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(ids.incrementAndGet()));
        message.addProperty("content", content);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject packet = new JsonObject();
        packet.addProperty("productType", productType);
        packet.addProperty("productSecondType", productSecondType);
        packet.add("messages", messages);
        return packet;
    }

    private static Object receive(StubServer.Req req) throws InterruptedException {
        String userId = req.param("userId");
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        List<String> queued = MessageQueue.take(userId);
        while (queued.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            queued = MessageQueue.take(userId);
        }
        List<JsonObject> packets = new ArrayList<>();
        for (String text : queued) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            packets.add(o.has("messages") ? o : packet("Gold", null, text));
        }
        return packets;
    }

    private static Object send(StubServer.Req req) {
        JsonObject message = req.json().getAsJsonObject("message");
        if (message == null || !"REGISTER_HWTOKEN".equals(message.get("cmd").getAsString())) {
            req.status = 400;
            return "{\"error\":\"unknown command\"}";
        }
        synchronized (MessageEndpoints.class) {
            tokens.put(message.get("userid").getAsString(), message.get("token").getAsString());
        }
        return "{\"ok\":true}";
    }
}
