/*
 * Drives the web-view component only through JHWebReflection, the way other components reach it.
 * The tests cover URL building with or without the user's parameters, the intent, view and
 * fragment factories, JavaScript-interface registration, refresh and title-bar controls aimed at
 * the open page, back handling, page business calls dispatched to handlers, and the hidden
 * transparent screen that finishes on its own. Each test signs in a fresh user in setUp, opens a
 * screen by following the intent the app started, and inspects the embedded web view through its
 * shadow.
 */
package com.jh.jhwebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.activity.JHWebViewTransparentActivity;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.view.JHWebView;
import com.jh.redpaper.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IJHWebViewInterface;
import com.pelmedor.commonlib.normalwebcomponent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import standin.StandIn;
import stubserver.StubServer;

import static com.jh.jhwebview.WebTestSupport.get;
import static com.jh.jhwebview.WebTestSupport.nextStarted;
import static com.jh.jhwebview.WebTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web-view component as the app reaches it: through the registry (JHWebReflection). */
@RunWith(RobolectricTestRunner.class)
public class JHWebViewComponentTest {
    /**
     * Set in setUp for each test and used to build the expected URLs.
     */
    private String userId;

    /**
     * An empty operation class. Registering it must expose it to pages under its simple name.
     */
    public static class PageOperations implements IJHWebViewInterface {
    }

    @Before
    public void setUp() {
        userId = signIn();
    }

    /**
     * The registry starts the screen through the application. nextStarted picks up that intent,
     * and the activity is then built with it.
     */
    private static JHWebViewActivity open(JHWebViewData data) {
        JHWebReflection.startJHWebview(RuntimeEnvironment.getApplication(), data);
        return Robolectric.buildActivity(JHWebViewActivity.class, nextStarted(JHWebViewActivity.class)).setup().get();
    }

