/*
 * Part of the backend stand-in (see StubServer): each user's gold account, kept in memory and
 * shared by the gold, cash-out and message endpoints. Gold that moves is recorded as a trade.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GoldLedger {
    /** What a new user starts with, so that a first withdrawal or transfer can be tried. */
    public static final long START_BALANCE = 500_000;

    public static final class Trade {
        public String id;
        public String type;
        public String desc;
        public long gold;
        public long time;
    }

    public static final class Account {
        public String id;
        public String bank;
        public String number;
        public String name;
    }

    public static final class User {
        public final String userId;
        public long balance = START_BALANCE;
        public long frozen;
        /** The trade password as the app sends it (an MD5), null while none is set. */
        public String password;
        public final List<Trade> trades = new ArrayList<>();
        public final List<Account> accounts = new ArrayList<>();

        User(String userId) {
            this.userId = userId;
        }
    }

    private static final Map<String, User> users = new HashMap<>();

    private GoldLedger() {
    }

    public static synchronized User user(String userId) {
        return users.computeIfAbsent(userId == null ? "" : userId, User::new);
    }

    /** Adds gold (a negative amount takes it away), records the trade and returns it. */
    public static synchronized Trade move(String userId, long gold, String type, String desc) {
        User u = user(userId);
        u.balance += gold;
        Trade t = new Trade();
        t.id = UUID.randomUUID().toString();
        t.type = type;
        t.desc = desc;
        t.gold = gold;
        t.time = System.currentTimeMillis();
        u.trades.add(t);
        return t;
    }

    /** Forgets every user (tests start from a clean state). */
    public static synchronized void reset() {
        users.clear();
    }
}
