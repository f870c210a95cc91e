/*
 * Stand-in for the NFC operation component's interface library (not in this repo): opens the NFC
 * unlock screen.
 */
package com.jh.nfcoperationcomponentinterface.callback;

import android.app.Activity;

public interface IOpenNfcOperation {
    void openNfcUnLockActivity(Activity activity, String antifakeKey, String antifakeType);
}
