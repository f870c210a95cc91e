/*
 * Adds nothing but the two constructors; the second passes a theme resource id through to the
 * platform builder.
 */
package com.jh.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's dialog builder: an AlertDialog.Builder, so every setter chains and create() gives an
 * AlertDialog.
 */
public class CommonDialogBuilder extends AlertDialog.Builder {

    public CommonDialogBuilder(Context context) {
        super(context);
    }

    public CommonDialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
