/*
 * Supplies a four-page tab pager with TotalTransactionFragment, TotalRateFragment,
 * TotalScaleFragment and TotalTakeFragment at positions 0 to 3, titled from the recent_transation,
 * exchange_rate, level_ledger and list_supervisors strings. It matches AccountFragment1Adapter
 * except for the extra TotalRateFragment page at position 1, which shifts the scale and take pages
 * to 2 and 3. getItem creates each fragment lazily and keeps it in fragmentMap, so each position
 * yields one instance for the adapter's lifetime.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalRateFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalScaleFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTakeFragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment

import java.util.HashMap

class AccountFragmentAdapter(fm: FragmentManager, activity: Activity) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * This count must agree with the cases in getItem and getPageTitle; with 4, the pager requests
     * positions 0 to 3.
     */
    private var mViews = 4

    private val fragmentMap = HashMap<Int, Fragment>()

    /**
     * The activity is used only to resolve page titles from string resources, and the adapter
     * holds the reference for as long as the adapter exists.
     */
    private var activity: Activity? = activity

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                if (fragmentMap.get(position) == null) {
                    val fragment = TotalTransactionFragment()
                    fragmentMap.put(position, fragment)
                }
                return fragmentMap[position]!!
            }
            1 -> {
                if (fragmentMap.get(position) == null) {
                    val fragment = TotalRateFragment()
                    fragmentMap.put(position, fragment)
                }
                return fragmentMap[position]!!
            }
            2 -> {
                if (fragmentMap.get(position) == null) {
                    val fragment = TotalScaleFragment()
                    fragmentMap.put(position, fragment)
                }
                return fragmentMap[position]!!
            }
            3 -> {
                if (fragmentMap.get(position) == null) {
                    val fragment = TotalTakeFragment()
                    fragmentMap.put(position, fragment)
                }
                return fragmentMap[position]!!
            }
            else -> {
                if (fragmentMap.get(position) == null) {
                    val fragment = TotalTransactionFragment()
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
            1 -> return activity?.getString(R.string.exchange_rate)
            2 -> return activity?.getString(R.string.level_ledger)
            3 -> return activity?.getString(R.string.list_supervisors)
            else -> return null
        }
    }
}
