/*
 * Shows a transaction detail screen with three tabs: income, outcome and bill. When the screen is
 * set up, it reads wallet and date filters from the launching intent. It builds one Parcelable
 * bean per tab carrying those same filters. It then hands the beans to a fragment adapter that is
 * shared by the ViewPager and the tab strip.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.DetailTabFragmentAdapter3
import com.belrelix.fivestarcoin.mvp.contract.FenjiTransactionDetailContract
import com.belrelix.fivestarcoin.mvp.presenter.FenjiTransactionDetailPresenter
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_transaction_detail2.*

/**
 * 交易详情
 */
class FenjiTransactionDetailActivity2 : BaseMvpActivity<FenjiTransactionDetailPresenter>(), FenjiTransactionDetailContract.View {

    // Created in initTabs, and the same instance is set on the ViewPager that the tab strip is
    // then bound to.
    private var mStripAdapter : DetailTabFragmentAdapter3? = null
    // These filter fields stay empty until initViewAndEvent fills them from the intent extras.
    private var walletType = ""
    private var gradingWalletId = ""
    private var moneyType = ""
    private var startTime = ""
    private var endTime = ""

    override fun layoutResID(): Int = R.layout.activity_transaction_detail2

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        // The extras must be read before the tabs are built, because each bean stores these values
        // when it is constructed; later reassigning a field would not reach the tabs.
        walletType = intent.getStringExtra("walletType")
        gradingWalletId = intent.getStringExtra("gradingWalletId")
        moneyType = intent.getStringExtra("moneyType")
        startTime = intent.getStringExtra("startTime")
        endTime = intent.getStringExtra("endTime")

        rlBack.setOnClickListener { onBackPressed() }

        tvTitle.text = getString(R.string.main_transaction_detail)

        // The three beans differ only in id (0, 1, 2) and title; type keeps its default.
        val tabs = arrayListOf(DetailTabFragmentBean2(0, getString(R.string.tab_my_income), walletType, gradingWalletId, moneyType, startTime, endTime),
                DetailTabFragmentBean2(1, getString(R.string.tab_my_outcome), walletType, gradingWalletId, moneyType, startTime, endTime),
                DetailTabFragmentBean2(2, getString(R.string.tab_bill), walletType, gradingWalletId, moneyType, startTime, endTime))


        initTabs(tabs)
    }

    private fun initTabs(list: MutableList<DetailTabFragmentBean2>) {
        val beans: Array<DetailTabFragmentBean2> = list.toTypedArray()
        mStripAdapter =
                DetailTabFragmentAdapter3(supportFragmentManager, beans)
        viewPager?.adapter = mStripAdapter
        // A limit equal to the tab count (3) keeps every page alive, so switching tabs does not
        // rebuild them.
        viewPager?.offscreenPageLimit = beans.size
        tabStrip?.let {
            it.setNeedChangeTextSize(false)
            // Converts 30dp to pixels for the current screen density.
            it.setIndicatorPadding(DisplayUtil.dip2px(this, 30f))
            it.setTabBackground(R.drawable.selector_tab_bg)
            it.setViewPager(viewPager as ViewPager)
        }
    }

    // Parcelize generates the Parcelable code, so a bean can be put into a Bundle or Intent.
    @Parcelize
    data class DetailTabFragmentBean2(
            var id: Int = 0,
            var name: String? = null,
            var walletType:String = "",
            var gradingWalletId:String = "",
            var moneyType:String? = "",
            var startTime:String? = "",
            var endTime:String? = "",
            var type:String? = "") : Parcelable
}
