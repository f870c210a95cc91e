/*
 * Loads checkout settings and sends a shop to its sign-up screens. Each request first gets a token
 * through RefreshTokenHelper, then issues a GET with headers built from that token. getClosingMode
 * hands the parsed data to the caller's callback. handleSignActivity resolves a shop id, looking
 * it up from the store id when needed, then hands off to handleSignInfo, which opens one of two
 * activities depending on the returned sign state. Failures go to the caller's callback or appear
 * as toasts, and failed requests pass their task back to refreshToken.
 */
package com.jh.net

import android.app.Activity
import android.content.Context
import com.jh.app.util.BaseToast
import com.jh.bean.SmartSignInfoBean
import com.jh.bean.StoreIdConversionShopIdInfoBean
import com.jh.jhtool.netwok.CommonHttpGetTask
import com.jh.jhtool.netwok.HttpRequestUtils
import com.jh.jhtool.netwok.callbacks.ICallBack
import com.jh.qgp.net.RefreshTokenHelper
import com.jh.qgp.net.SetRequestHeaderHelper
import com.jh.qgp.utils.Utils
import com.jh.waiterorder.bean.CheckoutModeBean
import com.jh.waiterorder.bean.Data
import com.jh.workbench.ui.SmartSignUpActivity
import com.jh.workbench.ui.SmartSignUpStateActivity

/**
 * Calls resetToken before refreshToken, unlike handleSignInfo, so this request always goes through
 * a fresh token step. Success reaches mCallBack only while mActivity is neither finishing nor
 * destroyed, but both fail paths forward to mCallBack whatever the activity state.
 */
fun getClosingMode(mActivity: Activity, mCallBack: ICallBack<Data>) {
    // Captured by the inner fail handler and assigned from the value getHttpData returns, so that
    // handler can pass this same request to refreshToken.
    var mTask: CommonHttpGetTask? = null
    RefreshTokenHelper.resetToken()
    RefreshTokenHelper.refreshToken(object : ICallBack<String> {
        override fun success(token: String) {
            mTask = HttpRequestUtils.getHttpData(SetRequestHeaderHelper.getJHRequestSetting(token),
                HttpUrl.getClosingMode(), object : ICallBack<CheckoutModeBean> {
                    override fun success(mCheckoutModeBean: CheckoutModeBean?) {
                        if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                            // Either the bean or its data may be null, so the callback can receive
                            // null on success.
                            mCallBack.success(mCheckoutModeBean?.data)
                        }
                    }

                    override fun fail(errMsg: String?, isNoNetWork: Boolean) {
                        mCallBack.fail(errMsg, isNoNetWork)
                        RefreshTokenHelper.refreshToken(mTask)
                    }

                }, CheckoutModeBean::class.java)
        }

        override fun fail(errMsg: String?, isNoNetWork: Boolean) {
            mCallBack.fail(errMsg, isNoNetWork)
        }
    })
}

/**
 * There are three outcomes: both ids blank shows a toast and finishes homePage, only shopId blank
 * looks the shop id up from storeId, and otherwise the flow goes straight to handleSignInfo. For
 * example, shopId "" with storeId "s1" takes the lookup path. Both parameters are non-null String,
 * so isNullOrBlank acts only as a blank check here.
 */
