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
        /** The other party (a transfer's payee or payer), null when there is none. */
        public String otherSide;
        /** The balance right after this trade. */
        public long balance;
    }

    public static final class Account {
        public String id;
        public String bank;
        public String number;
        public String name;
        /** The account kind the cash-out asks about: 0 personal (invoice or withheld tax), 3 company (invoice type). */
        public int type;
    }

    public static final class User {
        public final String userId;
        public long balance = START_BALANCE;
        public long frozen;
        /** The trade password as the app sends it (an MD5), null while none is set. */
        public String password;
        /** Real-name status: 1 none, 2 verifying, 3 failed, 4 passed, 5 error. */
        public int certification = 4;
        /** The fee rate of a cash-out (tax 2) and of a transfer (tax 1). */
        public double cashRate = 0.06;
        public double transferRate = 0.01;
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

    /** Whether the user has a gold account already (user() makes one). */
    public static synchronized boolean exists(String userId) {
        return users.containsKey(userId);
    }

    /** Every user's account, for figures across users. */
    public static synchronized List<User> all() {
        return new ArrayList<>(users.values());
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
        t.balance = u.balance;
        u.trades.add(t);
        return t;
    }

    /** Forgets every user (tests start from a clean state). */
    public static synchronized void reset() {
        users.clear();
    }
}
