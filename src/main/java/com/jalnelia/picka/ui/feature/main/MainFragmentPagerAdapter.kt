/*
 * Pages through a fixed, ordered list of fragments and resumes only the visible one.
 */
package com.jalnelia.picka.ui.feature.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * This sends no change notification, so add the fragments before the pager reads the count.
     */
    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }
}