fun handleSignActivity(mContext: Context, shopId: String, storeId: String, signShopModel: String, homePage: String) {
    if (shopId.isNullOrBlank() && storeId.isNullOrBlank()) {
        BaseToast.getInstance(mContext, "未获取到商家信息").show()
        Utils.finishActivity(homePage)
        return
    }
    // Reached with a non-blank storeId, since the both-blank case has already returned.
    if (shopId.isNullOrBlank()) {
        HttpRequestUtils.getHttpData(HttpUrl.getShopIdByStoreId(storeId), object : ICallBack<StoreIdConversionShopIdInfoBean> {
            override fun success(bean: StoreIdConversionShopIdInfoBean) {
                // Shadows the parameter. A null or blank id from the lookup ends the flow the same
                // way as missing ids.
                val shopId = bean.shopId
                if (!shopId.isNullOrBlank()) {
                    handleSignInfo(mContext, shopId, signShopModel, homePage)
                }else{
                    BaseToast.getInstance(mContext, "未获取到商家信息").show()
                    Utils.finishActivity(homePage)
                }
            }

            // A failed lookup is treated like missing shop info: errMsg is not shown, only the
            // fixed toast.
            override fun fail(errMsg: String?, isNoNetWork: Boolean) {
                BaseToast.getInstance(mContext, "未获取到商家信息").show()
                Utils.finishActivity(homePage)
            }
        }, StoreIdConversionShopIdInfoBean::class.java)
    } else {
        handleSignInfo(mContext, shopId, signShopModel, homePage)
    }
}

/**
 * Skips resetToken and sends shopId in the request headers along with the token. A null bean does
 * nothing, hasSign true opens the state screen, and false opens the sign-up screen, with both
 * screens receiving the same arguments.
 */
private fun handleSignInfo(mContext: Context, shopId: String, signShopModel: String, homePage: String) {
    var mSignTask: CommonHttpGetTask? = null
    RefreshTokenHelper.refreshToken(object : ICallBack<String> {
        override fun success(token: String) {
            mSignTask = com.jh.jhtool.netwok.HttpRequestUtils.getHttpData(SetRequestHeaderHelper.getJHRequestSetting(token, shopId),
                HttpUrl.getSignInfo(signShopModel), object : ICallBack<SmartSignInfoBean> {
                    override fun success(bean: SmartSignInfoBean?) {
                        if (bean != null) {
                            if (bean.hasSign) {
                                // discountOff is normalized so that a null or blank value is
                                // passed as an empty string.
                                SmartSignUpStateActivity.openSmartSignUpStateActivity(
                                    mContext,
                                    shopId,
                                    bean.name,
                                    bean.icon,
                                    bean.address,
                                    bean.hasSign,
                                    if (bean.discountOff.isNullOrBlank()) "" else bean.discountOff,
                                    signShopModel,
                                    homePage,
                                    bean.isSelfBillTitle,
                                    bean.isSelfBillHint,
                                    bean.isSelfBill,
                                    bean.rule,
                                    bean.ruleTitle,
                                    bean.ruleLink,
                                    bean.discountOffTitle,
                                    bean.discountOffHint,
                                    bean.discountOffMax,
                                    bean.discountOffMin
                                )
                            } else {
                                SmartSignUpActivity.openSmartSignUpActivity(
                                    mContext,
                                    shopId,
                                    bean.name,
                                    bean.icon,
                                    bean.address,
                                    bean.hasSign,
                                    if (bean.discountOff.isNullOrBlank()) "" else bean.discountOff,
                                    signShopModel,
                                    homePage,
                                    bean.isSelfBillTitle,
                                    bean.isSelfBillHint,
                                    bean.isSelfBill,
                                    bean.rule,
                                    bean.ruleTitle,
                                    bean.ruleLink,
                                    bean.discountOffTitle,
                                    bean.discountOffHint,
                                    bean.discountOffMax,
                                    bean.discountOffMin
                                )
                            }
                        }
                    }

                    override fun fail(errMsg: String?, isNoNetWork: Boolean) {
                        BaseToast.getInstance(mContext, errMsg).show()
                        // The error is toasted first, then this request's sign task is passed to
                        // refreshToken.
                        RefreshTokenHelper.refreshToken(mSignTask)
                    }

                }, SmartSignInfoBean::class.java)
        }

        // A token failure only shows a toast; unlike the missing-id paths in handleSignActivity,
        // homePage is not finished.
        override fun fail(errMsg: String?, isNoNetWork: Boolean) {
            BaseToast.getInstance(mContext, errMsg).show()
        }
    })
}
