/*
 * Stand-in for the smart e-commerce product details component's interface library (not in this
 * repo): opens one product's detail page.
 */
package com.jh.smartecommproductdetailscomponentinterface.callback;

import android.app.Activity;

public interface IOpenSmartECommProductDetails {
    void openSmartECommProductDetailsActivity(Activity activity, String commodityId, String skuId);
}
