/*
 * Part of the backend stand-in (see StubServer): the recommend services. It holds a goods
 * catalogue per app (made on first use) and answers from it: the promo app id of an app
 * (ZPH GetPromoAppId), the promo app's side-slip goods list (LBP GetSideslipList) and the search
 * server's item recommendations, paged as asked (GET / on the ItemRecAddress host).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class RecommendEndpoints {
    /** How many goods a new app's catalogue holds. */
    public static final int CATALOGUE_SIZE = 45;
    private static final String[] KINDS = {"保温杯", "帆布包", "蓝牙耳机", "台灯", "笔记本", "茶叶礼盒", "运动水壶", "雨伞", "毛巾套装"};

    public static final class Goods {
        public String id;
        public String appId;
        public String name;
        public String pic;
        public double price;
        public double marketPrice;
    }

    private static final Map<String, List<Goods>> catalogues = new HashMap<>();

    private RecommendEndpoints() {
    }

    public static void install() {
        StubServer.route("/Pelmedor.AMP.ZPH.SV.PromoBusinessSV.svc/GetPromoAppId", RecommendEndpoints::promoAppId);
        StubServer.route("/Pelmedor.AMP.LBP.SV.QuerySV.svc/GetSideslipList", RecommendEndpoints::sideslipList);
        StubServer.route("/", RecommendEndpoints::itemRecommendations);
        StubServer.prefix("/rec/img/", req -> picture(req.path.substring("/rec/img/".length())));
    }

    /** The promo app an app's recommended goods come from. */
    public static String promoAppIdOf(String appId) {
        return UUID.nameUUIDFromBytes(("promo:" + appId).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }

    /** The goods an app sells, in catalogue order; tests may change the list. */
    public static synchronized List<Goods> goods(String appId) {
        List<Goods> list = catalogues.get(appId);
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < CATALOGUE_SIZE; i++) {
                Goods g = new Goods();
                g.id = UUID.nameUUIDFromBytes((appId + "/" + i).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
                g.appId = appId;
                g.name = KINDS[i % KINDS.length] + " " + (i + 1) + "号";
                g.pic = StubServer.BASE + "/rec/img/" + g.id + ".png";
                g.price = Math.round((9.9 + i * 3.5) * 100) / 100.0;
                g.marketPrice = i % 3 == 0 ? 0 : Math.round(g.price * 130) / 100.0;
                list.add(g);
            }
            catalogues.put(appId, list);
        }
        return list;
    }

    public static synchronized void reset() {
        catalogues.clear();
    }

    /** A signed-in user gets the catalogue in an order of their own; a guest gets it as it is. */
    public static synchronized List<Goods> forUser(String appId, String userId) {
        List<Goods> all = goods(appId);
        List<Goods> out = new ArrayList<>(all);
        if (userId != null && !userId.isEmpty() && !all.isEmpty()) {
            int start = Math.floorMod(userId.hashCode(), all.size());
            out = new ArrayList<>(all.subList(start, all.size()));
            out.addAll(all.subList(0, start));
        }
        return out;
    }

    private static Object promoAppId(StubServer.Req req) {
        JsonObject dto = req.json().has("dto") ? req.json().getAsJsonObject("dto") : new JsonObject();
        Map<String, Object> out = new LinkedHashMap<>();
        String appId = str(dto, "AppId");
        if (str(dto, "UserId") == null) {
            req.status = 400;
            out.put("Message", "UserId is required");
            return out;
        }
        // No app, no promo app: the answer then holds no promoAppId.
        if (appId != null && !appId.isEmpty()) {
            out.put("promoAppId", promoAppIdOf(appId));
        }
        return out;
    }

    private static Object sideslipList(StubServer.Req req) {
        JsonObject arg = req.json().has("arg") ? req.json().getAsJsonObject("arg") : new JsonObject();
        String appId = str(arg, "AppId");
        Map<String, Object> out = new LinkedHashMap<>();
        if (appId == null || appId.isEmpty()) {
            out.put("Code", "1");
            out.put("IsSuccess", false);
            out.put("Message", "AppId is required");
            return out;
        }
        boolean anonymous = arg.has("IsAnonymousUser") && arg.get("IsAnonymousUser").getAsBoolean();
        int count = arg.has("Count") ? arg.get("Count").getAsInt() : 20;
        List<Goods> goods = forUser(appId, anonymous ? null : str(arg, "UserId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : goods.subList(0, Math.min(count, goods.size()))) {
            Map<String, Object> commodity = new LinkedHashMap<>();
            commodity.put("ComdtyId", g.id);
            commodity.put("ComdtyName", g.name);
            commodity.put("ComdtyPic", g.pic);
            commodity.put("AppId", g.appId);
            commodity.put("Price", String.valueOf(g.price));
            commodity.put("MarketPrice", String.valueOf(g.marketPrice));
            commodity.put("DiscountPrice", -1);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("BizType", 1);
            item.put("BizJsonStr", StubServer.GSON.toJson(commodity));
            item.put("ImageUrl", g.pic);
            item.put("Title", g.name);
            item.put("TurnViewType", 1);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("List", list);
        out.put("Code", "0");
        out.put("Data", data);
        out.put("IsSuccess", true);
        out.put("Message", "");
        return out;
    }

    /** rectype 3 is a known user (personal order), 1 a visitor with a one-off id. Texts are GBK URL-encoded. */
    private static Object itemRecommendations(StubServer.Req req) throws Exception {
        String appId = req.param("appid");
        int pageIndex = Integer.parseInt(req.query.getOrDefault("pageindex", "1"));
        int pageCount = Integer.parseInt(req.query.getOrDefault("pagecount", "20"));
        List<Goods> goods = forUser(appId, "3".equals(req.param("rectype")) ? req.param("userid") : null);
        int from = Math.max(0, (pageIndex - 1) * pageCount);
        List<Map<String, Object>> content = new ArrayList<>();
        for (Goods g : goods.subList(Math.min(from, goods.size()), Math.min(from + pageCount, goods.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("icon", URLEncoder.encode(g.pic, "GBK"));
            item.put("itemid", g.id);
            item.put("name", URLEncoder.encode(g.name, "GBK"));
            item.put("price", String.valueOf(g.price));
            content.add(item);
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("Count", goods.size());
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("Stats", stats);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Header", header);
        out.put("Jcontent", content);
        return out;
    }

    /** A goods picture: a square in a colour of its own. */
    private static byte[] picture(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.45f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
