/*
 * Creates a web page view for the given context.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.view.View;

public interface IGetJHWebView {
    View getJHWebView(Context context);
}
