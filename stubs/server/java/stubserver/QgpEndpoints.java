/*
 * Part of the backend stand-in (see StubServer): the shop, order-meal and patrol services. It holds
 * the JH tokens it gave out, each shop's home layout (version, menu and layout XML), each shop's
 * sign-up terms, each user's meal orders and closing mode, a per-user record store (for the plain
 * GET/POST/PUT/DELETE requests), and the patrol stores and modules of each app, and answers from
 * them. A request whose JH-Token is missing or stale is answered 401.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class QgpEndpoints {
    /** How long a token lasts. */
    public static final long TOKEN_LIFE_MS = 2 * 60 * 60 * 1000L;

    private static final class Token {
        String userId;
        long expire;
    }

    public static final class ShopLayout {
        public int version;
        public final List<String> containers = new ArrayList<>();
        public final List<String> menu = new ArrayList<>();
    }

    public static final class ShopSign {
        public String name;
        public String address;
        public boolean hasSign;
        public String discountOff;
        public boolean isSelfBill;
    }

    public static final class FoodOrder {
        public String orderId;
        public String shopName;
        public String price;
        public int orderType;
        public int orderState;
        public int payState;
        public String time;
    }

    public static final class PatrolStore {
        public String storeId;
        public String storeName;
        public String areaCode;
        public int businessState;
        public String labelId;
        public int scaleLevel;
    }

    private static final String[][] LABELS = {{"L1", "餐饮"}, {"L2", "超市"}, {"L3", "加油站"}};
    private static final String[] MODULES = {"日常巡查", "专项检查", "整改复查", "评级公示"};

    /** refresh token -> user, given at sign-in (a test or the sign-in stand-in sets it). */
    private static final Map<String, String> refreshTokens = new HashMap<>();
    private static final Map<String, Token> tokens = new HashMap<>();
    private static final Map<String, ShopLayout> layouts = new HashMap<>();
    private static final Map<String, ShopSign> signs = new HashMap<>();
    private static final Map<String, String> storeToShop = new HashMap<>();
    private static final Map<String, List<FoodOrder>> orders = new HashMap<>();
    private static final Map<String, Integer> closingModes = new HashMap<>();
    private static final Map<String, Map<String, String>> records = new HashMap<>();
    private static final Map<String, List<PatrolStore>> patrolStores = new HashMap<>();

    private QgpEndpoints() {
    }

    public static void install() {
        StubServer.route("/Token/RefreshToken", QgpEndpoints::refreshToken);
        StubServer.route("/ShopHome/GetAppLayout", QgpEndpoints::appLayout);
        StubServer.prefix("/ShopHome/Menu/", req -> menuXml(req.path.substring("/ShopHome/Menu/".length()).replace(".xml", "")));
        StubServer.prefix("/ShopHome/Layout/", req -> layoutXml(req.path.substring("/ShopHome/Layout/".length()).replace(".xml", "")));
        StubServer.route("/QGP/Records", QgpEndpoints::records);
        StubServer.route("/OrderMeal/GetClosingMode", QgpEndpoints::closingMode);
        StubServer.route("/OrderMeal/GetShopIdByStoreId", req -> {
            // An unknown store is answered without a shopId.
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("shopId", shopOfStore(req.param("storeId")));
            return out;
        });
        StubServer.route("/OrderMeal/GetSignInfo", QgpEndpoints::signInfo);
        StubServer.route("/OrderMeal/SignUp", QgpEndpoints::signUp);
        StubServer.route("/OrderMeal/GetFoodOrderList", QgpEndpoints::foodOrders);
        StubServer.route("/Patrol/GetPatrolStoreList", QgpEndpoints::patrolStoreList);
        StubServer.route("/Patrol/GetTotalTagStoreNum", QgpEndpoints::totalTagStoreNum);
        StubServer.route("/Patrol/GetTagStoreNum", QgpEndpoints::tagStoreNum);
        StubServer.route("/Patrol/GetEnterpriseModule", QgpEndpoints::enterpriseModule);
    }

    public static synchronized void reset() {
        refreshTokens.clear();
        tokens.clear();
        layouts.clear();
        signs.clear();
        storeToShop.clear();
        orders.clear();
        closingModes.clear();
        records.clear();
        patrolStores.clear();
    }

    // ---- tokens

    /** Signs a user in: the refresh token the app keeps in token_info_file/refresh_token. */
    public static synchronized String signIn(String userId) {
        String refreshToken = "rt-" + UUID.randomUUID();
        refreshTokens.put(refreshToken, userId);
        return refreshToken;
    }

    /** Gives a user a token that has already expired, as an app that slept too long has. */
    public static synchronized String staleToken(String userId) {
        Token t = new Token();
        t.userId = userId;
        t.expire = System.currentTimeMillis() - 1;
        String token = "tk-" + UUID.randomUUID();
        tokens.put(token, t);
        return token;
    }

    /** The user whose valid JH-Token the request carries; null (and status 401) when there is none. */
    private static synchronized String userOf(StubServer.Req req) {
        Token t = tokens.get(header(req, "JH-Token"));
        if (t == null || t.expire < System.currentTimeMillis()) {
            req.status = 401;
            return null;
        }
        return t.userId;
    }

    private static String header(StubServer.Req req, String name) {
        for (Map.Entry<String, String> h : req.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase(name)) {
                return h.getValue();
            }
        }
        return null;
    }

    private static synchronized Object refreshToken(StubServer.Req req) {
        Map<String, Object> out = new LinkedHashMap<>();
        String userId = refreshTokens.get(req.param("RefreshToken"));
        if (userId == null || !userId.equals(req.param("UserId"))) {
            out.put("IsSuccess", false);
            out.put("Message", "RefreshToken无效");
            return out;
        }
        Token t = new Token();
        t.userId = userId;
        t.expire = System.currentTimeMillis() + TOKEN_LIFE_MS;
        String token = "tk-" + UUID.randomUUID();
        tokens.put(token, t);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.put("IsSuccess", true);
        out.put("Token", token);
        out.put("TokenExpireTime", iso.format(new Date(t.expire)));
        return out;
    }

    // ---- shop home layout

    /** A shop's layout; a new shop gets version 1 with three blocks and three menu items. */
    public static synchronized ShopLayout layout(String shopId) {
        return layouts.computeIfAbsent(shopId, id -> {
            ShopLayout l = new ShopLayout();
            l.version = 1;
            l.containers.add("轮播广告");
            l.containers.add("热销商品");
            l.containers.add("新品推荐");
            l.menu.add("首页");
            l.menu.add("分类");
            l.menu.add("购物车");
            return l;
        });
    }

    /** Publishes a new layout for a shop: the version goes up by one. */
    public static synchronized void publishLayout(String shopId, List<String> containers, List<String> menu) {
        ShopLayout l = layout(shopId);
        l.version++;
        l.containers.clear();
        l.containers.addAll(containers);
        l.menu.clear();
        l.menu.addAll(menu);
    }

    private static synchronized Object appLayout(StubServer.Req req) {
        String appId = req.param("AppId");
        Map<String, Object> out = new LinkedHashMap<>();
        if (appId == null || appId.isEmpty()) {
            return out;
        }
        out.put("AndroidMenuUrl", StubServer.BASE + "/ShopHome/Menu/" + appId + ".xml");
        out.put("LayoutUrl", StubServer.BASE + "/ShopHome/Layout/" + appId + ".xml");
        out.put("LayoutVersion", String.valueOf(layout(appId).version));
        return out;
    }

    private static synchronized String menuXml(String shopId) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<menu>\n");
        for (String name : layout(shopId).menu) {
            xml.append("  <item name=\"").append(name).append("\"/>\n");
        }
        return xml.append("</menu>\n").toString();
    }

    private static synchronized String layoutXml(String shopId) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<layout>\n");
        for (String title : layout(shopId).containers) {
            xml.append("  <container type=\"block\" title=\"").append(title).append("\"/>\n");
        }
        return xml.append("</layout>\n").toString();
    }

    // ---- plain records (GET/POST/PUT/DELETE)

    private static synchronized Object records(StubServer.Req req) {
        String userId = userOf(req);
        if (userId == null) {
            return "{}";
        }
        Map<String, String> mine = records.computeIfAbsent(userId, id -> new LinkedHashMap<>());
        String key = req.param("Key");
        Map<String, Object> out = new LinkedHashMap<>();
        switch (req.method) {
            case "POST":
                if (mine.containsKey(key)) {
                    req.status = 409;
                    out.put("Message", "exists");
                    return out;
                }
                mine.put(key, req.param("Value"));
                break;
            case "PUT":
                if (!mine.containsKey(key)) {
                    req.status = 404;
                    out.put("Message", "no such record");
                    return out;
                }
                mine.put(key, req.param("Value"));
                break;
            case "DELETE":
                if (mine.remove(key) == null) {
                    req.status = 404;
                    out.put("Message", "no such record");
                    return out;
                }
                break;
            default:
                if (key == null) {
                    out.put("Records", new LinkedHashMap<>(mine));
                    return out;
                }
                if (!mine.containsKey(key)) {
                    req.status = 404;
                    out.put("Message", "no such record");
                    return out;
                }
        }
        out.put("Key", key);
        out.put("Value", mine.get(key));
        out.put("Count", mine.size());
        return out;
    }

    // ---- order meal

    private static synchronized Object closingMode(StubServer.Req req) {
        String userId = userOf(req);
        if (userId == null) {
            return "{}";
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("closingMode", closingModes.computeIfAbsent(userId, id -> 1));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return out;
    }

    public static synchronized void setClosingMode(String userId, int mode) {
        closingModes.put(userId, mode);
    }

    /** Registers a store of a shop. */
    public static synchronized void addStore(String storeId, String shopId) {
        storeToShop.put(storeId, shopId);
    }

    private static synchronized String shopOfStore(String storeId) {
        return storeToShop.get(storeId);
    }

    public static synchronized ShopSign sign(String shopId) {
        return signs.computeIfAbsent(shopId, id -> {
            ShopSign s = new ShopSign();
            s.name = "商家" + id;
            s.address = "幸福路" + (Math.abs(id.hashCode()) % 200 + 1) + "号";
            return s;
        });
    }

    private static Map<String, Object> signJson(ShopSign s, String signShopModel) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hasSign", s.hasSign);
        out.put("name", s.name);
        out.put("icon", null);
        out.put("address", s.address);
        out.put("discountOff", s.discountOff);
        out.put("isSelfBillTitle", "自助买单".equals(signShopModel) ? "自助买单" : "到店点餐");
        out.put("isSelfBillHint", "顾客扫码后自行买单");
        out.put("isSelfBill", s.isSelfBill);
        out.put("rule", "我已阅读并同意");
        out.put("ruleTitle", "《商家签约协议》");
        out.put("ruleLink", StubServer.BASE + "/OrderMeal/Rule");
        out.put("discountOffTitle", "折扣");
        out.put("discountOffHint", "请输入1-9.9之间的折扣");
        out.put("discountOffMax", "9.9");
        out.put("discountOffMin", "1");
        return out;
    }

    private static synchronized Object signInfo(StubServer.Req req) {
        if (userOf(req) == null) {
            return "{}";
        }
        String shopId = header(req, "JH-ShopId");
        if (shopId == null || shopId.isEmpty()) {
            req.status = 400;
            return "{}";
        }
        return signJson(sign(shopId), req.param("signShopModel"));
    }

    private static synchronized Object signUp(StubServer.Req req) {
        if (userOf(req) == null) {
            return "{}";
        }
        String shopId = req.param("ShopId");
        double discount;
        try {
            discount = Double.parseDouble(req.param("DiscountOff"));
        } catch (RuntimeException e) {
            discount = -1;
        }
        if (shopId == null || shopId.isEmpty() || discount < 1 || discount > 9.9) {
            req.status = 400;
            return "{}";
        }
        ShopSign s = sign(shopId);
        s.hasSign = true;
        s.discountOff = req.param("DiscountOff");
        s.isSelfBill = "true".equals(req.param("IsSelfBill"));
        return signJson(s, req.param("SignShopModel"));
    }

    /** A user's meal orders; a new user has five, in the states the order list tabs show. */
    public static synchronized List<FoodOrder> orders(String userId) {
        return orders.computeIfAbsent(userId, id -> {
            List<FoodOrder> list = new ArrayList<>();
            int[][] states = {{0, 0}, {0, 0}, {3, 1}, {3, 1}, {5, 1}};
            for (int i = 0; i < states.length; i++) {
                FoodOrder o = new FoodOrder();
                o.orderId = "FO" + (1000 + i);
                o.shopName = "食堂" + (i + 1);
                o.price = String.format("%.2f", 12.5 + i * 6);
                o.orderType = 8;
                o.orderState = states[i][0];
                o.payState = states[i][1];
                o.time = "2026-12-0" + (i + 1) + " 12:00";
                list.add(o);
            }
            return list;
        });
    }

    private static synchronized Object foodOrders(StubServer.Req req) {
        String userId = userOf(req);
        if (userId == null) {
            return "{}";
        }
        int type = Integer.parseInt(req.param("orderType"));
        int state = Integer.parseInt(req.param("orderState"));
        int pay = Integer.parseInt(req.param("payState"));
        List<FoodOrder> data = new ArrayList<>();
        for (FoodOrder o : orders(userId)) {
            if (o.orderType == type && (state == -1 || o.orderState == state) && (pay == -1 || o.payState == pay)) {
                data.add(o);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return out;
    }

    // ---- patrol

    /** An app's stores to patrol; a new app has nine, over three areas, labels and states. */
    public static synchronized List<PatrolStore> patrolStores(String appId) {
        return patrolStores.computeIfAbsent(appId, id -> {
            List<PatrolStore> list = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                PatrolStore s = new PatrolStore();
                s.storeId = "PS" + (100 + i);
                s.storeName = LABELS[i % 3][1] + "门店" + (i + 1);
                s.areaCode = "3701" + (i / 3);
                s.businessState = i % 2 + 1;
                s.labelId = LABELS[i % 3][0];
                s.scaleLevel = i % 3 + 1;
                list.add(s);
            }
            return list;
        });
    }

    private static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement i : (JsonArray) e) {
                out.add(i.getAsInt());
            }
        }
        return out;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Whether a store passes the area, business-state and scale filters of a request. */
    private static boolean matches(PatrolStore s, String areaCode, List<Integer> states, List<Integer> scales) {
        return (areaCode == null || s.areaCode.startsWith(areaCode))
                && (states.isEmpty() || states.contains(s.businessState))
                && (scales.isEmpty() || scales.contains(s.scaleLevel));
    }

    private static Map<String, Object> patrolFail(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("IsSuccess", false);
        out.put("Message", message);
        return out;
    }

    private static synchronized Object patrolStoreList(StubServer.Req req) {
        JsonObject p = req.json().has("commonParam") && req.json().get("commonParam").isJsonObject()
                ? req.json().getAsJsonObject("commonParam") : new JsonObject();
        String appId = str(p, "AppId");
        if (appId == null) {
            return patrolFail("缺少AppId");
        }
        String keywords = str(p, "keywords");
        String labelId = str(p, "LabelId");
        List<Integer> states = new ArrayList<>();
        String status = str(p, "StoreStatus");
        if (status != null && !status.isEmpty()) {
            for (String s : status.split(",")) {
                states.add(Integer.parseInt(s));
            }
        }
        // The area is the last of the filter's locations, as the presenter sends it to the counts.
        JsonArray locations = p.has("locations") && p.get("locations").isJsonArray() ? p.getAsJsonArray("locations") : new JsonArray();
        String area = locations.isEmpty() ? null : str(locations.get(locations.size() - 1).getAsJsonObject(), "AreaCode");
        List<PatrolStore> found = new ArrayList<>();
        for (PatrolStore s : patrolStores(appId)) {
            if ((keywords == null || s.storeName.contains(keywords)) && (labelId == null || labelId.equals(s.labelId))
                    && matches(s, area, states, ints(p.get("scaleLevels")))) {
                found.add(s);
            }
        }
        int count = p.has("count") ? p.get("count").getAsInt() : 10;
        int page = p.has("pageNo") ? Math.max(1, p.get("pageNo").getAsInt()) : 1;
        List<Map<String, Object>> content = new ArrayList<>();
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("StoreId", found.get(i).storeId);
            s.put("StoreName", found.get(i).storeName);
            content.add(s);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("IsSuccess", true);
        out.put("Total", found.size());
        out.put("Content", content);
        return out;
    }

    private static synchronized Object totalTagStoreNum(StubServer.Req req) {
        JsonObject p = req.json();
        String appId = str(p, "AppId");
        if (appId == null) {
            return patrolFail("缺少AppId");
        }
        int n = 0;
        for (PatrolStore s : patrolStores(appId)) {
            if (matches(s, str(p, "AreaCode"), ints(p.get("BusinessStates")), ints(p.get("scaleLevels")))) {
                n++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("IsSuccess", true);
        out.put("Content", n);
        return out;
    }

    private static synchronized Object tagStoreNum(StubServer.Req req) {
        JsonObject p = req.json();
        String appId = str(p, "AppId");
        if (appId == null) {
            return patrolFail("缺少AppId");
        }
        String labelId = str(p, "LabelId");
        List<Map<String, Object>> content = new ArrayList<>();
        for (String[] label : LABELS) {
            if (labelId != null && !labelId.equals(label[0])) {
                continue;
            }
            int n = 0;
            for (PatrolStore s : patrolStores(appId)) {
                if (label[0].equals(s.labelId)
                        && matches(s, str(p, "AreaCode"), ints(p.get("BusinessStates")), ints(p.get("scaleLevels")))) {
                    n++;
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("LabelId", label[0]);
            c.put("LabelName", label[1]);
            c.put("StoreNum", n);
            content.add(c);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("IsSuccess", true);
        out.put("Content", content);
        return out;
    }

    private static synchronized Object enterpriseModule(StubServer.Req req) {
        String appId = req.param("AppId");
        if (appId == null || appId.isEmpty()) {
            return patrolFail("缺少AppId");
        }
        int size = Integer.parseInt(req.param("PageSize"));
        int page = Integer.parseInt(req.param("PageIndex"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(MODULES.length, page * size); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", appId + "-M" + (i + 1));
            m.put("Name", MODULES[i]);
            data.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("IsSuccess", true);
        out.put("Data", data);
        return out;
    }
}
