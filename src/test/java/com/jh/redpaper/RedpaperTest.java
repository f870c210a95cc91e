/*
 * Drives RedpaperActivity through the intents that the registry's IStartRedPaperHtml builds, with
 * a WebTestSupport sign-in before each test. Robolectric creates and resumes each activity. The
 * ShadowWebView of the JHWebView in the webviewzone container records the loaded URL, the extra
 * headers and the JavaScript interfaces, which the helpers read back. Page loads and web-view
 * callbacks are driven by hand: the successful-load callbacks, onReceivedError with a made-up
 * main-frame request, and idling the main looper so posted work runs. StandIn.ASKED, nextStarted
 * and ShadowToast show what the pages asked of other components.
 */
package com.jh.redpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.WebTestSupport;
import com.jh.jhwebview.view.JHWebView;
import com.jh.redpaper.activity.RedpaperActivity;
import com.jh.redpaper.jsinterface.GotoLocalGoldMain;
import com.jh.redpaper.jsinterface.GotoLocalLoginPage;
import com.jh.redpaper.jsinterface.ShowRedpaper2Share;
import com.jh.redpaperinterface.interfaces.IStartRedPaperHtml;
import com.pelmedor.commonlib.redpapercomponet.R;
import com.pelmedor.gold.GoldMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Map;

import standin.StandIn;
import stubserver.StubServer;

import static com.jh.jhwebview.WebTestSupport.get;
import static com.jh.jhwebview.WebTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The red-packet pages that the registry's IStartRedPaperHtml opens in RedpaperActivity. */
@RunWith(RobolectricTestRunner.class)
public class RedpaperTest {
    /**
     * The value the org query parameters must carry for the signed-in user.
     */
    private static final String ORG_ID = "00000000-0000-0000-0000-00000000b001";
    private String userId;
    private Context app;

    @Before
    public void setUp() {
        // The returned user id is what the page URLs must carry; app is the context the intents
        // are built with.
        userId = WebTestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
    }

    private static IStartRedPaperHtml pages() {
        return (IStartRedPaperHtml) ImplerControl.getInstance().getImpl("RedPaper", "IStartRedPaperHtml", null);
    }

    /**
     * setup() creates, starts and resumes the activity, so its first URL has been loaded when this
     * returns.
     */
    private static RedpaperActivity open(Intent intent) {
        return Robolectric.buildActivity(RedpaperActivity.class, intent).setup().get();
    }

    private static JHWebView webView(RedpaperActivity a) {
        // The JHWebView is the first child of webviewzone; when the web view component is missing
        // there is no child and this returns null.
        return (JHWebView) ((ViewGroup) a.findViewById(R.id.webviewzone)).getChildAt(0);
    }

    private static ShadowWebView web(RedpaperActivity a) {
        return shadowOf(webView(a));
    }

