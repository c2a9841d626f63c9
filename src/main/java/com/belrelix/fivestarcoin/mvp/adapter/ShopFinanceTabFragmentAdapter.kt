/*
 * Pages the finance tabs described by FinanceTabFragmentBean entries. Each tab becomes a
 * ShopFinanceTabFragment that gets its tab id through the detail_fragment_type argument, and the
 * bean's name is its title. In-range fragments are built once and cached by position in
 * fragmentMap.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceActivity.FinanceTabFragmentBean
import com.belrelix.fivestarcoin.mvp.view.finance.ShopFinanceTabFragment

class ShopFinanceTabFragmentAdapter(fm: FragmentManager, // 標題集合
                                    private val fragmentArray: Array<FinanceTabFragmentBean>) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    private var fragmentMap: HashMap<Int, Fragment> = HashMap()
    private var mViews: Int = fragmentArray.size

    override fun getItem(position: Int): Fragment {
        // An out-of-range position, for example 3 with three beans, gets a fresh fragment with no
        // arguments that is not cached. In-range positions reuse the cached instance.
        return when (position < 0 || mViews <= position) {
            true -> ShopFinanceTabFragment()
            false -> {
                if(fragmentMap[position] == null) {
                    val fragment = ShopFinanceTabFragment()
                    val bundle = Bundle()
                    bundle.putInt("detail_fragment_type", fragmentArray[position].id)
                    fragment.arguments = bundle
                    fragmentMap[position] = fragment
                }
                fragmentMap[position] ?: throw TypeCastException("null cannot be cast to non-null type androidx.fragment.app.Fragment")
            }
        }

    }

    override fun getCount(): Int {
        return mViews
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns null for any position outside 0 until the bean count, so a bad index never
        // reaches the array.
        return if (position < 0 || mViews <= position) {
            null
        } else {
            fragmentArray[position].name
        }
    }
}
