/*
 * Builds the lottery layout as an AlertDialog through CommonDialogBuilder with the
 * Translucent_NoTitle style, then places its window 100 px from the top-left corner, at 60% of the
 * screen width and 95% of the screen height. The context has to be an Activity, because it is cast
 * to read the display size. showDialog shows the dialog only when it exists and is not already
 * showing.
 */
package com.pelmedor.gold.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jh.common.dialog.CommonDialogBuilder;
import com.pelmedor.commonlib.goldapp.R;

/**
 * 抽奖专用dialog
 */
@Deprecated
public class LotteryView {

    private Context context;
    private AlertDialog dialog;


    public LotteryView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.lottery_layout, null);
        // Below Honeycomb the style is applied by wrapping the context in a ContextThemeWrapper;
        // from Honeycomb on it is passed to the builder as the theme.
        if (getAndroidSDKVersion() < Build.VERSION_CODES.HONEYCOMB) {
            dialog = new CommonDialogBuilder(
                    new ContextThemeWrapper(context, R.style.Translucent_NoTitle))
                    .setView(contentView).setCancelable(true).create();
        } else {
            dialog = new CommonDialogBuilder(context, R.style.Translucent_NoTitle)
                    .setView(contentView).setCancelable(true).create();
        }

        int height = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getHeight(); //屏幕的高
        int width = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth(); //屏幕的宽
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        params.x = 100;
        params.y = 100;
        // On a 1080 x 1920 screen this gives a window 648 px wide and 1824 px high.
        params.width = (int) (width * 0.6);
        params.height = (int) (height * 0.95);
        dialogWindow.setAttributes(params);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

    }

    private int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK is a string; if it cannot be parsed the result stays 0, which
            // takes the pre-Honeycomb branch.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void showDialog() {
        try {
            if (dialog == null) {
                return;
            }
            if (dialog.isShowing()) {
                return;
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
    }
}
