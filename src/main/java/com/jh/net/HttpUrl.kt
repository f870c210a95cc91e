package com.jh.net

import com.jh.common.app.application.AddressConfig

/**
 * Addresses of the order-meal services.
 */
object HttpUrl {
    private fun base(): String = AddressConfig.getInstance().getAddress("OrderMealAddress")

    fun getClosingMode(): String = base() + "OrderMeal/GetClosingMode"

    fun getShopIdByStoreId(storeId: String): String = base() + "OrderMeal/GetShopIdByStoreId?storeId=" + storeId

    fun getSignInfo(signShopModel: String): String = base() + "OrderMeal/GetSignInfo?signShopModel=" + signShopModel

    fun getSignUp(): String = base() + "OrderMeal/SignUp"

    fun getFoodOrderList(orderType: Int, orderState: Int, payState: Int): String =
        base() + "OrderMeal/GetFoodOrderList?orderType=" + orderType + "&orderState=" + orderState + "&payState=" + payState
}
