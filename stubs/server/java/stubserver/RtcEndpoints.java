/*
 * Part of the backend stand-in (see StubServer): the RTC call services. POST /admin/call
 * {"userId","userName","adminId","adminName","adminPhoto","callType"} (callType 0 video, 1 voice)
 * is the caller's side starting a call to a user: it makes the channel and the user's join
 * credentials and queues the invitation (product type 25, second type 1) for the user's message
 * connection, and answers with the call's data. AddMessage (the message center's
 * PublishMobileMessageSV) queues a message of the given types for each of UserIds: a refused call
 * reaches the caller as a hang-up (25/2), and the caller hangs up (25/2) or puts the user out
 * (25/3) the same way. CompleteCall records each status the app reports for a channel (0 joined,
 * 1 ended after talking, 2 refused, 3 not answered).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RtcEndpoints {
    static final String APP_ID = "stubrtc";
    private static final Map<String, List<Integer>> statuses = new HashMap<>();

    private RtcEndpoints() {
    }

    public static void install() {
        StubServer.route("/Pelmedor.JAP.BaseApp.MessageCenter.SV.PublishMobileMessageSV.svc/AddMessage", RtcEndpoints::addMessage);
        StubServer.route("/Pelmedor.AMP.JRTC.RealTime.svc/CompleteCall", RtcEndpoints::completeCall);
        StubServer.route("/admin/call", RtcEndpoints::call);
    }

    /** The statuses the app reported for the channel, in order. */
    public static synchronized List<Integer> statuses(String channelId) {
        return new ArrayList<>(statuses.getOrDefault(channelId, new ArrayList<>()));
    }

    private static Object addMessage(StubServer.Req req) {
        JsonObject b = req.json();
        JsonArray users = JsonParser.parseString(b.get("UserIds").getAsString()).getAsJsonArray();
        String content = b.has("Content") ? b.get("Content").getAsString() : "";
        for (JsonElement user : users) {
            MessageEndpoints.queue(user.getAsString(), b.get("ProductType").getAsString(),
                    b.get("ProductSecondType").getAsString(), content);
        }
        return result(true, users.size() + " queued");
    }

    private static Object completeCall(StubServer.Req req) {
        JsonObject b = req.json();
        synchronized (RtcEndpoints.class) {
            statuses.computeIfAbsent(b.get("ChannelId").getAsString(), k -> new ArrayList<>()).add(b.get("Flag").getAsInt());
        }
        return result(true, "");
    }

    private static Object call(StubServer.Req req) throws Exception {
        String userId = req.param("userId");
        String adminName = req.param("adminName") == null ? req.param("adminId") : req.param("adminName");
        int callType = req.param("callType") == null ? 0 : Integer.parseInt(req.param("callType"));
        String channel = UUID.randomUUID().toString();
        String nonce = "AK-" + UUID.randomUUID();
        long timestamp = System.currentTimeMillis() / 1000 + 24 * 3600;

        JsonObject turn = new JsonObject();
        turn.addProperty("adminid", req.param("adminId"));
        turn.addProperty("adminame", adminName);
        turn.addProperty("adminphoto", req.param("adminPhoto"));
        turn.addProperty("username", req.param("userName") == null ? userId : req.param("userName"));
        JsonObject data = new JsonObject();
        data.addProperty("callType", callType);
        data.addProperty("userid", userId);
        data.addProperty("callid", UUID.randomUUID().toString());
        data.addProperty("channelid", channel);
        data.addProperty("appid", APP_ID);
        data.addProperty("nonce", nonce);
        data.addProperty("timestamp", timestamp);
        JsonArray gslb = new JsonArray();
        gslb.add(StubServer.BASE + "/gslb");
        data.add("gslb", gslb);
        data.addProperty("token", sha256(APP_ID + channel + userId + nonce + timestamp));
        data.add("turn", turn);

        JsonObject content = new JsonObject();
        String kind = callType == 0 ? "视频" : "语音";
        content.addProperty("title", adminName + "邀请您" + kind + "通话");
        content.addProperty("tip", "点击接听" + kind + "通话");
        content.addProperty("subTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        content.addProperty("body", data.toString());
        MessageEndpoints.queue(userId, "25", "1", content.toString());
        return data;
    }

    private static Map<String, Object> result(boolean ret, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Ret", ret);
        m.put("Msg", msg);
        m.put("Obj", null);
        return m;
    }

    private static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
