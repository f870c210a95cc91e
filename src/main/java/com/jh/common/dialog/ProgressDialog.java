/*
 * Keeps the platform ProgressDialog's behaviour unchanged and offers it under this package.
 */
package com.jh.common.dialog;

import android.content.Context;

/**
 * The app's loading dialog.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
