/*
 * Builds and shows a two-button AlertDialog whose buttons forward to an OnDiaLogClick.
 */
package com.jh.publicintelligentsupersion.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small confirmation dialogs.
 */
public class DialogUtils {

    /**
     * onLeft is tied to the positive button and onRight to the negative one; dismissing the dialog
     * by back or by touching outside it calls neither.
     */
    public interface OnDiaLogClick {
        void onLeft();

        void onRight();
    }

    /**
     * Shows message with two buttons, leftText (confirms) and rightText (declines), and returns
     * the dialog.
     */
    public static AlertDialog createAlertDialog(Context context, String message, String leftText, String rightText,
                                                final OnDiaLogClick click) {
        // show() both displays the dialog and returns it, so callers can dismiss it later; click
        // is dereferenced only when a button is pressed.
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.onLeft();
                    }
                })
                .setNegativeButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.onRight();
                    }
                }).show();
    }
}
