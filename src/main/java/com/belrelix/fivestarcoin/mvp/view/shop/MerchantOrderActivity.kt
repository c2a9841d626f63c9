/*
 * Shows the merchant's orders in a tabbed pager, with one tab per order status. It builds an
 * ordered array of FragmentBean entries, each pairing a status code with a tab label. These go to
 * MerchantOrderFragmentAdapter on the support fragment manager, and the tab strip is attached to
 * the same ViewPager so tabs follow the pages. ShopOrderPresenter is injected, but nothing here
 * calls it.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.MerchantOrderFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopOrderContract
import com.belrelix.fivestarcoin.mvp.presenter.ShopOrderPresenter
import com.belrelix.fivestarcoin.mvp.widget.PagerSlidingTabStrip
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_shop_order.*

class MerchantOrderActivity : BaseMvpActivity<ShopOrderPresenter>(), ShopOrderContract.View {

    private var mStripAdapter: MerchantOrderFragmentAdapter? = null

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        rlBack.setOnClickListener { onBackPressed() }

        tvTitle.text = getString(R.string.my_order)

        // Array order sets the tab order, and the codes are not sequential: 3 comes after 5, and
        // the "all" tab uses -99. The first five labels come from string resources, while the last
        // three are literal text.
        val fragmentBeans: Array<MerchantOrderFragmentAdapter.FragmentBean> =
            arrayListOf<MerchantOrderFragmentAdapter.FragmentBean>(
                MerchantOrderFragmentAdapter.FragmentBean(-99, getString(R.string.all)),
                MerchantOrderFragmentAdapter.FragmentBean(0, getString(R.string.un_pay)),
                MerchantOrderFragmentAdapter.FragmentBean(1, getString(R.string.un_shipping)),
                MerchantOrderFragmentAdapter.FragmentBean(2, getString(R.string.un_receive)),
                MerchantOrderFragmentAdapter.FragmentBean(5, getString(R.string.refund)),
                MerchantOrderFragmentAdapter.FragmentBean(3, "待结算"),
                MerchantOrderFragmentAdapter.FragmentBean(7, "已取消"),
                MerchantOrderFragmentAdapter.FragmentBean(6, "已完成")
            ).toTypedArray()

        mStripAdapter = MerchantOrderFragmentAdapter(supportFragmentManager, fragmentBeans)
        viewPager?.adapter = mStripAdapter
        // Equal to the tab count (8), so every created page fragment stays alive while swiping.
        viewPager?.offscreenPageLimit = fragmentBeans.size

        tabStrip?.apply {
            setIndicatorPadding(DisplayUtil.dip2px(this@MerchantOrderActivity, 15f))
            setTabBackground(R.drawable.selector_tab_bg)
            // Bound after the pager's adapter is assigned, so the strip is attached to a pager
            // that already has its pages.
            setViewPager(this@MerchantOrderActivity.viewPager as ViewPager)
        }
    }

    override fun layoutResID(): Int = R.layout.activity_shop_order
}