    /**
     * Joins the visible children's texts, each after a '|', so the expected strings also fix how
     * many texts show. Hidden children are skipped, and a visible child that is not a TextView
     * throws.
     */
    private static String title(RedpaperActivity a) {
        ViewGroup bar = a.findViewById(R.id.baseweb_title);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.append('|').append(((TextView) bar.getChildAt(i)).getText());
            }
        }
        return texts.toString();
    }

    /** The page's main-frame request for url, as the web view hands it to onReceivedError. */
    private static WebResourceRequest mainFrame(String url) {
        // isForMainFrame returns true, matching a failure of the page itself rather than one of
        // its resources; there are no request headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    private static void back(RedpaperActivity a) {
        // Calls onKeyDown directly, so only the activity's own back handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Checks the page RedpaperActivity loads: its path, params and header, served by the server. */
    private Uri loaded(RedpaperActivity a, String path) throws Exception {
        // Checks the path, that jhParams is absent and that the ApplicationContext header was
        // sent. It also checks that the stub server's reply to the same URL contains the path and
        // that all four JavaScript objects are registered, then returns the Uri for query checks.
        String url = web(a).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        assertEquals(url, path, uri.getPath());
        assertNull(url, uri.getQueryParameter("jhParams"));
        assertTrue(web(a).getLastAdditionalHttpHeaders().containsKey("ApplicationContext"));
        assertTrue(get(url).contains(path));
        for (String name : new String[]{"redpaper", "redpaper_gold", "redpaper_login", "getUserIdAndSessionId"}) {
            assertTrue(name, web(a).getJavascriptInterface(name) != null);
        }
        return uri;
    }

    @Test
    public void eachPageKindOpensItsPageForTheUser() throws Exception {
        // The notice kind passes the user id, the message id and isAnnon=false for a signed-in
        // user.
        RedpaperActivity notice = open(pages().getStartRedPaperHtmlInstent(app, "m1", "notice"));
        assertEquals("|返回|红包", title(notice));
        Uri uri = loaded(notice, "/Wallet/RemindWallet");
        assertEquals(userId, uri.getQueryParameter("userId"));
        assertEquals("m1", uri.getQueryParameter("msgId"));
        assertEquals("false", uri.getQueryParameter("isAnnon"));

        // The four-argument form's last argument becomes the title.
        RedpaperActivity list = open(pages().getStartRedPaperHtmlInstent(app, "m2", "web", "我的红包"));
        assertEquals("|返回|我的红包", title(list));
        uri = loaded(list, "/Wallet/WalletList");
        assertEquals(userId, uri.getQueryParameter("userId"));
        assertEquals("m2", uri.getQueryParameter("msgId"));
        assertEquals("session-" + userId, uri.getQueryParameter("sessionId"));
        assertEquals(ORG_ID, uri.getQueryParameter("curChangeOrg"));
        // account must match the signed-in account, and appId the running app's.
        assertEquals("13800000000", uri.getQueryParameter("account"));
        assertEquals(AppSystem.getInstance().getAppId(), uri.getQueryParameter("appId"));

        // The group-sale page asks for login with needLogin=1 and passes the org id as orgId.
        RedpaperActivity sale = open(pages().getStartGroupSaleRedPaperInstent(app, "web"));
        assertEquals("|返回|众销收入", title(sale));
        uri = loaded(sale, "/Mobile/CommissionMoney");
        assertEquals("1", uri.getQueryParameter("needLogin"));
        assertEquals(userId, uri.getQueryParameter("userId"));
        assertEquals(ORG_ID, uri.getQueryParameter("orgId"));

        RedpaperActivity crowd = open(pages().getStartRedCrowdfundingInstent(app, "web"));
        assertEquals("|返回|众筹红包", title(crowd));
        uri = loaded(crowd, "/ShareRedEnvelope/CrowdRedEnvelopesList");
        assertEquals("session-" + userId, uri.getQueryParameter("sessionId"));
    }

    @Test
    public void theBackKeyRules() {
        RedpaperActivity notice = open(pages().getStartRedPaperHtmlInstent(app, "m1", "notice"));
        // Back on a notice page finishes the activity, and the first recorded request is for the
        // contacts component's ad list.
        back(notice);
        assertTrue(notice.isFinishing());
        assertEquals("contacts: red-packet ad list", StandIn.ASKED.get(0));

        RedpaperActivity list = open(pages().getStartRedPaperHtmlInstent(app, "m2", "web"));
        String listUrl = web(list).getLastLoadedUrl();
        // Once the list page has finished loading, a second wallet page loads. Back then finishes
        // this activity and starts a new one with the original list URL and the same from value.
        web(list).performSuccessfulPageLoadClientCallbacks();
        webView(list).loadUrl(StubServer.BASE + "/Wallet/WalletDetail?userId=" + userId);
        shadowOf(Looper.getMainLooper()).idle();
        back(list);
        assertTrue(list.isFinishing());
        Intent again = nextStarted(RedpaperActivity.class);
        assertEquals(listUrl, again.getStringExtra("url"));
        assertEquals("web", again.getStringExtra("from"));

        RedpaperActivity sale = open(pages().getStartGroupSaleRedPaperInstent(app, "web"));
        // While the web view has history, back goes back in it once and keeps the activity. With
        // no history, the title bar's first child finishes it.
        web(sale).setCanGoBack(true);
        back(sale);
        assertEquals(1, web(sale).getGoBackInvocations());
        assertFalse(sale.isFinishing());
        web(sale).setCanGoBack(false);
        ViewGroup bar = sale.findViewById(R.id.baseweb_title);
        bar.getChildAt(0).performClick();
        assertTrue(sale.isFinishing());
    }

    @Test
    public void backWhileTheNextPageLoadsGoesBackInTheWebView() {
        RedpaperActivity notice = open(pages().getStartRedPaperHtmlInstent(app, "m1", "notice"));
        // The first page has finished loading. The second is still loading when back comes, which
        // must go back in the web view, finish nothing and ask no other component.
        web(notice).performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idle();
        // the user opens another page of the wallet and goes back before it has finished loading
        webView(notice).loadUrl(StubServer.BASE + "/Wallet/WalletList?userId=" + userId);
        web(notice).setCanGoBack(true);
        back(notice);
        assertEquals(1, web(notice).getGoBackInvocations());
        assertFalse(notice.isFinishing());
        assertTrue(StandIn.ASKED.isEmpty());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheUserAndSession() {
        RedpaperActivity a = open(pages().getStartRedPaperHtmlInstent(app, "m2", "web"));
        web(a).performSuccessfulPageLoadClientCallbacks();
        // One JS object is fetched and queried after each navigation, so its answer follows
        // whichever page is loaded.
        RedpaperActivity.GetUserIdAndSessionId ids =
                (RedpaperActivity.GetUserIdAndSessionId) web(a).getJavascriptInterface("getUserIdAndSessionId");
        webView(a).loadUrl(StubServer.BASE + "/Wallet/WalletDetail?userId=" + userId);
        shadowOf(Looper.getMainLooper()).idle();
        // For a page of the app's own server, the answer is the user id and the session id joined
        // by a comma.
        assertEquals(userId + ",session-" + userId, ids.getUserIdAndSessionId());

        // a page of another site, reached by a link, gets neither, nor does its reload after a failure
        String other = "https://www.example.com/news/1.html";
        webView(a).loadUrl(other);
        shadowOf(Looper.getMainLooper()).idle();
        // For another site's page it answers an empty string.
        assertEquals("", ids.getUserIdAndSessionId());
        // After the outside page fails, the retry panel reloads that page, still without the
        // ApplicationContext header.
        web(a).getWebViewClient().onReceivedError(webView(a), mainFrame(other), null);
        a.findViewById(R.id.redpaper_content_loading_faild).performClick();
        assertEquals(other, web(a).getLastLoadedUrl());
        assertFalse(web(a).getLastAdditionalHttpHeaders().containsKey("ApplicationContext"));
    }

    @Test
    public void withoutTheWebViewComponentThePageOpensAndCloses() throws Exception {
        // Reflects on ImplerControl's private table of registered implementations. getImpl is
        // called first so that the table is filled before an entry is taken out.
        Field tableField = ImplerControl.class.getDeclaredField("table");
        tableField.setAccessible(true);
        ImplerControl.getInstance().getImpl("RedPaper", "IStartRedPaperHtml", null);
        @SuppressWarnings("unchecked")
        Map<String, String> table = (Map<String, String>) tableField.get(ImplerControl.getInstance());
        // Without the JHWebView entry, the activity must still show its title, leave webviewzone
        // empty and close on back. The entry is put back in finally so later tests see the full
        // registry.
        String webView = table.remove("JHWebView/IGetJHWebView");
        try {
            RedpaperActivity a = open(pages().getStartRedPaperHtmlInstent(app, "m1", "web"));
            assertEquals("|返回|红包", title(a));
            assertEquals(0, ((ViewGroup) a.findViewById(R.id.webviewzone)).getChildCount());
            back(a);
            assertTrue(a.isFinishing());
        } finally {
            table.put("JHWebView/IGetJHWebView", webView);
        }
    }

    @Test
    public void aFailedLoadShowsTheRetryPanel() {
        RedpaperActivity a = open(pages().getStartGroupSaleRedPaperInstent(app, "web"));
        String url = web(a).getLastLoadedUrl();
        // A main-frame error shows the retry panel and hides both the web view and the loading
        // indicator.
        web(a).getWebViewClient().onReceivedError(webView(a), mainFrame(url), null);
        View fail = a.findViewById(R.id.redpaper_content_loading_faild);
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertEquals(View.GONE, webView(a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.redpaper_content_loading).getVisibility());

        // Completing a load of about:blank moves the web view to another URL, so the retry's
        // reload of the failed page shows up as the last loaded URL, again with the header.
        webView(a).loadUrl("about:blank");
        web(a).performSuccessfulPageLoadClientCallbacks();
        fail.performClick();
        assertEquals(url, web(a).getLastLoadedUrl());
        assertTrue(web(a).getLastAdditionalHttpHeaders().containsKey("ApplicationContext"));
        assertEquals(View.GONE, fail.getVisibility());
        assertEquals(View.VISIBLE, webView(a).getVisibility());
        // The loading indicator shows after the retry and hides only once the looper runs the
        // page's callbacks.
        assertEquals(View.VISIBLE, a.findViewById(R.id.redpaper_content_loading).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.redpaper_content_loading).getVisibility());
    }

    @Test
    public void thePagesJsObjects() {
        RedpaperActivity a = open(pages().getStartRedPaperHtmlInstent(app, "m1", "web"));
        // Panel that the redpaper JS object fills with a share view.
        LinearLayout panel = a.findViewById(R.id.redpaper_content_share_ll_addview);
        ((ShowRedpaper2Share) web(a).getJavascriptInterface("redpaper")).share_redpaper("抢红包", "快来领", StubServer.BASE + "/r/1");
        // share_redpaper posts its UI work, so the looper is idled before the panel is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup shareView = (ViewGroup) panel.getChildAt(0);
        ((Button) shareView.getChildAt(0)).performClick();
        // With no share app installed, the toast appears, yet the share request is still recorded
        // with the title and content, and its texts carry the content followed by the link.
        assertTrue(ShadowToast.showedToast("您手机上没有安装支持分享的软件"));
        String shared = StandIn.ASKED.get(0);
        assertTrue(shared, shared.startsWith("share: title=抢红包 content=快来领 texts="));
        assertTrue(shared, shared.contains("2000= #金币#快来领" + StubServer.BASE + "/r/1"));
        // Back first closes an open share panel instead of finishing the activity.
        back(a);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(a.isFinishing());

        // An instance built by hand with false as its second argument toasts that no share
        // component is integrated.
        new ShowRedpaper2Share(new View(a), false, webView(a), a, panel).share_redpaper("抢红包", "快来领", "u");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未集成分享组件", ShadowToast.getTextOfLatestToast());

        ((GotoLocalGoldMain) web(a).getJavascriptInterface("redpaper_gold")).gotoGold();
        // redpaper_gold starts GoldMainActivity, and redpaper_login starts LoginActivity.
        nextStarted(GoldMainActivity.class);
        ((GotoLocalLoginPage) web(a).getJavascriptInterface("redpaper_login")).gotoLogin();
        nextStarted(LoginActivity.class);

        RedpaperActivity.GetUserIdAndSessionId ids =
                (RedpaperActivity.GetUserIdAndSessionId) web(a).getJavascriptInterface("getUserIdAndSessionId");
        assertEquals(userId + ",session-" + userId, ids.getUserIdAndSessionId());
        // Clearing the jh_login preferences signs the user out. The JS object then answers an
        // empty string and starts the login screen.
        app.getSharedPreferences("jh_login", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("", ids.getUserIdAndSessionId());
        nextStarted(LoginActivity.class);
    }
}
