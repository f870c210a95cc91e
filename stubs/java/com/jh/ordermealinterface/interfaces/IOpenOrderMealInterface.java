/*
 * Stand-in for the order-meal component's interface library (not in this repo): its order list,
 * waiter and merchant sign-up screens.
 */
package com.jh.ordermealinterface.interfaces;

import android.app.Activity;

public interface IOpenOrderMealInterface {
    void startOrderManagerActivity(Activity activity, String storeId);

    void openWaiterOrdersActivity(Activity activity);

    void openSignUpActivity(Activity activity, String shopId, String storeId, String signShopModel, String homePage);
}
