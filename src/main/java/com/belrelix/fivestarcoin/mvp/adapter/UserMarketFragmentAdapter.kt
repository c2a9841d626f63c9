/*
 * Supplies a ViewPager with one UserMarketTypeFragment per FragmentBean, and shows each bean's
 * name as its tab title. Each fragment gets the bean's id under the argument key
 * "user_market_type". Fragments are created lazily on the first getItem call for a position and
 * then cached by position. FragmentBean is Parcelable so the tab list can be passed through a
 * Bundle or Intent.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.view.market.UserMarketTypeFragment
import java.util.HashMap

class UserMarketFragmentAdapter(
    fm: FragmentManager,
    private val fragmentArray: Array<FragmentBean>
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Fixed to the array length in init, so the page count never changes after construction.
     */
    private var mViews = 0
    private var fragmentMap = HashMap<Int, Fragment>()

    override fun getCount(): Int {
        return mViews
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions outside 0 until the page count get a null title instead of an array index
        // error.
        return if (position < 0 || mViews <= position) {
            null
        } else fragmentArray[position].name
    }

    override fun getItem(position: Int): Fragment {
        // Later calls for the same position return the cached instance with the same arguments.
        if (fragmentMap[position] == null) {
            val userTypeFragment = UserMarketTypeFragment()
            val data = Bundle()
            data.putInt("user_market_type", fragmentArray[position].id)
            userTypeFragment.arguments = data
            fragmentMap[position] = userTypeFragment
        }
        return fragmentMap[position] as Fragment
    }

    init {
        mViews = fragmentArray.size
    }

    data class FragmentBean(
        var id: Int = 0,
        var name: String? = null
    ) : Parcelable {
        /**
         * The fields are written as id then name, and createFromParcel must read them back in that
         * same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FragmentBean> {
            override fun createFromParcel(parcel: Parcel): FragmentBean {
                return FragmentBean(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<FragmentBean?> {
                return arrayOfNulls(size)
            }
        }

    }


}
