/*
 * Shows a shop's sign-up terms from Intent extras and posts the merchant's choice to the server.
 * Every value on screen starts as an extra: signIntent packs them, bindSignInfo lays them on the
 * shared layout, and SmartSignUpStateActivity reuses both with its own class. signUp checks the
 * agreement mark and the discount range, refreshes the token, then posts. The confirm button stays
 * disabled while that runs, and every result path enables it again. A success answer with hasSign
 * true opens the state screen with the server's values and closes this one.
 */
package com.jh.workbench.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bumptech.glide.Glide
import com.jh.app.util.BaseToast
import com.jh.bean.SmartSignInfoBean
import com.jh.jhstyle.view.JHTitleBar
import com.jh.jhtool.netwok.HttpRequestUtils
import com.jh.jhtool.netwok.callbacks.ICallBack
import com.jh.net.HttpUrl
import com.jh.ordermeal.R
import com.jh.ordermeal.databinding.ActivitySmartSignUpBinding
import com.jh.qgp.net.RefreshTokenHelper
import com.jh.qgp.net.SetRequestHeaderHelper

/**
 * 商家签约: the merchant picks self-billing, enters a discount within its range, agrees to the
 * rule and signs up; a successful sign-up opens the sign-up state screen.
 */
class SmartSignUpActivity : Activity() {

