/*
 * Extends WebView with JavaScript and DOM storage turned on, plus a bridge named jhwebview through
 * which a page starts native businesses by name. Each bridge call moves to the main thread and is
 * looked up in the static BUSINESS table; names missing from the table go to JumpInterControl. The
 * business is then started and kept, so onBack and onDestory can reach it. Classes registered
 * through addOperationClass are created anew and exposed under their simple names on every
 * JHWebView built afterwards.
 */
package com.jh.jhwebview.view;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.oabusiness.oalogin.WebLocationCallbackControl;
import com.jh.jhwebview.qgp.control.JumpInterControl;
import com.jh.webviewinterface.interfaces.IJHWebViewInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件的网页view: 页面通过js对象"jhwebview"的businessDeal(业务名, data, businessJson)调用原生业务,
 * 注册的方法类以类名为js对象名挂在每个新建的JHWebView上
 */
public class JHWebView extends WebView {
    /** 业务名对应的处理类, 其余业务名是JumpInterControl的跳转关键字 */
    private static final Map<String, Class<? extends IBusinessDeal>> BUSINESS = new HashMap<>();
    /**
     * Shared by all views and read only in the constructor, so adding or removing a class affects
     * views built later, not ones that already exist.
     */
    private static final List<Class<? extends IJHWebViewInterface>> OPERATION_CLASSES = new ArrayList<>();

    static {
        BUSINESS.put("webLocationCallback", WebLocationCallbackControl.class);
    }

    /**
     * Holds only the businesses this view started; it grows by one per bridge call until onDestory
     * clears it.
     */
    private final List<IBusinessDeal> businessDeals = new ArrayList<>();

    public JHWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new BusinessInterface(), "jhwebview");
        for (Class<? extends IJHWebViewInterface> cla : OPERATION_CLASSES) {
            try {
                // Each class needs a public no-argument constructor; a class that fails to build
                // is logged and left off this view, while the others still attach.
                addJavascriptInterface(cla.newInstance(), cla.getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addOperationClass(Class<? extends IJHWebViewInterface> cla) {
        // Each class is kept once, so adding the same class twice does not create a second object
        // on later views.
        if (!OPERATION_CLASSES.contains(cla)) {
            OPERATION_CLASSES.add(cla);
        }
    }

    public static void removeOperationClass(Class<? extends IJHWebViewInterface> cla) {
        OPERATION_CLASSES.remove(cla);
    }

    /**
     * 返回键: 通知页面调起的业务
     */
    public void onBack() {
        for (IBusinessDeal deal : businessDeals) {
            deal.onBack();
        }
    }

    public void onDestory() {
        for (IBusinessDeal deal : businessDeals) {
            deal.onDestory();
        }
        businessDeals.clear();
    }

    public class BusinessInterface {
        @JavascriptInterface
        public void businessDeal(final String businessName, final String data, final String businessJson) {
            // JavaScript bridge calls arrive on a WebView background thread, so the work is posted
            // to the view's main-thread queue.
            post(new Runnable() {
                @Override
                public void run() {
                    IBusinessDeal deal;
                    Class<? extends IBusinessDeal> cla = BUSINESS.get(businessName);
                    try {
                        deal = cla != null ? cla.newInstance() : new JumpInterControl(businessName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    businessDeals.add(deal);
                    // Assumes the view was built with an Activity context, as both
                    // JHWebViewActivity and JHWebViewFragment provide.
                    deal.onStart((Activity) getContext(), data, businessJson);
                }
            });
        }
    }
}
