/*
 * Supplies one ShopDetailTypeFragment per shop category to a ViewPager, passing the shop id and
 * that category's id as arguments and using categoryName as the page title. Fragments are created
 * lazily and cached by position, so repeated getItem calls for a page return the same instance.
 * Only the current page is resumed.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.view.shop.ShopDetailTypeFragment

class ShopDetailTypeFragmentAdapter(fm: FragmentManager, // 標題集合
                                    private val fragmentArray: Array<CategoryResult>,
                                    private val shopId: Int) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    private var fragmentMap: HashMap<Int, Fragment> = HashMap()
    private var mViews: Int = fragmentArray.size

    override fun getItem(position: Int): Fragment {
        // There is no range check, so a position outside fragmentArray throws when the category id
        // is read.
        if(fragmentMap[position] == null) {
            val fragment = ShopDetailTypeFragment()
            val bundle = Bundle()
            bundle.putInt("shop_id", shopId)
            bundle.putInt("shop_cate_id", fragmentArray[position].id)
            fragment.arguments = bundle
            fragmentMap[position] = fragment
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
