/*
 * Stands in for the electronic wallet component (not in this repo): its wallet screens only show
 * and record what they were asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.electronicwalletcomponentinterface.callback.IOpenMyWalletActivity;

public class WalletComponent implements IOpenMyWalletActivity {
    @Override
    public void openMyWalletActivity(Activity activity) {
        StandIn.asked(activity, "wallet: personal wallet");
    }

    @Override
    public void openCorporateWalletActivity(Activity activity) {
        StandIn.asked(activity, "wallet: company wallet");
    }
}
