/*
 * Pages one ShopHomeFragment per CategoryResult and passes the category's id under "shop_cate_id".
 * The page count is the list size, so an empty list gives no pages.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.view.shop.ShopHomeFragment

class MyFragmentStateAdapter(fragmentActivity: FragmentManager, private val result: List<CategoryResult>) :
    FragmentStatePagerAdapter(fragmentActivity, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return result.size
    }

    /**
     * Called by the pager when a position has no fragment yet, so each call builds a new fragment
     * with its own argument Bundle.
     */
    override fun getItem(position: Int): Fragment {
        val shopHomeFragment = ShopHomeFragment()
        val bundle = Bundle()
        bundle.putInt("shop_cate_id", result[position].id)
        shopHomeFragment.arguments = bundle
        return shopHomeFragment
    }


}
