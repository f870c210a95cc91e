/*
 * Feeds a fixed fragment list to a ViewPager: the page count is the list size, and getItem returns
 * the fragment at that index.
 */
package com.jh.ordermeal.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SmartTabItemAdapter(list: List<Fragment>, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    val list:List<Fragment> = list

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Fragment {
        return list.get(position)
    }
}
