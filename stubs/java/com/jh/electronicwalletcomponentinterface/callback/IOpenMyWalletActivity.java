/*
 * Stand-in for the electronic wallet component's interface library (not in this repo): opens the
 * personal or the company wallet.
 */
package com.jh.electronicwalletcomponentinterface.callback;

import android.app.Activity;

public interface IOpenMyWalletActivity {
    void openMyWalletActivity(Activity activity);

    void openCorporateWalletActivity(Activity activity);
}
