/*
 * Supplies the order tab pages for a ViewPager. Each FragmentBean's name becomes a tab title, and
 * its id is handed to a new OrderTabFragment under the "order_fragment_type" argument. Fragments
 * are created on first request and kept in a map by position, so later getItem calls for the same
 * position return the same instance. The behavior flag passed to the base class makes only the
 * current page reach the resumed state.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.view.shop.OrderTabFragment
import java.util.HashMap

class OrderFragmentAdapter(
    fm: FragmentManager,
    private val fragmentArray: Array<FragmentBean>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragmentMap = HashMap<Int, Fragment>()
    /**
     * The page count is fixed at construction from the array length and is not re-read later.
     */
    private var mViews = 0

    init {
        mViews = fragmentArray.count()
    }

    override fun getItem(position: Int): Fragment {
        if (fragmentMap[position] == null) {
            val orderTabFragment = OrderTabFragment()
            val bundle = Bundle()
            bundle.putInt("order_fragment_type", fragmentArray[position].id)
            orderTabFragment.arguments = bundle
            fragmentMap[position] = orderTabFragment
        }
        return fragmentMap[position]!!
    }

    override fun getCount(): Int {
        return mViews
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Out-of-range positions yield no title instead of throwing; with three beans, position 3
        // or -1 returns null.
        return if (position < 0 || mViews <= position) {
            null
        } else fragmentArray[position].name
    }

    data class FragmentBean(
        var id: Int = 0,
        var name: String? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<FragmentBean> {
            override fun createFromParcel(parcel: Parcel): FragmentBean {
                return FragmentBean(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<FragmentBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Fields are written id first, then name, and createFromParcel reads them back in that
         * same order; changing one side without the other corrupts restored beans.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
