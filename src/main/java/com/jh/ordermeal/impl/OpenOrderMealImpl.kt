/*
 * Implements the order-meal entry points that other components call. The order manager opens
 * SmartCheckFoodOrderActivity, the waiter orders show a not-supported toast, and sign-up is handed
 * to handleSignActivity.
 */
package com.jh.ordermeal.impl

import android.app.Activity
import android.content.Intent
import com.jh.app.util.BaseToast
import com.jh.net.handleSignActivity
import com.jh.ordermeal.R
import com.jh.ordermeal.activity.SmartCheckFoodOrderActivity
import com.jh.ordermealinterface.interfaces.IOpenOrderMealInterface

/**
 * The order-meal component's screens, as other components open them (registered in
 * components.properties).
 */
class OpenOrderMealImpl : IOpenOrderMealInterface {

    override fun startOrderManagerActivity(activity: Activity, storeId: String?) {
        activity.startActivity(Intent(activity, SmartCheckFoodOrderActivity::class.java))
    }

    override fun openWaiterOrdersActivity(activity: Activity) {
        BaseToast.getInstance(activity, activity.getString(R.string.smart_not_supported)).show()
    }

    override fun openSignUpActivity(activity: Activity, shopId: String?, storeId: String?, signShopModel: String?, homePage: String?) {
        // Each null argument becomes an empty string before the call, so handleSignActivity never
        // receives null.
        handleSignActivity(activity, shopId ?: "", storeId ?: "", signShopModel ?: "", homePage ?: "")
    }
}
