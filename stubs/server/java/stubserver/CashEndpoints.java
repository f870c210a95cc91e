/*
 * Part of the backend stand-in (see StubServer): the gold cash-out services. The real-name check
 * (CSS PersonalCertificationBP), the bound accounts, balance and fee rate and the withdrawal of the
 * current flow (FSP ExchangeSV, GoldCenterSV) and of the older screens (FSP GoldAccountSV), all
 * from GoldLedger's per-user data. A withdrawal checks the trade password (the MD5 the app sends)
 * and the balance, takes the gold, records the trade and queues a "withdrawal processed" message.
 * Admin: /admin/certification?userId=..&status=.. sets a user's real-name status (default 4).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class CashEndpoints {
    private static final String EXCHANGE = "/Pelmedor.AMP.FSP.SV.ExchangeSV.svc/";
    private static final String ACCOUNT = "/Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/";
    private static final String CENTER = "/Pelmedor.AMP.FSP.SV.GoldCenterSV.svc/";
    private static final String CSS = "/Pelmedor.AMP.CSS.BP.PersonalCertificationBP.svc/";

    /** Answer codes of a refused withdrawal (the older screens show their text by code). */
    public static final int WRONG_PASSWORD = 1;
    public static final int NOT_ENOUGH = 2;
    public static final int BAD_ACCOUNT = 3;

    private CashEndpoints() {
    }

    public static void install() {
        StubServer.route(CSS + "IsOrNoPersonalCertification", req -> GoldLedger.user(userOf(req, "userId")).certification);
        StubServer.route("/admin/certification", req -> {
            GoldLedger.User u = GoldLedger.user(req.param("userId"));
            u.certification = Integer.parseInt(req.param("status"));
            return map("userId", u.userId, "status", u.certification);
        });
        StubServer.route(CENTER + "GetBalanceAndRate", CashEndpoints::balanceAndRate);
        StubServer.route(EXCHANGE + "GetWithdrawAccounts", CashEndpoints::chargeAccounts);
        StubServer.route(EXCHANGE + "BindChargeAccount", CashEndpoints::bindChargeAccount);
        StubServer.route(EXCHANGE + "DeleteChargeAccount", req -> {
            GoldLedger.User u = GoldLedger.user(userOf(req, "ownerId"));
            return removeAccount(u, findById(u, req.param("id")));
        });
        StubServer.route(EXCHANGE + "ApplyWithdraw", req -> {
            String userId = userOf(req, "userId");
            GoldLedger.Account a = findById(GoldLedger.user(userId), req.param("acntId"));
            return withdraw(userId, a, "0".equals(req.param("type")), req);
        });
        StubServer.route(ACCOUNT + "GetWithdrawAccounts", CashEndpoints::withdrawAccounts);
        StubServer.route(ACCOUNT + "AddWithdrawAccount", CashEndpoints::addWithdrawAccount);
        StubServer.route(ACCOUNT + "DeleteWithdrawAccount", req -> {
            GoldLedger.User u = GoldLedger.user(userOf(req, "ownerId"));
            return removeAccount(u, findByNumber(u, req.param("acntNumber")));
        });
        StubServer.route(ACCOUNT + "HasPassword", req -> {
            GoldLedger.User u = GoldLedger.user(userOf(req, "ownerId"));
            return u.password != null ? info(0, "") : info(1, "未设置交易密码");
        });
        StubServer.route(ACCOUNT + "ChangePassword", CashEndpoints::changePassword);
        StubServer.route(ACCOUNT + "Withdraw", req -> {
            String userId = userOf(req, "userId");
            return withdraw(userId, findByNumber(GoldLedger.user(userId), req.param("acntNumber")), true, req);
        });
    }

    /** The user a request is for: the named body field, else the ApplicationContext header's userId. */
    static String userOf(StubServer.Req req, String field) {
        String id = req.param(field);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        String header = null;
        for (Map.Entry<String, String> h : req.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase("ApplicationContext")) {
                header = h.getValue();
            }
        }
        if (header == null || header.isEmpty()) {
            return "";
        }
        JsonObject ctx = JsonParser.parseString(new String(Base64.getDecoder().decode(header),
                StandardCharsets.UTF_8)).getAsJsonObject();
        return ctx.has("userId") && !ctx.get("userId").isJsonNull() ? ctx.get("userId").getAsString() : "";
    }

    private static Object balanceAndRate(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(userOf(req, "userId"));
        double rate = "1".equals(req.param("tax")) ? u.transferRate : u.cashRate;
        Map<String, Object> data = map("m_Item1", u.balance - u.frozen, "m_Item2", rate);
        return map("Code", 0, "Message", "", "Data", data);
    }

    /** The current flow's accounts: id, "bank尾号last4" and kind. */
    private static Object chargeAccounts(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(userOf(req, "ownerId"));
        List<Object> data = new ArrayList<>();
        synchronized (GoldLedger.class) {
            for (GoldLedger.Account a : u.accounts) {
                data.add(map("m_Item1", a.id, "m_Item2", a.bank + "尾号" + lastFour(a.number), "m_Item4", a.type));
            }
        }
        return map("Code", 0, "Message", "", "ExtBag", new ArrayList<>(), "Data", data);
    }

    private static Object bindChargeAccount(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(userOf(req, "ownerId"));
        String type = req.param("type");
        Object refused = refuseAccount(u, req.param("bank"), req.param("acntNumber"));
        if (refused != null) {
            return refused;
        }
        GoldLedger.Account a = addAccount(u, req.param("bank"), req.param("acntNumber"), req.param("acntName"),
                type == null ? 0 : Integer.parseInt(type));
        return map("Code", 0, "Data", a.id);
    }

    /** The older screens' accounts: holder, bank and number. */
    private static Object withdrawAccounts(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(userOf(req, "ownerId"));
        List<Object> data = new ArrayList<>();
        synchronized (GoldLedger.class) {
            for (GoldLedger.Account a : u.accounts) {
                data.add(map("Name", a.name, "Bank", a.bank, "Number", a.number));
            }
        }
        return map("Code", 0, "Message", "", "Data", data);
    }

    private static Object addWithdrawAccount(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(userOf(req, "ownerId"));
        Object refused = refuseAccount(u, req.param("bank"), req.param("acntNumber"));
        if (refused != null) {
            return refused;
        }
        addAccount(u, req.param("bank"), req.param("acntNumber"), req.param("acntName"), 0);
        return info(0, "");
    }

    private static Object refuseAccount(GoldLedger.User u, String bank, String number) {
        if (bank == null || bank.isEmpty() || number == null || number.length() < 4) {
            return info(1, "账户信息不完整");
        }
        if (findByNumber(u, number) != null) {
            return info(1, "该账户已存在");
        }
        return null;
    }

    private static GoldLedger.Account addAccount(GoldLedger.User u, String bank, String number, String name, int type) {
        GoldLedger.Account a = new GoldLedger.Account();
        a.id = UUID.randomUUID().toString();
        a.bank = bank;
        a.number = number;
        a.name = name;
        a.type = type;
        synchronized (GoldLedger.class) {
            u.accounts.add(a);
        }
        return a;
    }

    private static Object removeAccount(GoldLedger.User u, GoldLedger.Account a) {
        synchronized (GoldLedger.class) {
            return a != null && u.accounts.remove(a) ? info(0, "") : info(1, "账户不存在");
        }
    }

    private static GoldLedger.Account findById(GoldLedger.User u, String id) {
        synchronized (GoldLedger.class) {
            for (GoldLedger.Account a : u.accounts) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static GoldLedger.Account findByNumber(GoldLedger.User u, String number) {
        synchronized (GoldLedger.class) {
            for (GoldLedger.Account a : u.accounts) {
                if (a.number.equals(number)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Sets the trade password when none is given as old; changes it when the old one matches (-2 if not). */
    private static Object changePassword(StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(userOf(req, "userId"));
        String newPwd = req.param("newPwd");
        String oldPwd = req.param("oldPwd");
        if (newPwd == null || newPwd.isEmpty()) {
            return info(1, "新密码不能为空");
        }
        synchronized (GoldLedger.class) {
            if (oldPwd == null) {
                if (u.password != null) {
                    return info(1, "已设置交易密码");
                }
            } else if (u.password == null || !u.password.equalsIgnoreCase(oldPwd)) {
                return info(-2, "原密码错误");
            }
            u.password = newPwd;
        }
        return info(0, "");
    }

    /**
     * Both flows' withdrawal: the account must be the user's, the password must match, and the
     * balance must hold the gold plus, when charged (the older screens; type 0, tax withheld, of
     * the current flow), the fee.
     */
    private static Object withdraw(String userId, GoldLedger.Account account, boolean withFee, StubServer.Req req) {
        GoldLedger.User u = GoldLedger.user(userId);
        long gold = Long.parseLong(req.param("gold"));
        long total = withFee ? gold + (long) (gold * u.cashRate) : gold;
        synchronized (GoldLedger.class) {
            if (u.password == null || !u.password.equalsIgnoreCase(req.param("password"))) {
                return info(WRONG_PASSWORD, "交易密码错误");
            }
            if (account == null || gold <= 0) {
                return info(BAD_ACCOUNT, "提现账户无效");
            }
            if (total > u.balance - u.frozen) {
                return info(NOT_ENOUGH, "余额不足");
            }
            GoldLedger.move(userId, -total, "Withdraw", "提现到" + account.bank + "尾号" + lastFour(account.number));
        }
        String yuan = gold % 1000 == 0 ? String.valueOf(gold / 1000) : String.format("%.2f", gold / 1000.0);
        MessageQueue.add(userId, StubServer.GSON.toJson(map("Code", "WDP", "Content", "提现金额:" + yuan)));
        return info(0, "");
    }

    private static String lastFour(String number) {
        return number.length() < 4 ? number : number.substring(number.length() - 4);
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
