/*
 * Part of the backend stand-in (see StubServer): the games (the ways to earn gold), which of them
 * each user has played, the ad quizzes that lead to a lottery, the lotteries and their pictures.
 * A game counts as played once its page (the link GetGames gives) is opened by the user; a lottery
 * is no longer offered to a user once UpdateWinPlayerBuyed says the user bought it.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class GamesEndpoints {
    private static final String GAME_BP = "/Pelmedor.AMP.Game.BP.GameBP.svc/";
    private static final String LOTTERY_INFO_BP = "/Pelmedor.AMP.Game.BP.LotteryInfoBP.svc/";

    public static final class Game {
        public String code;
        public String name;
        public int order;
    }

    public static final class Lottery {
        public String id;
        public String name;
        /** The game whose page holds the lottery. */
        public String gameCode;
        /** When its first draw starts (ms). */
        public long start;
        public long end;
    }

    public static final class Ad {
        public String adId;
        public String catechismId;
        public String question;
        public String lotteryId;
    }

    private static final List<Game> games = new ArrayList<>();
    private static final Map<String, Lottery> lotteries = new LinkedHashMap<>();
    private static final List<Ad> ads = new ArrayList<>();
    /** userId -> codes of the games the user has opened. */
    private static final Map<String, Set<String>> played = new HashMap<>();
    /** userId -> ids of the lotteries the user has bought. */
    private static final Map<String, Set<String>> bought = new HashMap<>();

    static {
        reset();
    }

    private GamesEndpoints() {
    }

    public static void install() {
        StubServer.route(GAME_BP + "GetGames", req -> games());
        StubServer.route(GAME_BP + "GetNoPlayedGames", req -> result(0, noPlayedGames(userOf(req))));
        StubServer.route("/Pelmedor.AMP.ADM.SV.CatechismAdManagementSV.svc/GetCatechismAd", GamesEndpoints::catechismAds);
        StubServer.route(LOTTERY_INFO_BP + "GetLotteryPicAndNameByLid", req -> lotteryPicAndName(req.param("lotteryId")));
        StubServer.route("/Pelmedor.AMP.Game.BP.LotteryBP.svc/GetFirstTimeForLotteryById",
                req -> firstTimeForLottery(req.param("playerId")));
        StubServer.route(LOTTERY_INFO_BP + "UpdateWinPlayerBuyed", GamesEndpoints::winPlayerBuyed);
        StubServer.prefix("/Game/", GamesEndpoints::gamePage);
        StubServer.prefix("/LotteryInfo/", GamesEndpoints::lotteryPage);
        StubServer.route("/catechism/index", GamesEndpoints::catechismPage);
        StubServer.prefix("/GamePic/", req -> picture(req.path.substring("/GamePic/".length())));
    }

    /** Back to the games, lotteries and ads a new server holds; nobody has played or bought. */
    public static synchronized void reset() {
        games.clear();
        lotteries.clear();
        ads.clear();
        played.clear();
        bought.clear();
        addGame("DailySign", "每日签到", 1);
        addGame("GuessPicture", "看图猜词", 2);
        addGame("LotteryInfo", "抽奖中心", 3);
        addGame("AdRedPaper", "广告红包", 4);
        long now = System.currentTimeMillis();
        addLottery("lottery-1", "幸运大转盘", "LotteryInfo", now + 3_600_000L, now + 7 * 86_400_000L);
        addLottery("lottery-2", "金币翻翻乐", "LotteryInfo", now + 7_200_000L, now + 7 * 86_400_000L);
        addAd("ad-1", "catechism-1", "金币可以做什么？", "lottery-1");
        addAd("ad-2", "catechism-2", "每天最多能签到几次？", "lottery-2");
    }

    private static void addGame(String code, String name, int order) {
        Game g = new Game();
        g.code = code;
        g.name = name;
        g.order = order;
        games.add(g);
    }

    private static void addLottery(String id, String name, String gameCode, long start, long end) {
        Lottery l = new Lottery();
        l.id = id;
        l.name = name;
        l.gameCode = gameCode;
        l.start = start;
        l.end = end;
        lotteries.put(id, l);
    }

    private static void addAd(String adId, String catechismId, String question, String lotteryId) {
        Ad a = new Ad();
        a.adId = adId;
        a.catechismId = catechismId;
        a.question = question;
        a.lotteryId = lotteryId;
        ads.add(a);
    }

    /**
     * The user of a request: the ApplicationContext header (Base64 JSON) the app's requests carry,
     * else the userId parameter the web view adds to the pages it opens; null for a guest.
     */
    static String userOf(StubServer.Req req) {
        String header = null;
        for (Map.Entry<String, String> e : req.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase("ApplicationContext")) {
                header = e.getValue();
            }
        }
        if (header != null && !header.isEmpty()) {
            JsonObject context = JsonParser.parseString(new String(Base64.getDecoder().decode(header),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (context.has("userId") && !context.get("userId").isJsonNull()) {
                return context.get("userId").getAsString();
            }
        }
        String userId = req.query.get("userId");
        return userId == null || userId.isEmpty() || "null".equals(userId) ? null : userId;
    }

    private static Map<String, Object> result(Object code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", code);
        m.put("ExtBag", null);
        m.put("Message", "");
        m.put("Data", data);
        return m;
    }

    private static synchronized Object games() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Game g : games) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("m_Item1", g.code);
            m.put("m_Item2", g.name);
            m.put("m_Item3", StubServer.BASE + "/GamePic/" + g.code + ".png");
            m.put("m_Item4", StubServer.BASE + "/Game/" + g.code);
            m.put("m_Item5", g.order);
            list.add(m);
        }
        return result("0", list);
    }

    /** The codes of the games the user has not opened yet. */
    public static synchronized List<String> noPlayedGames(String userId) {
        Set<String> done = played.getOrDefault(userId, new HashSet<>());
        List<String> codes = new ArrayList<>();
        for (Game g : games) {
            if (!done.contains(g.code)) {
                codes.add(g.code);
            }
        }
        return codes;
    }

    private static synchronized Object gamePage(StubServer.Req req) {
        String code = req.path.substring("/Game/".length());
        for (Game g : games) {
            if (g.code.equals(code)) {
                markPlayed(req, code);
                return "<html><body><h1>" + g.name + "</h1></body></html>";
            }
        }
        req.status = 404;
        return "<html><body>no game " + code + "</body></html>";
    }

    /** A game counts as played by the request's user once its page is opened. */
    private static void markPlayed(StubServer.Req req, String code) {
        String userId = userOf(req);
        if (userId != null) {
            played.computeIfAbsent(userId, k -> new HashSet<>()).add(code);
        }
    }

    private static String endText(Lottery l) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(l.end));
    }

    /**
     * The countdown lottery's page, GameAddress + game code + "/" + its end time (or its id), which
     * LotteryDialog opens; opening it counts as playing that game, as /Game/ does.
     */
    private static synchronized Object lotteryPage(StubServer.Req req) {
        String[] parts = req.path.substring(1).split("/", 2);
        for (Lottery l : lotteries.values()) {
            if (l.gameCode.equals(parts[0]) && (l.id.equals(parts[1]) || endText(l).equals(parts[1]))) {
                markPlayed(req, l.gameCode);
                return "<html><body><h1>" + l.name + "</h1></body></html>";
            }
        }
        req.status = 404;
        return "<html><body>no lottery " + parts[1] + "</body></html>";
    }

    private static synchronized Object catechismAds(StubServer.Req req) {
        JsonObject dto = req.json().has("dto") ? req.json().getAsJsonObject("dto") : new JsonObject();
        String userId = dto.has("UserId") && !dto.get("UserId").isJsonNull() ? dto.get("UserId").getAsString() : null;
        Set<String> mine = bought.getOrDefault(userId, new HashSet<>());
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ad a : ads) {
            Lottery l = lotteries.get(a.lotteryId);
            if (l != null && l.end > now && !mine.contains(l.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("AnswerUrl", null);
                m.put("ADId", a.adId);
                m.put("BizId", a.lotteryId);
                m.put("CatechismId", a.catechismId);
                list.add(m);
            }
        }
        return list;
    }

    private static synchronized Object lotteryPicAndName(String lotteryId) {
        Lottery l = lotteryId == null ? null : lotteries.get(lotteryId);
        if (l == null) {
            return result(1, null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("m_Item1", l.id);
        m.put("m_Item2", l.name);
        m.put("m_Item3", StubServer.BASE + "/GamePic/" + l.id + ".png");
        m.put("m_Item4", l.gameCode);
        return result(0, m);
    }

    /** "1" with the first lottery the player has not bought, its countdown in seconds; else "0". */
    private static synchronized Object firstTimeForLottery(String playerId) {
        Set<String> mine = bought.getOrDefault(playerId, new HashSet<>());
        long now = System.currentTimeMillis();
        for (Lottery l : lotteries.values()) {
            if (l.end > now && !mine.contains(l.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("m_Item1", l.id);
                m.put("m_Item2", "/Date(" + l.start + ")/");
                m.put("m_Item3", StubServer.BASE + "/GamePic/" + l.id + ".png");
                m.put("m_Item4", endText(l));
                m.put("m_Item5", (int) Math.max(0, (l.start - now) / 1000));
                m.put("m_Item6", l.gameCode);
                m.put("m_Item7", StubServer.BASE + "/Game/" + l.gameCode);
                return result("1", m);
            }
        }
        Map<String, Object> r = result("0", null);
        r.put("ExtBag", "{\"ErrorCode\":\"1\",\"ErrorMessage\":\"没有可参加的抽奖\"}");
        return r;
    }

    private static synchronized Object winPlayerBuyed(StubServer.Req req) {
        String lotteryId = req.param("lotteryId");
        String userId = req.param("userId");
        if (lotteryId == null || userId == null || !lotteries.containsKey(lotteryId)) {
            return result(1, false);
        }
        bought.computeIfAbsent(userId, k -> new HashSet<>()).add(lotteryId);
        return result(0, true);
    }

    private static synchronized Object catechismPage(StubServer.Req req) {
        String adId = req.query.get("ADId");
        for (Ad a : ads) {
            if (a.adId.equals(adId)) {
                return "<html><body><h1>" + a.question + "</h1><p>" + lotteries.get(a.lotteryId).name
                        + "</p></body></html>";
            }
        }
        req.status = 404;
        return "<html><body>no quiz " + adId + "</body></html>";
    }

    /** A small PNG in a colour of its own for each name. */
    public static byte[] picture(String name) throws java.io.IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
