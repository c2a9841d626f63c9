/*
 * Supplies three pager pages for one countryMoneyId. TotalTransactionFragment2 and
 * TotalScale1Fragment receive that id as a "countryMoneyId" string argument, while
 * TotalTake1Fragment is created without arguments. getItem builds each page fragment on first
 * request and caches it in fragmentMap by position, so repeated calls return the same instance.
 * getPageTitle labels the positions with the same three string resources that
 * AccountFragment1Adapter uses.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalScale1Fragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTake1Fragment
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment2

import java.util.HashMap

class AccountFragment2Adapter(
    fm: FragmentManager,
    countryMoneyId: String,
    activity: Activity
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getCount reports this value, so the pager requests only positions 0, 1 and 2.
     */
    private var mViews = 3

    /**
     * This value is fixed at construction, and every fragment built with arguments here gets it,
     * so showing another id needs a new adapter.
     */
    private val countryMoneyId = countryMoneyId
    private val fragmentMap = HashMap<Int, Fragment>()

    private var activity: Activity? = activity

    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        var bundle: Bundle? = null
        when (position) {
            0 -> {
                if (fragmentMap.get(position) == null) {
                    fragment = TotalTransactionFragment2()
                    bundle  = Bundle()
                    // The id goes in through setArguments rather than a constructor because the
                    // framework recreates fragments with their no-argument constructor and
                    // restores only their saved arguments.
                    bundle.putString("countryMoneyId", countryMoneyId)
                    fragment.setArguments(bundle)
                    fragmentMap.put(position, fragment)
                }
                return fragmentMap[position]!!
            }
            1 -> {
                if (fragmentMap.get(position) == null) {
                    fragment = TotalScale1Fragment()
                    bundle  = Bundle()
                    bundle.putString("countryMoneyId", countryMoneyId)
                    fragment.setArguments(bundle)
                    fragmentMap.put(position, fragment)
                }
                return fragmentMap[position]!!
            }
            2 -> {
                if (fragmentMap.get(position) == null) {
                    // This page is created with no Bundle, so it carries no countryMoneyId
                    // argument.
                    fragment = TotalTake1Fragment()
                    fragmentMap.put(position, fragment)
                }
                return fragmentMap[position]!!
            }
            else -> {
                if (fragmentMap.get(position) == null) {
                    fragment = TotalTransactionFragment2()
                    bundle  = Bundle()
                    bundle.putString("countryMoneyId", countryMoneyId)
                    fragment.setArguments(bundle)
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
