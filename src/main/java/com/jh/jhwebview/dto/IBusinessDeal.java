/*
 * Lifecycle of a native business that a page starts: it is started once, then told of back and of
 * destroy.
 */
package com.jh.jhwebview.dto;

import android.app.Activity;

/**
 * 网页调用的业务处理类: JHWebView按页面给的业务名找到它, 在界面线程调用onStart
 */
public interface IBusinessDeal {
    void onStart(Activity context, String data, String businessJson);

    void onBack();

    void onDestory();
}
