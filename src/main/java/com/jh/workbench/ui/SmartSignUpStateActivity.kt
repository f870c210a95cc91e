/*
 * Opens with the same extras as the sign-up screen, through SmartSignUpActivity.signIntent with
 * this class, and lays them on the same layout with bindSignInfo. onCreate then makes the screen
 * read only: the discount box is disabled, the agreement mark and text are hidden, and the button
 * only closes the screen.
 */
package com.jh.workbench.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.jh.ordermeal.R
import com.jh.ordermeal.databinding.ActivitySmartSignUpBinding

/**
 * 签约状态: the terms the merchant signed, read only.
 */
class SmartSignUpStateActivity : Activity() {

    companion object {
        @JvmStatic
        fun openSmartSignUpStateActivity(
            context: Context, shopId: String, name: String?, icon: String?, address: String?, hasSign: Boolean,
            discountOff: String?, signShopModel: String, homePage: String, isSelfBillTitle: String?,
            isSelfBillHint: String?, isSelfBill: Boolean, rule: String?, ruleTitle: String?, ruleLink: String?,
            discountOffTitle: String?, discountOffHint: String?, discountOffMax: String?, discountOffMin: String?
        ) {
            // This must go through signIntent so the extra keys match what bindSignInfo reads.
            context.startActivity(
                SmartSignUpActivity.signIntent(
                    context, SmartSignUpStateActivity::class.java, shopId, name, icon, address, hasSign,
                    discountOff, signShopModel, homePage, isSelfBillTitle, isSelfBillHint, isSelfBill, rule,
                    ruleTitle, ruleLink, discountOffTitle, discountOffHint, discountOffMax, discountOffMin
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySmartSignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SmartSignUpActivity.bindSignInfo(this, binding, getString(R.string.smart_sign_up_state_title))
        // Disabling the box stops edits; no listener is set on the self-billing row here, so
        // tapping it changes nothing.
        binding.edtDiscount.isEnabled = false
        binding.ivAgree.visibility = View.GONE
        binding.tvAgreeTip.visibility = View.GONE
        binding.tvSure.setText(R.string.smart_sign_up_state_done)
        // On the sign-up screen this button posts the sign-up; here it only finishes.
        binding.tvSure.setOnClickListener { finish() }
    }
}
