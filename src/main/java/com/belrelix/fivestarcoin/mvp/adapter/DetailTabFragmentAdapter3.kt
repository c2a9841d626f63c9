/*
 * Builds TransactionDetailTabFragment3 pages for a ViewPager, one per DetailTabFragmentBean2
 * entry, each titled by its bean's name. As in the other detail adapters, a page is created on the
 * first in-range getItem, stored in fragmentMap and returned from there afterwards. This variant
 * also passes the bean's startTime and endTime.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.view.finance.FenjiTransactionDetailActivity2
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment3

class DetailTabFragmentAdapter3(
    fm: FragmentManager,
    private val fragmentArray: Array<FenjiTransactionDetailActivity2.DetailTabFragmentBean2>
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragmentMap = HashMap<Int, Fragment>()
    private var mViews = fragmentArray.size

    /**
     * Positions below 0 or at or past the array size get a new, uncached fragment without
     * arguments; with an array of 3, position 3 takes this path.
     */
    override fun getItem(position: Int): Fragment {
        return if (position !in 0 until mViews) TransactionDetailTabFragment3()
        else {
            if (fragmentMap[position] == null) {
                val f = TransactionDetailTabFragment3()
                val bundle = Bundle()
                bundle.putInt(
                    "detail_fragment_type",
                    fragmentArray[position].id
                )
                bundle.putString("detail_fragment_type_2", fragmentArray[position].walletType)
                bundle.putString("detail_fragment_id", fragmentArray[position].gradingWalletId)
                bundle.putString("detail_fragment_money_type", fragmentArray[position].moneyType)
                // startTime and endTime go in unchanged under keys of the same names, next to the
                // id, wallet, money-type and type keys shared with DetailTabFragmentAdapter2.
                bundle.putString("startTime", fragmentArray[position].startTime)
                bundle.putString("endTime", fragmentArray[position].endTime)
                bundle.putString("detail_fragment_type2", fragmentArray[position].type)
                f.arguments = bundle
                fragmentMap[position] = f
            }
            fragmentMap[position] as Fragment
        }
    }

    override fun getCount(): Int {
        return mViews
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position !in 0 until mViews) null else
            fragmentArray[position].name
    }


}