    companion object {
        @JvmStatic
        fun openSmartSignUpActivity(
            context: Context, shopId: String, name: String?, icon: String?, address: String?, hasSign: Boolean,
            discountOff: String?, signShopModel: String, homePage: String, isSelfBillTitle: String?,
            isSelfBillHint: String?, isSelfBill: Boolean, rule: String?, ruleTitle: String?, ruleLink: String?,
            discountOffTitle: String?, discountOffHint: String?, discountOffMax: String?, discountOffMin: String?
        ) {
            context.startActivity(
                signIntent(
                    context, SmartSignUpActivity::class.java, shopId, name, icon, address, hasSign, discountOff,
                    signShopModel, homePage, isSelfBillTitle, isSelfBillHint, isSelfBill, rule, ruleTitle,
                    ruleLink, discountOffTitle, discountOffHint, discountOffMax, discountOffMin
                )
            )
        }

        /**
         * The extras both sign-up screens read; bindSignInfo puts them on the views.
         */
        internal fun signIntent(
            context: Context, cls: Class<*>, shopId: String, name: String?, icon: String?, address: String?,
            hasSign: Boolean, discountOff: String?, signShopModel: String, homePage: String,
            isSelfBillTitle: String?, isSelfBillHint: String?, isSelfBill: Boolean, rule: String?,
            ruleTitle: String?, ruleLink: String?, discountOffTitle: String?, discountOffHint: String?,
            discountOffMax: String?, discountOffMin: String?
        ): Intent {
            // Both screens are opened through here, so these keys must match what bindSignInfo and
            // signUp read back; renaming one means changing every reader.
            val intent = Intent(context, cls)
            intent.putExtra("shopId", shopId)
            intent.putExtra("name", name)
            intent.putExtra("icon", icon)
            intent.putExtra("address", address)
            intent.putExtra("hasSign", hasSign)
            intent.putExtra("discountOff", discountOff)
            intent.putExtra("signShopModel", signShopModel)
            intent.putExtra("homePage", homePage)
            intent.putExtra("isSelfBillTitle", isSelfBillTitle)
            intent.putExtra("isSelfBillHint", isSelfBillHint)
            intent.putExtra("isSelfBill", isSelfBill)
            intent.putExtra("rule", rule)
            intent.putExtra("ruleTitle", ruleTitle)
            intent.putExtra("ruleLink", ruleLink)
            intent.putExtra("discountOffTitle", discountOffTitle)
            intent.putExtra("discountOffHint", discountOffHint)
            intent.putExtra("discountOffMax", discountOffMax)
            intent.putExtra("discountOffMin", discountOffMin)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        internal fun bindSignInfo(activity: Activity, binding: ActivitySmartSignUpBinding, title: String) {
            // Reads the activity's own Intent, so it must run after setContentView and only for an
            // activity started through signIntent; a missing extra shows as empty text.
            val intent = activity.intent
            binding.jhTitleBar.setTitleText(title)
            binding.jhTitleBar.setOnViewClick(object : JHTitleBar.OnViewClickListener {
                override fun onRightClick() {}
                // The left title-bar button finishes whichever activity passed itself in.
                override fun onLeftClick() {
                    activity.finish()
                }

                override fun onCenterClick() {}
            })
            val icon = intent.getStringExtra("icon")
            // A null or blank address skips Glide and leaves the layout's own image.
            if (!icon.isNullOrBlank()) {
                Glide.with(activity).load(icon).into(binding.ivShopIcon)
            }
            binding.tvShopName.text = intent.getStringExtra("name")
            binding.tvShopAddress.text = intent.getStringExtra("address")
            binding.tvShopModel.text = intent.getStringExtra("isSelfBillTitle")
            binding.tvShopModelInfo.text = intent.getStringExtra("isSelfBillHint")
            // This only sets the starting state; signUp sends the mark's state at tap time, not
            // the extra.
            binding.ivSelect.isSelected = intent.getBooleanExtra("isSelfBill", false)
            binding.tvDiscountOffTitle.text = intent.getStringExtra("discountOffTitle")
            binding.edtDiscount.hint = intent.getStringExtra("discountOffHint")
            // The saved discount fills the box, e.g. "9.5", and signUp sends it unchanged unless
            // the merchant edits it.
            binding.edtDiscount.setText(intent.getStringExtra("discountOff"))
            // Rule text and title are joined with no separator, and a missing one counts as empty,
            // e.g. with only ruleTitle set, just that title shows.
            binding.tvAgreeTip.text = (intent.getStringExtra("rule") ?: "") + (intent.getStringExtra("ruleTitle") ?: "")
        }
    }

    /**
     * Set in onCreate; signUp and every listener read it, so none of them may run before it is
     * set.
     */
    private lateinit var binding: ActivitySmartSignUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindSignInfo(this, binding, getString(R.string.smart_sign_up_title))
        // Tapping the row flips the self-billing mark, whose state signUp sends as IsSelfBill.
        binding.llLay1.setOnClickListener { binding.ivSelect.isSelected = !binding.ivSelect.isSelected }
        // signUp refuses to send until this mark is selected.
        binding.ivAgree.setOnClickListener { binding.ivAgree.isSelected = !binding.ivAgree.isSelected }
        binding.tvAgreeTip.setOnClickListener {
            // The link is read at tap time from the Intent; a null or blank link does nothing, and
            // otherwise whichever app handles the address opens it.
            val ruleLink = intent.getStringExtra("ruleLink")
            if (!ruleLink.isNullOrBlank()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ruleLink)))
            }
        }
        binding.tvSure.setOnClickListener { signUp() }
    }

    private fun signUp() {
        // Checks run in order, and each failure shows a toast and stops: agreement first, then the
        // discount.
        if (!binding.ivAgree.isSelected) {
            BaseToast.getInstance(this, getString(R.string.smart_sign_up_agree_first)).show()
            return
        }
        // Text that is not a number, an empty box included, becomes null and is rejected below.
        val discount = binding.edtDiscount.text.toString().toDoubleOrNull()
        val min = intent.getStringExtra("discountOffMin")?.toDoubleOrNull()
        val max = intent.getStringExtra("discountOffMax")?.toDoubleOrNull()
        // Each bound applies only when its extra parses; e.g. min 8 and max 9.9 accept 9.5 and
        // reject 10, and with neither set any number passes.
        if (discount == null || (min != null && discount < min) || (max != null && discount > max)) {
            BaseToast.getInstance(this, intent.getStringExtra("discountOffHint")).show()
            return
        }
        // A missing shopId becomes an empty string, which is used both in the body and in the
        // request headers.
        val shopId = intent.getStringExtra("shopId") ?: ""
        val params = HashMap<String, Any?>()
        params["ShopId"] = shopId
        params["SignShopModel"] = intent.getStringExtra("signShopModel")
        // The typed text is sent rather than the parsed number, so "9.50" goes out as written.
        params["DiscountOff"] = binding.edtDiscount.text.toString()
        params["IsSelfBill"] = binding.ivSelect.isSelected
        // Disabled before the asynchronous calls so a second tap can't post twice; every callback
        // below enables it again.
        binding.tvSure.isEnabled = false
        // The token is refreshed first and given to getJHRequestSetting with the shop id, so the
        // post carries current headers.
        RefreshTokenHelper.refreshToken(object : ICallBack<String> {
            override fun success(token: String?) {
                HttpRequestUtils.postHttpData(params, SetRequestHeaderHelper.getJHRequestSetting(token, shopId),
                    HttpUrl.getSignUp(), object : ICallBack<SmartSignInfoBean> {
                        override fun success(bean: SmartSignInfoBean?) {
                            binding.tvSure.isEnabled = true
                            // A null answer or hasSign false only enables the button again, with
                            // no message.
                            if (bean != null && bean.hasSign) {
                                // The state screen gets the server's values, while signShopModel
                                // and homePage come from this Intent.
                                SmartSignUpStateActivity.openSmartSignUpStateActivity(
                                    this@SmartSignUpActivity, shopId, bean.name, bean.icon, bean.address, bean.hasSign,
                                    bean.discountOff, intent.getStringExtra("signShopModel") ?: "",
                                    intent.getStringExtra("homePage") ?: "", bean.isSelfBillTitle, bean.isSelfBillHint,
                                    bean.isSelfBill, bean.rule, bean.ruleTitle, bean.ruleLink, bean.discountOffTitle,
                                    bean.discountOffHint, bean.discountOffMax, bean.discountOffMin
                                )
                                // Finishing drops this screen, so going back from the state screen
                                // returns past it.
                                finish()
                            }
                        }

                        override fun fail(errMsg: String?, isNoNetWork: Boolean) {
                            binding.tvSure.isEnabled = true
                            BaseToast.getInstance(this@SmartSignUpActivity, errMsg).show()
                        }
                    }, SmartSignInfoBean::class.java)
            }

            // A token failure is handled like a post failure: the button is enabled and the error
            // is shown as given.
            override fun fail(errMsg: String?, isNoNetWork: Boolean) {
                binding.tvSure.isEnabled = true
                BaseToast.getInstance(this@SmartSignUpActivity, errMsg).show()
            }
        })
    }
}
