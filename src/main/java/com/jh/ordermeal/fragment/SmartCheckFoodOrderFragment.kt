/*
 * Shows an order list split into four tabs: a ViewPager pages four item fragments built with
 * different arguments, and a SlidingTabLayout labels them from titles.
 */
package com.jh.ordermeal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.jh.ordermeal.R
import com.jh.ordermeal.adapter.SmartTabItemAdapter

/**
 * 查饭订单列表
 */
class SmartCheckFoodOrderFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() =
            SmartCheckFoodOrderFragment()
    }

    /**
     * Titles are matched to pages by index, so this order must follow the order in which
     * handleView adds the fragments.
     */
    val titles = arrayOf("全部", "待支付", "交易成功", "交易失败")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_smart_check_food_order,container,false)
        handleView(view)
        return view
    }

    private fun handleView(view: View) {
        val list = ArrayList<Fragment>()
        list.add(SmartCheckFoodOrderItemFragment.newInstance(8,-1,-1))
        list.add(SmartCheckFoodOrderItemFragment.newInstance(8,0,0))
        list.add(SmartCheckFoodOrderItemFragment.newInstance(8,3,-1))
        list.add(SmartCheckFoodOrderItemFragment.newInstance(8,5,-1))
        // childFragmentManager is used because the pages are fragments nested inside this one.
        view.findViewById<ViewPager>(R.id.vp_fragment).adapter = SmartTabItemAdapter(list,childFragmentManager)
        // With four pages, a limit of 3 keeps every page retained whichever tab is selected.
        view.findViewById<ViewPager>(R.id.vp_fragment).offscreenPageLimit = 3
        view.findViewById<SlidingTabLayout>(R.id.stl_tab).setViewPager(view.findViewById(R.id.vp_fragment),titles)
    }

}
