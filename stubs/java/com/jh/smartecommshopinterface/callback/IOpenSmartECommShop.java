/*
 * Stand-in for the smart e-commerce shop component's interface library (not in this repo): opens
 * a shop's home page.
 */
package com.jh.smartecommshopinterface.callback;

import android.app.Activity;

public interface IOpenSmartECommShop {
    void openSmartECommShopHome(Activity activity, String shopId);
}
