/*
 * Supplies the three pages of a tab pager, backed by TotalTransactionFragment, TotalScaleFragment
 * and TotalTakeFragment and titled from the recent_transation, level_ledger and list_supervisors
 * strings. getItem builds each page fragment on first request and stores it in fragmentMap keyed
 * by position, so later calls for the same position return that same instance. getPageTitle maps
 * the same positions to string resources through the held activity.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalScaleFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTakeFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment

import java.util.HashMap

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state, while
 * neighbouring pages stop at started.
 */
class AccountFragment1Adapter(fm: FragmentManager, activity: Activity) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getCount reports this value, so the pager asks only for positions 0 to 2.
     */
    private var mViews = 3

    private val fragmentMap = HashMap<Int, Fragment>()

    private var activity: Activity? = activity

    /**
     * Positions 0 to 2 follow the same order as the titles in getPageTitle, so reordering the
     * pages here requires reordering the titles there.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> {
                if (fragmentMap[position] == null) {
                    fragment = TotalTransactionFragment()
                    fragmentMap[position] = fragment
                }
                return fragmentMap[position]!!
            }
            1 -> {
                if (fragmentMap[position] == null) {
                    fragment = TotalScaleFragment()
                    fragmentMap[position] = fragment
                }
                return fragmentMap[position]!!
            }
            2 -> {
                if (fragmentMap[position] == null) {
                    fragment = TotalTakeFragment()
                    fragmentMap[position] = fragment
                }
                return fragmentMap[position]!!
            }
            else -> {
                if (fragmentMap.get(position) == null) {
                    fragment = TotalTransactionFragment()
                    fragmentMap.put(position, fragment)
                }
                return fragmentMap[position]!!
            }
        }
    }

    override fun getCount(): Int {
        return mViews
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return activity?.getString(R.string.recent_transation)
            1 -> return activity?.getString(R.string.level_ledger)
            2 -> return activity?.getString(R.string.list_supervisors)
            else -> return null
        }
    }
}
