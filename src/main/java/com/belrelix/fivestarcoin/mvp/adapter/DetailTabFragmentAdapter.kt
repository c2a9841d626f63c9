/*
 * Supplies a ViewPager with one TransactionDetailTabFragment per DetailTabFragmentBean, titled by
 * that bean's name. getItem builds each page once and passes the bean's id and walletType in its
 * arguments Bundle. It keeps the page in fragmentMap, so later calls for that position return the
 * same instance.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailActivity
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment

class DetailTabFragmentAdapter(
    fm: FragmentManager,
    private val fragmentArray: Array<TransactionDetailActivity.DetailTabFragmentBean>
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragmentMap = HashMap<Int, Fragment>()
    private var mViews = fragmentArray.size

    override fun getItem(position: Int): Fragment {
        // A position outside the array gets a new fragment with no arguments, which is neither
        // cached nor counted by getCount.
        return if (position !in 0 until mViews) TransactionDetailTabFragment()
        else {
            if (fragmentMap[position] == null) {
                val f = TransactionDetailTabFragment()
                val bundle = Bundle()
                bundle.putInt(
                    "detail_fragment_type",
                    fragmentArray[position].id
                )
                bundle.putString("detail_fragment_type_2",
                    fragmentArray[position].walletType)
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
