/*
 * Shows or hides the status bar by toggling only the fullscreen flag on the window's decor view.
 */
package com.jh.utils;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * show: 显示状态栏, 否则隐藏
     */
    public static void control(Activity activity, boolean show) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first so that the other system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(show ? flags & ~View.SYSTEM_UI_FLAG_FULLSCREEN : flags | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
