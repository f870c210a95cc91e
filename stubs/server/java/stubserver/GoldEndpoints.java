/*
 * Part of the backend stand-in (see StubServer): the gold account services the gold main screen
 * and the transfer call (FSP GoldAccountSV): the summary, balance and today's income, a guest's
 * (anonymous) balance, monthly totals and the trades of a period, and the transfer, all computed
 * from GoldLedger's per-user trades. A transfer checks the trade password (the MD5 the app sends)
 * and the balance, takes gold plus fee from the payer, gives the gold to the payee, records both
 * trades and queues a "transfer received" message (code TF) for the payee. The payee is a user id
 * or a user name; a name stands for the user the sign-in stand-in makes of it (the name-based
 * UUID).
 * Also the ads-wall page the "my gold" screen links to.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GoldEndpoints {
    private static final String ACCOUNT = "/Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/";
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
    private static final ZoneId ZONE = ZoneId.systemDefault();

    /** Answer codes of a refused transfer (the app shows its text by code). */
    public static final int WRONG_PASSWORD = 1;
    public static final int NOT_ENOUGH = 2;
    public static final int NO_PAYEE = 3;

    private GoldEndpoints() {
    }

    public static void install() {
        StubServer.route(ACCOUNT + "GetSummary", GoldEndpoints::summary);
        StubServer.route(ACCOUNT + "GetBalanceAndTodayIncome", req -> {
            GoldLedger.User u = GoldLedger.user(CashEndpoints.userOf(req, "ownerId"));
            return map("Code", 0, "Message", "", "Data",
                    map("m_Item1", u.balance - u.frozen, "m_Item2", income(u, LocalDate.now(ZONE))));
        });
        StubServer.route(ACCOUNT + "GetAnonymousBalance", req -> {
            GoldLedger.User u = GoldLedger.user(CashEndpoints.userOf(req, "ownerId"));
            LocalDate today = LocalDate.now(ZONE);
            long[] data = {u.balance - u.frozen, income(u, today), totalIncome(u), income(u, today.minusDays(1))};
            List<Object> ext = new ArrayList<>();
            ext.add(map("Key", "Dynamic", "Value", dynamic(today)));
            return map("Code", 0, "Message", "", "Data", data, "ExtBag", ext);
        });
        StubServer.route(ACCOUNT + "GetMonthTrades", GoldEndpoints::monthTrades);
        StubServer.route(ACCOUNT + "GetTradeDetail", GoldEndpoints::tradeDetail);
        StubServer.route(ACCOUNT + "Transfer", GoldEndpoints::transfer);
        StubServer.route("/AdsWall/Index", req -> "<html><head><meta charset=\"utf-8\"><title>正品商城</title></head>"
                + "<body><h3>正品商城</h3><p>应用：" + req.query.get("appId") + "</p></body></html>");
    }

    /** The account of ownerId and the figures across users (numbers in ExtBag, as the app reads them). */
    private static Object summary(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(CashEndpoints.userOf(req, "ownerId"));
        LocalDate today = LocalDate.now(ZONE);
        long mine = totalIncome(u);
        long rank = 1;
        long totalGold = 0;
        List<GoldLedger.User> all = GoldLedger.all();
        for (GoldLedger.User other : all) {
            long income = totalIncome(other);
            totalGold += income;
            if (income > mine) {
                rank++;
            }
        }
        Map<String, Object> data = map("Balance", u.balance - u.frozen, "IncomeRank", rank, "TotalIncome", mine,
                "FreezedCount", u.frozen, "TotalBalance", u.balance, "PreAuth", 0);
        long yesterday = income(u, today.minusDays(1));
        long before = income(u, today.minusDays(2));
        List<Object> ext = new ArrayList<>();
        ext.add(map("Key", "TotalGold", "Value", totalGold));
        ext.add(map("Key", "TotalUser", "Value", all.size()));
        ext.add(map("Key", "TodayIncome", "Value", income(u, today)));
        ext.add(map("Key", "Dynamic", "Value", dynamic(today)));
        ext.add(map("Key", "YestodayIncome", "Value", yesterday));
        ext.add(map("Key", "YestodayIncomeTrend", "Value", Long.signum(yesterday - before)));
        return map("Code", 0, "Message", "", "Data", data, "ExtBag", ext);
    }

    /** What all users earned today, for the marquee. */
    private static String dynamic(LocalDate today) {
        long gold = 0;
        int earners = 0;
        for (GoldLedger.User u : GoldLedger.all()) {
            long income = income(u, today);
            gold += income;
            earners += income > 0 ? 1 : 0;
        }
        return "今日已有" + earners + "位用户共赚得" + gold + "金币";
    }

    /** Totals of "months" months ending with endMonth's month, newest first: m_Item1 "yyyy-M", income, outgo. */
    private static Object monthTrades(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(CashEndpoints.userOf(req, "ownerId"));
        YearMonth end = YearMonth.from(day(req.param("endMonth")));
        int months = Integer.parseInt(req.param("months"));
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < months; i++) {
            YearMonth m = end.minusMonths(i);
            long in = 0;
            long out = 0;
            for (GoldLedger.Trade t : trades(u)) {
                if (YearMonth.from(day(t.time)).equals(m)) {
                    if (t.gold >= 0) {
                        in += t.gold;
                    } else {
                        out -= t.gold;
                    }
                }
            }
            data.add(map("m_Item1", m.getYear() + "-" + m.getMonthValue(), "m_Item2", in, "m_Item3", out));
        }
        return map("Code", 0, "Message", "", "Data", data);
    }

    /** One page (fromIndex, count) of the trades from fromTime's day to toTime's day, newest first. */
    private static Object tradeDetail(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(CashEndpoints.userOf(req, "ownerId"));
        LocalDate from = day(req.param("fromTime"));
        LocalDate to = day(req.param("toTime"));
        int fromIndex = Integer.parseInt(req.param("fromIndex"));
        int count = Integer.parseInt(req.param("count"));
        List<GoldLedger.Trade> found = new ArrayList<>();
        for (GoldLedger.Trade t : trades(u)) {
            LocalDate d = day(t.time);
            if (!d.isBefore(from) && !d.isAfter(to)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparingLong((GoldLedger.Trade t) -> t.time).reversed());
        List<Object> data = new ArrayList<>();
        for (int i = fromIndex; i < found.size() && i < fromIndex + count; i++) {
            GoldLedger.Trade t = found.get(i);
            data.add(map("Description", t.desc, "Gold", t.gold, "OtherSide", t.otherSide == null ? "" : t.otherSide,
                    "Time", "/Date(" + t.time + ")/", "Balance", t.balance, "Code", t.type));
        }
        List<Object> ext = new ArrayList<>();
        ext.add(map("Key", "Count", "Value", found.size()));
        return map("Code", 0, "Message", "", "Data", data, "ExtBag", ext);
    }

    private static Object transfer(StubServer.Req req) {
        String userId = CashEndpoints.userOf(req, "userId");
        GoldLedger.User u = GoldLedger.user(userId);
        String payee = req.param("payee");
        String payeeId = payeeId(payee);
        long gold = Long.parseLong(req.param("gold"));
        long total = gold + (long) (gold * u.transferRate);
        synchronized (GoldLedger.class) {
            if (u.password == null || !u.password.equalsIgnoreCase(req.param("password"))) {
                return info(WRONG_PASSWORD, "交易密码错误");
            }
            if (payeeId == null || payeeId.equals(userId)) {
                return info(NO_PAYEE, "收款账号不存在");
            }
            if (gold <= 0) {
                return info(-1, "转账金额无效");
            }
            if (total > u.balance - u.frozen) {
                return info(NOT_ENOUGH, "余额不足");
            }
            GoldLedger.move(userId, -total, "Transfer", "转账给" + payee).otherSide = payee;
            GoldLedger.move(payeeId, gold, "Transfer", "收到转账").otherSide = userId;
        }
        MessageQueue.add(payeeId, StubServer.GSON.toJson(map("Code", "TF", "Content", "金币记录:" + gold + ";交易对象:" + userId)));
        return info(0, "");
    }

    /** The payee's user id: the id itself, or the user of that name; null when there is no such account. */
    private static String payeeId(String payee) {
        if (payee == null || payee.isEmpty()) {
            return null;
        }
        if (GoldLedger.exists(payee)) {
            return payee;
        }
        String byName = UUID.nameUUIDFromBytes(payee.getBytes(StandardCharsets.UTF_8)).toString();
        return GoldLedger.exists(byName) ? byName : null;
    }

    private static List<GoldLedger.Trade> trades(GoldLedger.User u) {
        synchronized (GoldLedger.class) {
            return new ArrayList<>(u.trades);
        }
    }

    /** The gold the user earned on that day. */
    private static long income(GoldLedger.User u, LocalDate day) {
        long sum = 0;
        for (GoldLedger.Trade t : trades(u)) {
            if (t.gold > 0 && day(t.time).equals(day)) {
                sum += t.gold;
            }
        }
        return sum;
    }

    private static long totalIncome(GoldLedger.User u) {
        long sum = 0;
        for (GoldLedger.Trade t : trades(u)) {
            sum += Math.max(t.gold, 0);
        }
        return sum;
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    /** A date as the app sends it: "/Date(ms)/". */
    private static LocalDate day(String date) {
        Matcher m = DATE.matcher(date == null ? "" : date);
        if (!m.matches()) {
            throw new IllegalArgumentException("not a date: " + date);
        }
        return day(Long.parseLong(m.group(1)));
    }

    private static Map<String, Object> info(int code, String message) {
        return map("Code", code, "Message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