    private static ShadowWebView web(Activity a) {
        // The web view is the first child of the jhwebview_zone container.
        return WebTestSupport.web(a.findViewById(R.id.jhwebview_zone));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheTitleAndLoadsThePageWithTheUsersParams() throws Exception {
        JHWebViewActivity a = open(new JHWebViewData(StubServer.BASE + "/MessageDeal/MessageView?userId=" + userId, "消息"));
        assertEquals("消息", text(a, R.id.jhwebview_title_text));
        String url = web(a).getLastLoadedUrl();
        // The URL already has "?", so the user's params are appended with "&". For user u the load
        // becomes ...MessageView?userId=u&sessionId=session-u&appId=<app id>.
        assertEquals(StubServer.BASE + "/MessageDeal/MessageView?userId=" + userId + "&sessionId=session-" + userId
                + "&appId=" + AppSystem.getInstance().getAppId(), url);
        assertTrue(get(url).contains("/MessageDeal/MessageView"));

        JHWebViewData push = new JHWebViewData();
        push.setUrl(StubServer.BASE + "/Pay/About");
        // With setNonAppendJhParams(true) the URL is loaded exactly as given.
        push.setNonAppendJhParams(true);
        assertEquals(StubServer.BASE + "/Pay/About", web(open(push)).getLastLoadedUrl());
    }

    @Test
    public void theOtherRegistryEntriesActOnTheComponent() {
        JHWebViewData data = new JHWebViewData(StubServer.BASE + "/Pay/About", "说明");
        Intent intent = JHWebReflection.getJHWebViewActIntent(RuntimeEnvironment.getApplication(), data);
        assertEquals(JHWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(JHWebViewActivity.class.getName(), JHWebReflection.getJHWebActName());
        assertTrue(JHWebReflection.getJHWebView(RuntimeEnvironment.getApplication()) instanceof JHWebView);
        Fragment fragment = JHWebReflection.getJHWebviewFragment(data);
        assertTrue(fragment instanceof JHWebViewFragment);

        // The class must be registered before the activity is built, since the interface is
        // checked on the web view created at setup.
        JHWebReflection.registerOperationClass(PageOperations.class);
        JHWebViewActivity a = Robolectric.buildActivity(JHWebViewActivity.class, intent).setup().get();
        assertTrue(web(a).getJavascriptInterface("PageOperations") instanceof PageOperations);
        JHWebReflection.unregisterOperationClass(PageOperations.class);
        // A web view got from the registry after unregistering carries no PageOperations
        // interface.
        assertNull(shadowOf((JHWebView) JHWebReflection.getJHWebView(a)).getJavascriptInterface("PageOperations"));

        // These static calls act on the open activity's web view.
        JHWebReflection.reFresh(StubServer.BASE + "/Wallet/WalletList");
        assertEquals(StubServer.BASE + "/Wallet/WalletList", web(a).getLastLoadedUrl());
        JHWebReflection.reFresh();
        // reFresh() with no argument reloads instead of loading a URL, so the reload count becomes
        // 1.
        assertEquals(1, web(a).getReloadInvocations());
        JHWebReflection.reFreshHomePage();
        // The home page is the original data URL, loaded again with the user's params appended,
        // hence the "?" after About.
        assertTrue(web(a).getLastLoadedUrl().startsWith(StubServer.BASE + "/Pay/About?"));

        // Each setter targets one title-bar view. setAllTitleVisibility then hides the whole bar.
        JHWebReflection.setLeftCloseBtVisibility(View.VISIBLE);
        JHWebReflection.setRightCloseVisibility(View.VISIBLE);
        JHWebReflection.setRetunBtVisibility(View.GONE);
        JHWebReflection.setTitleVisibility(View.INVISIBLE);
        JHWebReflection.setRightViewVisibility(View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.jhwebview_left_close).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.jhwebview_right_close).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.jhwebview_return).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.jhwebview_title_text).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.jhwebview_right_view).getVisibility());
        JHWebReflection.setAllTitleVisibility(View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.jhwebview_title).getVisibility());

        a.findViewById(R.id.jhwebview_right_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backGoesBackInThePageFirstThenCloses() {
        JHWebViewActivity a = open(new JHWebViewData(StubServer.BASE + "/Pay/About", "说明"));
        // The back key calls goBack while the page can go back, and the screen stays open. Once it
        // cannot, the return button finishes the screen.
        web(a).setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        web(a).setCanGoBack(false);
        a.findViewById(R.id.jhwebview_return).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPagesBusinessCallReachesItsHandler() {
        JHWebViewActivity a = open(new JHWebViewData(StubServer.BASE + "/Pay/About", "说明"));
        // The page's bridge object is registered under the name "jhwebview".
        JHWebView.BusinessInterface page = (JHWebView.BusinessInterface) web(a).getJavascriptInterface("jhwebview");

        // StandIn.ASKED was cleared at signIn, so entry 0 is this call's record.
        page.businessDeal("openECommerceHomePage", "{}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("e-commerce: home", StandIn.ASKED.get(0));

        // An unknown business keyword shows the "not supported" toast.
        page.businessDeal("openSomethingElse", "{}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不支持此功能", ShadowToast.getTextOfLatestToast());

        // The location answer is stored in shared preferences and closes the screen.
        page.businessDeal("webLocationCallback", "116.40,39.90", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("116.40,39.90", SharedPreferencesUtil.getInstance().getSharedData("location"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theTransparentPageRunsHiddenForTwoSeconds() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JHWebViewData data = new JHWebViewData(StubServer.BASE + "/Pay/About", null);
        // Started for a result with request code 7, so the intent is read from the caller's
        // started-for-result queue.
        JHWebViewTransparentActivity.startActivity(caller, data, 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityController<JHWebViewTransparentActivity> c = Robolectric.buildActivity(JHWebViewTransparentActivity.class, intent).setup();
        JHWebViewTransparentActivity a = c.get();
        assertTrue(web(a).getLastLoadedUrl().startsWith(StubServer.BASE + "/Pay/About?"));
        View root = a.findViewById(R.id.jhwebviewactivityroot);
        // Converts 10 dp to pixels with rounding: density 1.0 gives 10, and density 1.5 gives
        // (int)(15 + 0.5) = 15.
        int tenDp = (int) (10 * a.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(tenDp, root.getLayoutParams().width);
        // The screen is still open at 1900 ms and finished after 2100 ms, with RESULT_OK set as
        // its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
