/*
 * Stand-in for the payment component's interface library (not in this repo): the payment
 * callbacks bound to a web view.
 */
package com.jh.paymentcomponentinterface.callback;

import android.webkit.WebView;

public interface IWebViewCallback {
    void setWebView(WebView webView);

    void setCallback(IPublicClientWebViewCallback callback);
}
