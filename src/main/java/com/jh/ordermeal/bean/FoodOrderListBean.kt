/*
 * Every field is nullable except the two state codes: the order list is null when absent, and both
 * state codes default to 0.
 */
package com.jh.ordermeal.bean

/**
 * A page of the user's meal orders.
 */
class FoodOrderListBean {
    var data: List<FoodOrderBean>? = null
}

class FoodOrderBean {
    var orderId: String? = null
    var shopName: String? = null
    var price: String? = null
    var orderState: Int = 0
    var payState: Int = 0
    var time: String? = null
}
