/*
 * Inflates the screen's layout and, on first creation, places a new SmartCheckFoodOrderFragment in
 * the fl_order container.
 */
package com.jh.ordermeal.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jh.ordermeal.R
import com.jh.ordermeal.fragment.SmartCheckFoodOrderFragment

/**
 * 查饭订单: hosts SmartCheckFoodOrderFragment.
 */
class SmartCheckFoodOrderActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_check_food_order)
        // On re-creation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_order, SmartCheckFoodOrderFragment.newInstance())
                .commit()
        }
    }
}
