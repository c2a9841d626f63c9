/*
 * Provides one ShopTypeFragment per category to a ViewPager, passing the category id as
 * shop_cate_id and using categoryName as the page title. Fragments are cached by position, so each
 * page is built once.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.view.shop.ShopTypeFragment

class ShopTypeFragmentAdapter(fm: FragmentManager, // 標題集合
                              private val fragmentArray: Array<CategoryResult>) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    private var fragmentMap: HashMap<Int, Fragment> = HashMap()
    private var mViews: Int = fragmentArray.size

    override fun getItem(position: Int): Fragment {
        // Position -2 is handled on its own: it gets a cached ShopTypeFragment with no arguments
        // and never reads fragmentArray. Every other position must be a valid index, or the array
        // read throws.
        when (position) {
            -2 -> if (fragmentMap[position] == null) {
                val fragment = ShopTypeFragment()
                fragmentMap[position] = fragment
            }

            else -> if (fragmentMap[position] == null) {
                val fragment = ShopTypeFragment()

                val bundle = Bundle()
                bundle.putInt("shop_cate_id", fragmentArray[position].id)
                fragment.arguments = bundle
                fragmentMap[position] = fragment
            }
        }
        return fragmentMap[position] ?: throw TypeCastException("null cannot be cast to non-null type androidx.fragment.app.Fragment")
    }

    override fun getCount(): Int {
        return mViews
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position < 0 || mViews <= position) {
            null
        } else {
            fragmentArray[position].categoryName
        }
    }
}
