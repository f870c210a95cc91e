/*
 * Shows a short toast with AppSystem's context. Toast.makeText needs a thread with a Looper,
 * normally the main thread.
 */
package com.jh.jhtool.toast;

import android.widget.Toast;

import com.jh.common.app.application.AppSystem;

public class JHToastUtils {
    public static void showShortToast(String msg) {
        Toast.makeText(AppSystem.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
