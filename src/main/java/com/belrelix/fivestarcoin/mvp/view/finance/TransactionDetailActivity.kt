/*
 * Shows a transaction detail screen with three swipeable tabs: income, outcome and bill. The
 * wallet type from the launching Intent is copied into each tab's descriptor. initViewAndEvent
 * builds the descriptors in a fixed order, and initTabs hands them to DetailTabFragmentAdapter on
 * the ViewPager and then links the tab strip to that pager.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.os.Parcelable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.DetailTabFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.TransactionDetailContract
import com.belrelix.fivestarcoin.mvp.presenter.TransactionDetailPresenter
import com.belrelix.fivestarcoin.mvp.widget.PagerSlidingTabStrip
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_transaction_detail.*

import java.util.ArrayList

/**
 * 交易明细
 */
class TransactionDetailActivity : BaseMvpActivity<TransactionDetailPresenter>(), TransactionDetailContract.View {


    /**
     * Created in initTabs and kept so the pager and tab strip share one adapter.
     */
    private var mStripAdapter: DetailTabFragmentAdapter? = null
    private var walletType = ""
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_transaction_detail
    }

    // <editor-fold desc="Override">
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        // The same value goes into all three tab descriptors, so every tab shows the same wallet.
        walletType = intent.getStringExtra("walletType")
        rlBack.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        tvTitle.setText(getString(R.string.main_transaction_detail))
        // The ids 0, 1 and 2 follow list order, which is also the page order in the pager.
        val tabs = ArrayList<DetailTabFragmentBean>()
        tabs.add(DetailTabFragmentBean(0, getString(R.string.tab_my_income), walletType))
        tabs.add(DetailTabFragmentBean(1, getString(R.string.tab_my_outcome), walletType))
        tabs.add(DetailTabFragmentBean(2, getString(R.string.tab_bill), walletType))
        initTabs(tabs)
    }
    // </editor-fold>

    // <editor-fold desc="Private">

    private fun initTabs(tabs: List<DetailTabFragmentBean>) {
        val mConferenceTabBean = tabs.toTypedArray()
        mStripAdapter = DetailTabFragmentAdapter(supportFragmentManager, mConferenceTabBean)
        viewPager?.adapter = mStripAdapter
        // Setting the limit to the tab count (3) keeps every tab's page alive while the user
        // swipes between them.
        viewPager?.offscreenPageLimit = mConferenceTabBean.size
        tabStrip?.apply {
            setNeedChangeTextSize(false)
            setIndicatorPadding(DisplayUtil.dip2px(this@TransactionDetailActivity, 30f))
            setTabBackground(R.drawable.selector_tab_bg)
            // Linked last, after the pager has its adapter, so the strip can read the tab titles.
            setViewPager(this@TransactionDetailActivity.viewPager as ViewPager)
        }
    }


    /**
     * Parcelable so each tab's id, title and wallet type can be passed around as one value.
     */
    @Parcelize
    data class DetailTabFragmentBean(
        var id: Int = 0,
        var name: String? = null,
        var walletType: String = ""
    ) : Parcelable


}
