/*
 * Builds, without starting it, an Intent that opens a web page activity for the given data.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;

public interface IGetJHWebActIntent {
    Intent getJHWebActIntent(Context context, JHWebViewData data, boolean destoryNeedCallBack);
}
