/*
 * Stands in for the NFC operation component (not in this repo): its unlock screen only shows and
 * records what it was asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.nfcoperationcomponentinterface.callback.IOpenNfcOperation;

public class NfcComponent implements IOpenNfcOperation {
    @Override
    public void openNfcUnLockActivity(Activity activity, String antifakeKey, String antifakeType) {
        StandIn.asked(activity, "NFC: unlock antifakeKey=" + antifakeKey + " antifakeType=" + antifakeType);
    }
}
