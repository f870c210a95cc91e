/*
 * Hosts a JHWebView that shows wallet web pages, with a title bar, loading and failure panels and
 * an optional share panel. The order in onCreate matters: intent data is read and jhParams
 * expanded first, then the web view is created. initShareView has to come before initWebView,
 * because the "redpaper" script bridge takes shareView and hasShare when it is registered. The
 * WebViewClient keeps currentUrl up to date for the retry path and for the user-id bridge. The
 * back key closes the share panel first and otherwise follows wallet-specific navigation rules.
 */
package com.jh.redpaper.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactredpapercomponentinterface.IRedPaperManager;
import com.jh.jhwebview.view.JHWebView;
import com.jh.net.NetStatus;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.redpaper.jsinterface.GotoLocalGoldMain;
import com.jh.redpaper.jsinterface.GotoLocalLoginPage;
import com.jh.redpaper.jsinterface.ShowRedpaper2Share;
import com.jh.redpaper.reflect.JHWebReflection;
import com.jh.redpaper.reflect.RedpaperReflectManager;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.DeviceUtils;
import com.jh.utils.NetUtils;
import com.jh.utils.UrlResolution;
import com.pelmedor.commonlib.redpapercomponet.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业红包功能功能
 *
 */
public class RedpaperActivity extends BaseCollectActivity implements View.OnClickListener {

    /**
     * Null when JHWebReflection returns nothing. In that case no page is loaded and the other web
     * view paths check for null.
     */
    private JHWebView mWebView;

    private String url;
    private volatile String currentUrl;
    private JHTopTitle jhTopTitle;
    private String titleStr;
    private LinearLayout loadingLL;
    private LinearLayout loadFail;
    private ProgressBar webProgress;
    /**
     * Starts far in the past, so the first no-network toast always shows.
     */
    private long lastTime = 1;

    /**
     * Holds the ApplicationContext header. It is sent on the first load and on retries only when
     * the retried page is on the same origin as url.
     */
    Map<String, String> extraHeaders = new HashMap<String, String>();

