/*
 * Builds order-meal service addresses by appending a path to the base address configured under
 * OrderMealAddress, which is read afresh on every call.
 */
package com.jh.net

import com.jh.common.app.application.AddressConfig
import java.net.URLEncoder

/**
 * Addresses of the order-meal services.
 */
object HttpUrl {
    private fun base(): String = AddressConfig.getInstance().getAddress("OrderMealAddress")

    fun getClosingMode(): String = base() + "OrderMeal/GetClosingMode"

    /**
     * Text arguments are URL-encoded as UTF-8, so a store id "a b" becomes "a+b"; the int
     * arguments of getFoodOrderList need no encoding.
     */
    fun getShopIdByStoreId(storeId: String): String = base() + "OrderMeal/GetShopIdByStoreId?storeId=" + URLEncoder.encode(storeId, "UTF-8")

    fun getSignInfo(signShopModel: String): String = base() + "OrderMeal/GetSignInfo?signShopModel=" + URLEncoder.encode(signShopModel, "UTF-8")

    fun getSignUp(): String = base() + "OrderMeal/SignUp"

    fun getFoodOrderList(orderType: Int, orderState: Int, payState: Int): String =
        base() + "OrderMeal/GetFoodOrderList?orderType=" + orderType + "&orderState=" + orderState + "&payState=" + payState
}
