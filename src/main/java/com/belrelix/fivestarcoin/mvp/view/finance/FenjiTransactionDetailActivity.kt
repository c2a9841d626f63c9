/*
 * Shows a transaction detail screen with four swipeable tabs whose titles come from string
 * resources. initViewAndEvent reads four string extras from the launching Intent and copies the
 * same values into one DetailTabFragmentBean per tab. initTabs hands those beans to a
 * DetailTabFragmentAdapter2 backed by a ViewPager, then links a PagerSlidingTabStrip to that
 * pager. initInject supplies the presenter through the activity component.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.os.Parcel
import android.os.Parcelable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.DetailTabFragmentAdapter2
import com.belrelix.fivestarcoin.mvp.contract.FenjiTransactionDetailContract
import com.belrelix.fivestarcoin.mvp.presenter.FenjiTransactionDetailPresenter
import com.belrelix.fivestarcoin.mvp.widget.PagerSlidingTabStrip
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.parcel.Parcelize

class FenjiTransactionDetailActivity : BaseMvpActivity<FenjiTransactionDetailPresenter>(),
    FenjiTransactionDetailContract.View {

    /**
     * Created in initTabs and stays null until then; it is also set as the pager's adapter.
     */
    private var mStripAdapter: DetailTabFragmentAdapter2? = null
    /**
     * These start empty and are filled from Intent extras in initViewAndEvent; every tab bean
     * receives the same four values.
     */
    private var walletType: String = ""
    private var gradingWalletId: String = ""
    private var moneyType: String = ""
    private var type: String = ""

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        // The extra keys must match what the caller puts on the Intent.
        walletType = intent.getStringExtra("walletType")
        gradingWalletId = intent.getStringExtra("gradingWalletId")
        moneyType = intent.getStringExtra("moneyType")
        type = intent.getStringExtra("type")
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        (findViewById(R.id.tvTitle) as TextView).text = getString(R.string.main_transaction_detail)
        // Ids 0 to 3 follow insertion order, so the income tab has id 0 and the replace tab has id
        // 3.
        val list = mutableListOf<DetailTabFragmentBean>()
        list.add(
            DetailTabFragmentBean(
                0,
                getString(R.string.tab_my_income),
                walletType = walletType,
                gradingWalletId = gradingWalletId,
                moneyType = moneyType,
                type = type
            )
        )
        list.add(
            DetailTabFragmentBean(
                1,
                getString(R.string.tab_my_outcome),
                walletType = walletType,
                gradingWalletId = gradingWalletId,
                moneyType = moneyType,
                type = type
            )
        )
        list.add(
            DetailTabFragmentBean(
                2,
                getString(R.string.tab_bill),
                walletType = walletType,
                gradingWalletId = gradingWalletId,
                moneyType = moneyType,
                type = type
            )
        )
        list.add(
            DetailTabFragmentBean(
                3,
                getString(R.string.tab_replace),
                walletType = walletType,
                gradingWalletId = gradingWalletId,
                moneyType = moneyType,
                type = type
            )
        )
        initTabs(list)

    }


    private fun initTabs(list: List<DetailTabFragmentBean>) {
        mStripAdapter = DetailTabFragmentAdapter2(
            supportFragmentManager,
            list.toTypedArray()
        )
        // Each lookup uses a safe call, so if the layout has no viewPager view, no adapter or page
        // limit is set.
        findViewById<ViewPager>(R.id.viewPager)?.adapter = mStripAdapter
        // With four pages and a limit of 4, each page the pager creates is kept in memory rather
        // than torn down when the user swipes away.
        findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = list.size
        findViewById<PagerSlidingTabStrip>(R.id.tabStrip)?.let {
            it.setNeedChangeTextSize(false)
            it.setIndicatorPadding(DisplayUtil.dip2px(this, 30f))
            it.setTabBackground(R.drawable.selector_tab_bg)
            // Runs after the adapter is assigned above, so the strip is given a pager that already
            // has its pages.
            it.setViewPager(findViewById(R.id.viewPager) as ViewPager)
        }
    }

    override fun layoutResID(): Int = R.layout.activity_transaction_detail2


    @Parcelize
    data class DetailTabFragmentBean(
        var id: Int = 0, var name: String? = null,
        var walletType: String = "",
        var gradingWalletId: String = "",
        var moneyType: String? = "",
        var type: String? = ""
    ) : Parcelable
}
