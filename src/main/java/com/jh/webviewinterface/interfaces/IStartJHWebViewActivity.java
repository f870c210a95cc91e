/*
 * Opens the web page activity for the given data straight away, unlike IGetJHWebActIntent.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;

import com.jh.webviewinterface.dto.JHWebViewData;

public interface IStartJHWebViewActivity {
    void startJHWebViewActivity(Context context, JHWebViewData data, boolean destoryNeedCallBack);
}
