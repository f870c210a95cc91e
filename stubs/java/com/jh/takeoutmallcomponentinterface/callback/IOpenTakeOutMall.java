/*
 * Stand-in for the take-out mall component's interface library (not in this repo): opens the
 * take-out mall home page.
 */
package com.jh.takeoutmallcomponentinterface.callback;

import android.app.Activity;

public interface IOpenTakeOutMall {
    void openTakeOutMallHomeActivity(Activity activity, String title);
}
