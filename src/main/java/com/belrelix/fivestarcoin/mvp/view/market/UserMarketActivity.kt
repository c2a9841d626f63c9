/*
 * Hosts the user's own futures markets as two tabs, not complete and has complete. Each tab is a
 * fragment that UserMarketFragmentAdapter builds from a status constant and a title.
 * initViewAndEvent sets the white status bar, back button and page title, then calls initTabs.
 * initTabs attaches the adapter to the ViewPager and binds the styled tab strip to that pager.
 */
package com.belrelix.fivestarcoin.mvp.view.market

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.UserMarketFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.UserMarketContract
import com.belrelix.fivestarcoin.mvp.presenter.UserMarketPresenter
import com.belrelix.fivestarcoin.mvp.widget.PagerSlidingTabStrip
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_user_market.*

/**
 * @desc 我的期货市场页面
 */
class UserMarketActivity : BaseMvpActivity<UserMarketPresenter>(), UserMarketContract.View {
    //ViewPager的适配器
    private var mStripAdapter: UserMarketFragmentAdapter? = null

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_user_market
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.my_future_market)
        initTabs()
    }

    private fun initTabs() {

        //建立适配器 传入参数：FragmentManager管理类和 FragmentBean的数组
        val list = mutableListOf<UserMarketFragmentAdapter.FragmentBean>().apply {
            // Tab order follows this list, so the not complete status is the first page.
            add(UserMarketFragmentAdapter.FragmentBean(FinalParams.USER_MARKET_STATUS_NOT_COMPLETE, getString(R.string.not_complete)))
            add(UserMarketFragmentAdapter.FragmentBean(FinalParams.USER_MARKET_STATUS_HAS_COMPLETE, getString(R.string.has_complete)))
        }.toTypedArray()
        mStripAdapter = UserMarketFragmentAdapter(supportFragmentManager, list)
        viewPager?.adapter = mStripAdapter
        // With two pages, a limit of 2 keeps the off-screen tab's fragment, and the list it
        // already loaded, instead of destroying it when the user switches tabs.
        viewPager?.offscreenPageLimit = list.size//保证所有fragment同时存活

        //绑定ViewPager和tab
        tabStrip?.apply {
            //是否需要在textSize的状态改变时更改tab的textSize
            needChangeTextSize = true
            changeTextSize = 18
            indicatorPadding = DisplayUtil.dip2px(this@UserMarketActivity, 30f)//指示器两边留空隙
            setTabBackground(R.drawable.selector_tab_bg)
            // The strip is bound only after the pager has its adapter and the strip's styling has
            // been set.
            setViewPager(this@UserMarketActivity.viewPager as ViewPager)
        }
    }
}
