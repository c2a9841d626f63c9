/*
 * Uses the same paging scheme as DetailTabFragmentAdapter, building TransactionDetailTabFragment2
 * pages from FenjiTransactionDetailActivity beans and passing each page more bean fields. A page
 * is created on the first getItem for an in-range position, cached in fragmentMap and reused.
 * getCount and getPageTitle read the same array, so tabs and titles stay aligned.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belrelix.fivestarcoin.mvp.view.finance.FenjiTransactionDetailActivity
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailTabFragment2

class DetailTabFragmentAdapter2(
    fm: FragmentManager,
    private val fragmentArray: Array<FenjiTransactionDetailActivity.DetailTabFragmentBean>
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragmentMap = HashMap<Int, Fragment>()
    private var mViews = fragmentArray.size

    override fun getItem(position: Int): Fragment {
        // Out-of-range positions get a bare, uncached fragment.
        return if (position !in 0 until mViews) TransactionDetailTabFragment2()
        else {
            if (fragmentMap[position] == null) {
                val f = TransactionDetailTabFragment2()
                val bundle = Bundle()
                bundle.putInt(
                    "detail_fragment_type",
                    fragmentArray[position].id
                )
                // These key strings are the contract with the page, which has to read them by
                // these exact names; detail_fragment_type_2 carries walletType while
                // detail_fragment_type2 carries type.
                bundle.putString("detail_fragment_type_2", fragmentArray[position].walletType)
                bundle.putString("detail_fragment_id", fragmentArray[position].gradingWalletId)
                bundle.putString("detail_fragment_money_type", fragmentArray[position].moneyType)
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
