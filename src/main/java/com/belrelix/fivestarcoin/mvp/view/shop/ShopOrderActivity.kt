/*
 * Shows the user's orders as five swipeable pages: all, not paid, not shipped, not received and
 * not commented. OrderFragmentAdapter builds these pages, each from an order-type constant and a
 * tab title. The ViewPager gets the adapter first, and the tab strip is then bound to that same
 * ViewPager, so the tabs and the pages show the same set.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.OrderFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopOrderContract
import com.belrelix.fivestarcoin.mvp.presenter.ShopOrderPresenter
import com.belrelix.fivestarcoin.mvp.widget.PagerSlidingTabStrip
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar

class ShopOrderActivity : BaseMvpActivity<ShopOrderPresenter>(),ShopOrderContract.View{



    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
       return R.layout.activity_shop_order
    }

    /**
     * Kept as a field so that the one adapter instance serves the ViewPager the tab strip is bound
     * to.
     */
    private var mStripAdapter: OrderFragmentAdapter ? = null
    override fun initViewAndEvent() {


        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this,R.color.white),
            true
        )

        // The back area in the title bar behaves like the system back key.
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
           onBackPressed()
        }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.my_order)
        // The order of this array sets the tab order, and its first entry, all orders, is the page
        // shown when the screen opens.
        val fragmentArr = arrayOf(
            OrderFragmentAdapter.FragmentBean(FinalParams.ORDER_TYPE_ALL, getString(R.string.all)),
            OrderFragmentAdapter.FragmentBean(FinalParams.ORDER_TYPE_NOT_PAY, getString(R.string.un_pay)),
            OrderFragmentAdapter.FragmentBean(FinalParams.ORDER_TYPE_NOT_SHIPMENT, getString(R.string.un_shipping)),
            OrderFragmentAdapter.FragmentBean(FinalParams.ORDER_TYPE_NOT_RECEIVE, getString(R.string.un_receive)),
            OrderFragmentAdapter.FragmentBean(FinalParams.ORDER_TYPE_NOT_COMMENT, getString(R.string.un_comment))
        )
        mStripAdapter =
            OrderFragmentAdapter(supportFragmentManager, fragmentArr)
        findViewById<ViewPager>(R.id.viewPager)?.adapter = mStripAdapter
        // Setting the offscreen limit to the page count keeps every order page alive once it has
        // been created, so switching tabs does not rebuild it.
        findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = fragmentArr.size
        findViewById<PagerSlidingTabStrip>(R.id.tabStrip)?.let {
            // Indicator padding is given in dp and converted to pixels for the current screen
            // density.
            it.setIndicatorPadding(DisplayUtil.dip2px(this, 15f))
            it.setTabBackground(R.drawable.selector_tab_bg)
            // The strip is handed the ViewPager that already holds the adapter, so its tabs follow
            // page swipes.
            it.setViewPager(findViewById<ViewPager>(R.id.viewPager) as ViewPager)
        }

    }



}
