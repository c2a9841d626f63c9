/*
 * Supplies one MerchantOrderTabFragment per entry of a fixed FragmentBean array to a ViewPager.
 * Each bean's name becomes the tab title, and its id is handed to the fragment as the
 * "order_fragment_type" argument. Because of the behaviour flag passed to the superclass, only the
 * current page is resumed.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantOrderTabFragment
import java.util.HashMap

class MerchantOrderFragmentAdapter(fm: FragmentManager,private val fragmentArray:Array<FragmentBean>) : FragmentStatePagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getItem caches each fragment by position, so repeated calls for one position return the same
     * instance with the same arguments.
     */
    private var fragmentMap: HashMap<Int, Fragment> = HashMap()
    /**
     * The page count is fixed at construction from the array size.
     */
    private var mViews: Int=fragmentArray.size

    override fun getItem(position: Int): Fragment {
        if (fragmentMap[position] == null) {
            val fragment= MerchantOrderTabFragment()
            val bundle=Bundle()
            bundle.putInt("order_fragment_type",fragmentArray[position].id)
            fragment.arguments=bundle
            fragmentMap.put(position, fragment)
        }
        return fragmentMap[position]!!
    }

    override fun getCount(): Int {
        return mViews
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions outside 0 until count get a null title instead of an index exception.
        return if(position<0||mViews<=position){
            null
        }else{
            fragmentArray[position].name
        }
    }

    data class FragmentBean(var id:Int=0,
                            var name:String?=null):Parcelable{
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // createFromParcel reads id then name, so the writes must stay in this order.
            parcel.writeInt(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FragmentBean> {
                override fun createFromParcel(parcel: Parcel): FragmentBean {
                    return FragmentBean(parcel.readInt(),parcel.readString())
                }

                override fun newArray(size: Int): Array<FragmentBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
