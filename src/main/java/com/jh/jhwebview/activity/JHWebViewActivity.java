/*
 * Shows a web page full screen under a title bar. onCreate reads the JHWebViewData passed in the
 * intent, builds a JHWebView into the jhwebview_zone container and loads the home address, adding
 * the user, session and app ids unless the data says not to. The static current field points at
 * the most recently created or resumed screen, so other code can reload it or show and hide parts
 * of the title bar through the public setters. Back, from either the key or the return button,
 * first tells the page's started businesses through JHWebView.onBack, then steps back through the
 * page history, and closes the screen once no history is left.
 */
package com.jh.jhwebview.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.download.UriEncoder;
import com.jh.jhwebview.view.JHWebView;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.normalwebcomponent.R;

import java.util.Map;

/**
 * 显示JHWebViewData的标题, 在JHWebView中打开它的网址
 */
public class JHWebViewActivity extends BaseCollectActivity implements View.OnClickListener {
    /** 前台的网页界面, 刷新和标题栏的设置作用于它 */
    private static JHWebViewActivity current;

    /**
     * Built in code rather than inflated, so onCreate adds it to the layout by hand; every other
     * method assumes onCreate has already run.
     */
    protected JHWebView mWebView;
    private String homeUrl;
    private String title;
    private View titleView;
    private View returnBt;
    private View leftCloseBt;
    private View rightView;
    private View rightCloseBt;
    private TextView titleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jhwebview_activity);
        // The caller must put a JHWebViewData under PASSDATA; without it data is null and the next
        // line throws.
        JHWebViewData data = (JHWebViewData) getIntent().getSerializableExtra(JHWebviewConstants.PASSDATA);
        title = data.getTitle();
        titleView = findViewById(R.id.jhwebview_title);
        returnBt = findViewById(R.id.jhwebview_return);
        leftCloseBt = findViewById(R.id.jhwebview_left_close);
        rightView = findViewById(R.id.jhwebview_right_view);
        rightCloseBt = findViewById(R.id.jhwebview_right_close);
        titleTv = (TextView) findViewById(R.id.jhwebview_title_text);
        titleTv.setText(title);
        returnBt.setOnClickListener(this);
        leftCloseBt.setOnClickListener(this);
        rightCloseBt.setOnClickListener(this);

        mWebView = new JHWebView(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // 没有给标题时显示网页的标题
                if (TextUtils.isEmpty(title)) {
                    // This runs for every page that loads, so when no title was passed in, the bar
                    // follows whichever page is showing now.
                    titleTv.setText(pageTitle);
                }
            }
        });
        ((ViewGroup) findViewById(R.id.jhwebview_zone)).addView(mWebView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept so that reFreshHomePage reloads exactly this address, ids included. Example: with
        // isNonAppendJhParams false, a url that has no sessionId gets the current session id
        // added, while a userId already in the url stays as it is.
        homeUrl = data.isNonAppendJhParams() ? data.getUrl() : appendJhParams(data.getUrl());
        mWebView.loadUrl(homeUrl);
        current = this;
    }

    /**
     * 给本应用的网页加上用户参数(网址里已有的不动)
     */
    private String appendJhParams(String url) {
        // The url's query is parsed into a map and each key is filled only when absent, so values
        // the caller put in the url win over the current user's.
        Map<String, String> params = UrlResolution.URLRequest(url);
        if (!params.containsKey("userId")) {
            params.put("userId", ContextDTO.getCurrentUserId());
        }
        if (!params.containsKey("sessionId")) {
            params.put("sessionId", ContextDTO.getCurrentSessionId());
        }
        if (!params.containsKey("appId")) {
            params.put("appId", AppSystem.getInstance().getAppId());
        }
        return UriEncoder.appendParams(params, url);
    }

    /**
     * Null before any screen exists and after the current one is destroyed, so callers must check
     * for null.
     */
    public static JHWebViewActivity getCurrent() {
        return current;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming an older screen makes it current again, so reloads and title-bar changes reach
        // the screen in front.
        current = this;
    }

    @Override
    protected void onDestroy() {
        // Lets the page's businesses release what they hold before the activity goes away.
        mWebView.onDestory();
        // Another screen may have become current since this one was; the field is cleared only
        // while it still points here.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both close buttons fall into the else branch and finish at once, without stepping back
        // through the page history.
        if (v == returnBt) {
            goBack();
        } else {
            finish();
        }
    }

    private void goBack() {
        // Businesses hear of back every time, whether a history step follows or the screen closes.
        mWebView.onBack();
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Consumed, so the system default, which would finish the screen at once, never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the given address as is; no ids are added.
     */
    public void reFresh(String url) {
        mWebView.loadUrl(url);
    }

    public void reFresh() {
        mWebView.reload();
    }

    public void reFreshHomePage() {
        mWebView.loadUrl(homeUrl);
    }

    /**
     * Each visibility setter takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRetunBtVisibility(int visibility) {
        returnBt.setVisibility(visibility);
    }

    public void setAllTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setLeftCloseBtVisibility(int visibility) {
        leftCloseBt.setVisibility(visibility);
    }

    public void setRightViewVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility) {
        titleTv.setVisibility(visibility);
    }

    public void setRightCloseBtVisibility(int visibility) {
        rightCloseBt.setVisibility(visibility);
    }
}
