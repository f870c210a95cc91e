/*
 * Stand-in for the payment component's interface library (not in this repo): opens the payment
 * center for one business order.
 */
package com.jh.paymentcomponentinterface.callback;

import android.app.Activity;

public interface IOpenPayManager {
    void openPaymentCenter(Activity activity, String businessType, String businessHomeLink,
                           String businessViewOrderLink, String openUIType, String businessOrderId);
}
