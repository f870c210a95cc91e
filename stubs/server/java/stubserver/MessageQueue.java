/*
 * Part of the backend stand-in (see StubServer): the messages queued for each user until the
 * app's message connection takes them. The gold endpoints queue one when gold moves, the RTC
 * endpoints queue call messages, and an admin call queues any.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageQueue {
    private static final Map<String, List<String>> queued = new HashMap<>();

    private MessageQueue() {
    }

    /** Queues one message (its JSON text) for the user. */
    public static synchronized void add(String userId, String message) {
        queued.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
    }

    /** Hands over and forgets the user's queued messages. */
    public static synchronized List<String> take(String userId) {
        List<String> list = queued.remove(userId);
        return list == null ? new ArrayList<>() : list;
    }
}
