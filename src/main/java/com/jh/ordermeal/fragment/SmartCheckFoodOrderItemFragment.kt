/*
 * Lists the meal orders for one tab. onCreateView builds the order-list address from the
 * fragment's three arguments, refreshes the token, then fetches the list with request headers
 * built from that token. The result fills a two-line SimpleAdapter; on failure an error message
 * appears in the empty view, which the ListView shows whenever it has no rows.
 */
package com.jh.ordermeal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jh.jhtool.netwok.HttpRequestUtils
import com.jh.jhtool.netwok.callbacks.ICallBack
import com.jh.net.HttpUrl
import com.jh.ordermeal.R
import com.jh.ordermeal.bean.FoodOrderListBean
import com.jh.qgp.net.RefreshTokenHelper
import com.jh.qgp.net.SetRequestHeaderHelper

/**
 * One tab of the meal orders: the orders of the given type, order state and pay state (-1: any).
 */
class SmartCheckFoodOrderItemFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(orderType: Int, orderState: Int, payState: Int): Fragment {
            val fragment = SmartCheckFoodOrderItemFragment()
            val args = Bundle()
            args.putInt("orderType", orderType)
            args.putInt("orderState", orderState)
            args.putInt("payState", payState)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_smart_check_food_order_item, container, false)
        val listView = view.findViewById<ListView>(R.id.lv_order)
        val emptyView = view.findViewById<TextView>(R.id.tv_order_empty)
        // The empty view shows while the list has no adapter or no rows, so loading and an empty
        // answer look the same until an error text replaces it.
        listView.emptyView = emptyView
        val args = requireArguments()
        val url = HttpUrl.getFoodOrderList(args.getInt("orderType"), args.getInt("orderState"), args.getInt("payState"))
        // The list request waits for a fresh token; if the refresh fails, no order request is made
        // and the refresh's message is shown instead.
        RefreshTokenHelper.refreshToken(object : ICallBack<String> {
            override fun success(token: String?) {
                HttpRequestUtils.getHttpData(SetRequestHeaderHelper.getJHRequestSetting(token), url, object : ICallBack<FoodOrderListBean> {
                    override fun success(bean: FoodOrderListBean?) {
                        // Answers can arrive after the fragment has been removed, when getString
                        // and requireContext would throw, so the result is dropped.
                        if (!isAdded) {
                            return
                        }
                        // A null answer or null data becomes an empty list. Example: an order from
                        // shop "A" with price "12" and time "10:30" becomes a row titled "A",
                        // whose info line is smart_food_order_info formatted with "12" and
                        // "10:30".
                        val rows = (bean?.data ?: emptyList()).map {
                            mapOf("title" to it.shopName, "info" to getString(R.string.smart_food_order_info, it.price, it.time))
                        }
                        listView.adapter = SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                            arrayOf("title", "info"), intArrayOf(android.R.id.text1, android.R.id.text2))
                    }

                    override fun fail(errMsg: String?, isNoNetWork: Boolean) {
                        if (isAdded) {
                            emptyView.text = errMsg
                        }
                    }
                }, FoodOrderListBean::class.java)
            }

            override fun fail(errMsg: String?, isNoNetWork: Boolean) {
                if (isAdded) {
                    emptyView.text = errMsg
                }
            }
        })
        return view
    }
}
