/*
 * Exposes gotoLogin to page script; only @JavascriptInterface methods are reachable once the
 * object is added to a WebView.
 */
package com.jh.redpaper.jsinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jh.common.login.LoginActivity;

/**
 * 
 * @entity 跳转到本地登录页的JS接口
 */

public class GotoLocalLoginPage {

	private Context context;

	public GotoLocalLoginPage(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void gotoLogin() {
		LoginActivity.startLogin(context);
	}
}
