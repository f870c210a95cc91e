/*
 * Shows the web view screen as a small, short-lived overlay. After the parent's setup it goes full
 * screen, shrinks the root view to a centered 10 dp square, and closes itself two seconds later. A
 * caller opens it through startActivity, which passes the JHWebViewData under PASSDATA with a
 * request code. Every way of closing goes through finish, which reports RESULT_OK.
 */
package com.jh.jhwebview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jh.publicintelligentsupersion.utils.DisplayUtils;
import com.jh.utils.StatusBarUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.normalwebcomponent.R;

public class JHWebViewTransparentActivity extends JHWebViewActivity {
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏系统顶部栏
        StatusBarUtils.control(this, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.dip2px(this, 10.0f), DisplayUtils.dip2px(this, 10.0f));
        layoutParams.gravity = Gravity.CENTER;
        // The root view is found by id only after super.onCreate has run. Resizing it to a
        // centered 10 dp square leaves only a small area of the page visible.
        findViewById(R.id.jhwebviewactivityroot).setLayoutParams(layoutParams);
        // The timer starts on creation and finishes the activity after 2000 ms, whatever the page
        // has done by then.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 2000l);
    }

    public static void startActivity(Activity ctx, JHWebViewData data, int requestCode) {
        ctx.startActivityForResult(new Intent(ctx, JHWebViewTransparentActivity.class).putExtra(
                JHWebviewConstants.PASSDATA, data), requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once and returns false, so the key never reaches the parent's handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so the caller gets RESULT_OK both on timeout and
        // on back.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
