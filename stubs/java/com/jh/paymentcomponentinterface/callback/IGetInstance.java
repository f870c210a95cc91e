/*
 * Stand-in for the payment component's interface library (not in this repo): gives the payment
 * callbacks of a web page.
 */
package com.jh.paymentcomponentinterface.callback;

import android.content.Context;

public interface IGetInstance {
    IWebViewCallback getIWebViewCallback(Context context);
}