    private LinearLayout webviewParent;//存放jhwebview的空布局的整个父布局层
    private View shareView;//分享的view
    private boolean hasShare = false;//分享功能是否开启
    private LinearLayout redpaper_content_share_ll_addview;//分享层
    private String fromWhere = "";//从哪里来的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.redapaperhtml);
        getDateFromPrePage();
        initView();
        initTitle();
        initShareView();
        initWebView();
    }


    private void initTitle() {
        jhTopTitle = (JHTopTitle) findViewById(R.id.baseweb_title);
        IWidget backWidget = jhTopTitle.getWidget(1);
        backWidget.setVisible(View.VISIBLE);
        backWidget.setOnDefaultClickListener(0);
        // Uses an empty title when the intent carries no name.
        jhTopTitle.setText(0, getTitleStr());
    }


    /**
     * 页面初始化
     */
    private void initView() {
        loadingLL = (LinearLayout) findViewById(R.id.redpaper_content_loading);//加载中
        loadFail = (LinearLayout) findViewById(R.id.redpaper_content_loading_faild);//加载失败
        loadFail.setOnClickListener(this);
        //存放webview的布局
        webviewParent = (LinearLayout) findViewById(R.id.webviewzone);
        mWebView = (JHWebView) JHWebReflection.getJHWebView(this);
        if (mWebView != null) {
            //将初始化jhwebview得到的webview放入空白布局
            webviewParent.addView(mWebView);
            webviewParent.setVisibility(View.VISIBLE);
        }
        //分享的父容器
        redpaper_content_share_ll_addview = (LinearLayout) findViewById(R.id.redpaper_content_share_ll_addview);
    }

    /**
     * webivew初始化
     */
    private void initWebView() {
        if (mWebView == null) {
            return;
        }
        addRedJsInterface(mWebView);
        // onPageStarted and onPageFinished both record the url, so currentUrl follows redirects
        // and later navigation.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                currentUrl = pageUrl;
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                currentUrl = pageUrl;
                loadingLL.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures swap in the failure panel; errors for subresources are
                // ignored. This overload is called only on API 23 and later.
                if (request.isForMainFrame()) {
                    mWebView.setVisibility(View.GONE);
                    loadingLL.setVisibility(View.GONE);
                    loadFail.setVisibility(View.VISIBLE);
                }
            }
        });
        extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
        mWebView.loadUrl(url, extraHeaders);
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Set here as well, so a retry that runs before any page callback still reloads the
        // starting url.
        currentUrl = url;
    }

    /**
     * 添加红包回调bean
     * @param mWebView
     */
    private void addRedJsInterface(JHWebView mWebView) {
        // The bridge objects get the current shareView and hasShare values, which is why
        // initShareView must already have run. The second argument of each call is the name page
        // script uses to reach the object.
        mWebView.addJavascriptInterface(new ShowRedpaper2Share(shareView, hasShare, mWebView, this,redpaper_content_share_ll_addview), "redpaper");
        mWebView.addJavascriptInterface(new GotoLocalGoldMain(this), "redpaper_gold");
        mWebView.addJavascriptInterface(new GotoLocalLoginPage(this), "redpaper_login");
        mWebView.addJavascriptInterface(new GetUserIdAndSessionId(), "getUserIdAndSessionId");
    }
    /**
     * 获得对应的shareview
     */
    public void initShareView() {
        // When reflection yields a View, it goes into the share container and gets a cancel
        // handler that hides the panel. Otherwise a blank View stands in, so hideShareView and the
        // bridge never receive null.
        IshareView objShareView = RedpaperReflectManager.getShareView(this);
        if (objShareView != null && objShareView instanceof View) {
            hasShare = true;
            shareView = (View) objShareView;
            redpaper_content_share_ll_addview.addView(shareView);
            RedpaperReflectManager.setGridView(shareView, 3, 10);
            RedpaperReflectManager.setShareViewCancelButton(shareView, cancelButtonListener);
            RedpaperReflectManager.setShareContentEvent(shareView, new ShareContentEvent() {
                @Override
                public void getShareContent() {
                    /**无网络时，分享提示**/
                    if (!NetStatus.hasNet(RedpaperActivity.this)) {
                        // Limits the toast to one every 2 s: with taps at 0 s and 1.5 s, only the
                        // first tap shows it.
                        if (System.currentTimeMillis() - lastTime > 2000) {
                            Toast.makeText(RedpaperActivity.this, "没有网络，无法分享内容", Toast.LENGTH_SHORT).show();
                            lastTime = System.currentTimeMillis();
                        }
                        return;
                    }
                    // A warning appears only when the status is a Boolean false; any other result
                    // shows nothing.
                    Object object = RedpaperReflectManager.getShareSupportStatus(shareView);
                    if (object != null && object instanceof Boolean) {
                        if (!(Boolean) object) {
                            Toast.makeText(RedpaperActivity.this, "您手机上没有安装支持分享的软件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            shareView = new View(this);
        }
    }
    /**
     * A field initializer, so the listener already exists when initShareView passes it on during
     * onCreate.
     */
    cancleButton cancelButtonListener = new cancleButton() {
        @Override
        public void click() {
            hideShareView();
        }
    };
    private void hideShareView() {
        // Does nothing unless the panel is visible. The slide distance is the share view's current
        // height.
        if (redpaper_content_share_ll_addview.getVisibility() == View.VISIBLE) {
            shareView.setVisibility(View.GONE);
            redpaper_content_share_ll_addview.setVisibility(View.GONE);
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, shareView.getHeight());
            ta.setDuration(500);
            shareView.startAnimation(ta);
        }
    }
    /**
     * 从前一页获取数据
     */
    private void getDateFromPrePage() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            // Replaces any jhParams placeholders before the url is stored, so later loads and the
            // relaunch in return2Click use the expanded url.
            url=getCurrentUrl(url);
            titleStr = intent.getStringExtra("name");
            fromWhere = intent.getStringExtra("from");
        }
    }
    private String getCurrentUrl(String url) {
        // Matching uses substrings of the jhParams value. For "[userId|sessionId|orgId|appId]" it
        // adds userId, appId, orgId, changeOrg, curChangeOrg and sessionId, drops jhParams and
        // passes the map with url to UriEncoder.appendParams. The orgId is read from appId.xml in
        // assets.
        Map<String, String> params = UrlResolution.URLRequest(url);
        if (params.containsKey("jhParams")) {
            String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
            String jhParams = params.get("jhParams");
            if (jhParams.contains("userId")) {
                params.put("userId", ILoginService.getIntance().getLoginUserId());
            }
            if (jhParams.contains("appId")) {
                params.put("appId", AppSystem.getInstance().getAppId());
            }
            if (jhParams.contains("orgId")) {
                params.put("orgId", orgId);
                params.put("changeOrg", orgId);
                params.put("curChangeOrg", orgId);
            }
            if (jhParams.contains("sessionId")) {
                params.put("sessionId", ContextDTO.getCurrentSessionId());
            }
            if (jhParams.contains("account")) {
                params.put("account", ILoginService.getIntance().getCurrentAccount());
            }
            params.remove("jhParams");
            url = UriEncoder.appendParams(params, url);
        }
        return url;
    }
    @Override
    public void onClick(View v) {
        if (v == loadFail) {
            fail2click();
        }
    }

    /**
     *
     * 重写返回键
     */
    private boolean return2Click() {
        boolean canGoBack = mWebView != null && mWebView.canGoBack();
        String pageUrl = mWebView != null ? mWebView.getUrl() : null;
        // Url checks are case-insensitive because both sides are upper-cased.
        if(fromWhere.equals("notice")){
            // 如果从通知进入
            if (!TextUtils.isEmpty(pageUrl) && pageUrl.toUpperCase().contains(("/Wallet/RemindWallet").toUpperCase())) {
                // From a notice, leaving RemindWallet closes this screen and opens the ad list. On
                // WalletDetail the activity finishes but still runs the shared goBack-or-finish
                // step below.
                finish();
                doReflect2ADlist();
                return true;
            }
            if(!TextUtils.isEmpty(pageUrl) && pageUrl.toUpperCase().contains(("Wallet/WalletDetail").toUpperCase())){
                finish();
            }
        }else{
            if (!TextUtils.isEmpty(pageUrl) && pageUrl.toUpperCase().contains(("/Wallet/RemindWallet").toUpperCase())) {
                if(canGoBack){
                    mWebView.goBack();
                    return true;
                }else{
                    finish();
                    return true;
                }
            }
            //从红包明细返回时重新打开红包页面
            if(!TextUtils.isEmpty(pageUrl) && pageUrl.toUpperCase().contains(("Wallet/WalletDetail").toUpperCase())){
                // Other callers leaving WalletDetail get a fresh instance on the stored url, with
                // from set to "web". This instance then still runs the shared goBack-or-finish
                // step.
                finish();
                Intent intent = new Intent(this, RedpaperActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("name", "红包");
                intent.putExtra("from", "web");
                startActivity(intent);
            }
        }
        // The default path goes back through web history and closes the screen when none is left.
        // The back key is always consumed.
        if (canGoBack) {
            mWebView.goBack();
        } else {
            finish();
        }
        return true;
    }
    /**
     * 加载失败-刷新
     */
    private void fail2click() {
        // Retries only when a network is connected. The ApplicationContext header goes only to a
        // page on the same origin as url; other pages get empty headers.
        if (mWebView != null) {
            if (NetUtils.isNetworkConnected(this)) {
                try {
                    mWebView.loadUrl(currentUrl, isOwnPage(currentUrl) ? extraHeaders : new HashMap<String, String>());
                    mWebView.setVisibility(View.VISIBLE);
                    loadingLL.setVisibility(View.VISIBLE);
                    loadFail.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /***判断程序是否在前台运行**/
    private void dealStartApp(String toClass) {
        //判断程序是否在前台运行
        ActivityManager activityManager = (ActivityManager) RedpaperActivity.this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(2);
        if (runningTaskInfos == null || runningTaskInfos.get(0).numActivities <= 1) {
            //没有开启，或者仅在后台
            //启动应用
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    private void doReflect2ADlist(){
        // Finds the ad-list starter by component name at runtime; when none is registered, it only
        // prints a line.
        IRedPaperManager iRedPaperManager = (IRedPaperManager) ImplerControl.getInstance().getImpl("redPagerComponent", "IRedPaperManager", null);
        if (iRedPaperManager != null) {
            iRedPaperManager.startAdList();
        } else {
            System.out.println("--doReflect2ADlist error");
        }
    }
    // 按键响应，在WebView中查看网页时，按返回键的时候按浏览历史退回,如果不做此项处理则整个WebView返回退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open share panel takes the back press before any page navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (redpaper_content_share_ll_addview.getVisibility() == View.VISIBLE) {
                hideShareView();
                return true;
            } else {
                return return2Click();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 资料标题获取
     *
     * @return
     */
    private String getTitleStr() {
        return titleStr == null ? "" : titleStr;
    }

    private String handAddress(String url, String msgId) {
        String appId = AppSystem.getInstance().getAppId();
        String userId = ContextDTO.getUserId();
        String deviceId = DeviceUtils.getDeviceId();
        String appName = AppSystem.getInstance().getAPPName();
        String changeAppId = "00000000-0000-0000-0000-000000000000";
        url = url + "userId=" + userId + "&appId=" + appId + "&isAnnon="
                + !ILoginService.getIntance().isUserLogin() + "&deviceId=" + deviceId
                + "&os=android&msgId=" + msgId
                + "&curChangeOrg=" + changeAppId
                + "&appName=" + appName;
        return url;
    }
    /**
     * 页面是否来自打开本页的地址(协议、主机和端口相同), 只有这样的页面才拿到用户id和会话
     */
    private boolean isOwnPage(String pageUrl) {
        // An explicit port counts as a difference: authority "h:443" and authority "h" do not
        // match even on the same scheme.
        Uri page = Uri.parse(pageUrl);
        Uri own = Uri.parse(url);
        return TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getEncodedAuthority(), own.getEncodedAuthority());
    }
    /**
     * Gives page script "userId,sessionId" when the page is on the same origin as url and the user
     * is logged in. It returns "" on other origins. When logged out it starts the login screen and
     * also returns "", so the page has to call again after login.
     */
    public class GetUserIdAndSessionId{
        @JavascriptInterface
        public String getUserIdAndSessionId(){
            String userid = "";
            if(!isOwnPage(currentUrl)){
                return userid;
            }
            if(ILoginService.getIntance().isUserLogin()){
                userid = ILoginService.getIntance().getLoginUserId() + "," + ContextDTO.getCurrentSessionId();
            }else{
                LoginActivity.startLogin(RedpaperActivity.this);
            }
            return userid;
        }
    }

}
