/*
 * The web pages the app opens in its web view (JHWebViewActivity, RedpaperActivity): each is plain
 * HTML that shows its path, its query and what the server knows of the user, so a run can see what
 * loaded. The red-packet pages carry buttons for the JS objects RedpaperActivity hangs on its web
 * view; the certification page takes the user's request (GoldLedger's certification status).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public final class WebEndpoints {
    /** GoldLedger certification status after the user sent the certification page. */
    public static final int CERTIFICATION_VERIFYING = 2;

    private WebEndpoints() {
    }

    public static void install() {
        for (String path : new String[]{"/Wallet/RemindWallet", "/Wallet/WalletList", "/Wallet/WalletDetail",
                "/Mobile/CommissionMoney", "/ShareRedEnvelope/CrowdRedEnvelopesList"}) {
            StubServer.route(path, WebEndpoints::redPaperPage);
        }
        StubServer.route("/MessageDeal/MessageView", req -> page(req, "消息", ""));
        StubServer.route("/Pay/About", req -> page(req, "金币说明", ""));
        StubServer.route("/WapPersonalCertificationNew/Wap_Start.htm", WebEndpoints::certificationPage);
        StubServer.route("/WapPersonalCertificationNew/Submit", WebEndpoints::certificationSubmit);
    }

    private static Object redPaperPage(StubServer.Req req) {
        String userId = req.query.get("userId");
        String user = userId == null || userId.isEmpty() || "null".equals(userId) ? "未登录" : "用户 " + esc(userId);
        String detail = "/Wallet/WalletDetail?userId=" + (userId == null ? "" : userId);
        return page(req, "红包", "<p>" + user + "</p>"
                + "<p>ApplicationContext: " + (req.headers.containsKey("Applicationcontext") ? "yes" : "no") + "</p>"
                + "<button onclick=\"window.redpaper.share_redpaper('红包','快来领红包',location.href)\">分享</button>"
                + "<button onclick=\"window.redpaper_gold.gotoGold()\">金币</button>"
                + "<button onclick=\"window.redpaper_login.gotoLogin()\">登录</button>"
                + "<button onclick=\"document.getElementById('uid').innerText="
                + "window.getUserIdAndSessionId.getUserIdAndSessionId()\">用户和会话</button>"
                + "<p id=\"uid\"></p><a href=\"" + esc(detail) + "\">红包明细</a>");
    }

    private static Object certificationPage(StubServer.Req req) {
        String userId = decodeUser(req.query.get("userId"));
        GoldLedger.User u = GoldLedger.user(userId);
        return page(req, "实名认证", "<p>用户 " + esc(userId) + " 认证状态 " + u.certification + "</p>"
                + "<form action=\"/WapPersonalCertificationNew/Submit\" method=\"get\">"
                + "<input type=\"hidden\" name=\"userId\" value=\"" + esc(req.query.get("userId")) + "\">"
                + "<input name=\"name\" placeholder=\"姓名\"><input name=\"idCard\" placeholder=\"身份证号\">"
                + "<button type=\"submit\">提交</button></form>");
    }

    private static Object certificationSubmit(StubServer.Req req) {
        String userId = decodeUser(req.param("userId"));
        String name = req.param("name");
        if (name == null || name.trim().isEmpty()) {
            req.status = 400;
            return page(req, "实名认证", "<p>请填写姓名</p>");
        }
        GoldLedger.User u = GoldLedger.user(userId);
        u.certification = CERTIFICATION_VERIFYING;
        return page(req, "实名认证", "<p>" + esc(name) + " 已提交，实名认证中</p>");
    }

    /** The certification page gets the user id in Base64. */
    private static String decodeUser(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64 == null ? "" : base64), StandardCharsets.UTF_8);
    }

    private static String page(StubServer.Req req, String title, String body) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : req.query.entrySet()) {
            query.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + esc(req.path) + "</p><ul>" + query + "</ul>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
