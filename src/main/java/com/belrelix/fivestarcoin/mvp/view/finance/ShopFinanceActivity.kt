/*
 * Shows a merchant finance screen with two totals and a tabbed pager of records for whichever kind
 * is chosen. On start it makes the status bar transparent and ties the top bar's colours and alpha
 * to how far the AppBarLayout has collapsed. It then builds the tabs for currentType and asks
 * ShopFinancePresenter for the totals, which come back through getShopFinanceAmountSuccess or
 * getShopFinanceFailed. Tapping llXd or llRmb switches currentType and rebuilds the adapter and
 * tab strip with another set of FinanceTabFragmentBean ids. FinanceTabFragmentBean is a Parcelable
 * that pairs a FinalParams tab id with its title.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.ShopFinanceTabFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopFinanceContract
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceAmount
import com.belrelix.fivestarcoin.mvp.presenter.ShopFinancePresenter
import com.belrelix.fivestarcoin.mvp.widget.PagerSlidingTabStrip
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil

/**
 * 描述: 商家财务界面
 */
class ShopFinanceActivity : BaseMvpActivity<ShopFinancePresenter>(), ShopFinanceContract.View,
    View.OnClickListener {
    /**
     * The two values of currentType; each selects which tab set initTabs builds.
     */
    companion object {
        const val TYPE_SHOW_XD = 0//默认展示星点相关Tab
        const val TYPE_SHOW_RMB = 1//默认展示人民币相关Tab
    }

    /**
     * Vp适配器
     */
    private lateinit var mStripAdapter: ShopFinanceTabFragmentAdapter

    /**
     * 当前默认展示
     */
    private var currentType: Int = TYPE_SHOW_XD

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_shop_finance
    }

    override fun initViewAndEvent() {
        EasyStatusBar.makeStatusBarTransparent(this, true, findViewById<RelativeLayout>(R.id.rlRoot), null)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.llXd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llRmb).setOnClickListener(this)
        //透明度处理
        findViewById<AppBarLayout>(R.id.mainAppbar)?.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
            // which is why only the absolute value is used.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, appBarOffset: Int) {
                verticalOffset = appBarOffset
                // Both thresholds are converted from dp to px so the fade starts at the same
                // visual point on every screen density.
                val offset = DisplayUtil.dip2px(this@ShopFinanceActivity, 70f)
                val height = DisplayUtil.dip2px(this@ShopFinanceActivity, 180f)
                // During the first 70dp of collapse the top nav stays fully transparent and the
                // back icon and title stay white.
                if (Math.abs(verticalOffset) < offset) {
                    percentage = 0f
                    findViewById<ImageView>(R.id.ivBack).setColorFilter(Color.WHITE)
                    findViewById<TextView>(R.id.tvTitle).setTextColor(Color.WHITE)
                } else {
                    // At density 2, offset is 140 and height is 360, so a 250px collapse gives
                    // (250 - 140) / 220 = 0.5, and the value reaches 1 at a 360px collapse.
                    percentage = (Math.abs(verticalOffset) - offset) / (height - offset).toFloat()
                    findViewById<ImageView>(R.id.ivBack).setColorFilter(Color.BLACK)
                    findViewById<TextView>(R.id.tvTitle).setTextColor(Color.BLACK)
                }
                // The nav bar fades in across the span between the 70dp and 180dp thresholds.
                findViewById<View>(R.id.topNav)?.alpha = percentage
            }
        })
        initTabs()
        // The totals are fetched once on start; switching between llXd and llRmb does not fetch
        // them again.
        presenter.getShopFinanceAmount()
    }

    /**
     * 透明度
     */
    private var percentage: Float = 0f

    /**
     * 获取收入相关结果
     */
    override fun getShopFinanceAmountSuccess(result: ShopFinanceAmount) {
        findViewById<TextView>(R.id.tvStarCoinTotal).text = StringUtil.transformSuffix(result.xd)
        findViewById<TextView>(R.id.tvRmbTotal).text = StringUtil.transformSuffix(result.rmb)
    }

    /**
     * On failure only a toast appears, and both totals keep whatever text the layout gave them.
     */
    override fun getShopFinanceFailed(message: String) {
        toast(message)
    }

    override fun onClick(event: View?) {
        when (event?.id) {
            R.id.llXd -> {
                // This guard stops a tap on the kind already shown from rebuilding the adapter.
                if (currentType != TYPE_SHOW_XD) {
                    currentType = TYPE_SHOW_XD
                    initTabs()
                }
            }
            R.id.llRmb -> {
                if (currentType != TYPE_SHOW_RMB) {
                    currentType = TYPE_SHOW_RMB
                    initTabs()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Holds the last offset the AppBarLayout listener received.
     */
    var verticalOffset = 0

    private fun initTabs() {
        // Tabs appear in the order they are added here.
        val fragmentList = ArrayList<FinanceTabFragmentBean>()
        when (currentType) {
            TYPE_SHOW_XD -> {
                fragmentList.add(FinanceTabFragmentBean(FinalParams.XD_FINANCE_ORDER, getString(R.string.order)))
                fragmentList.add(FinanceTabFragmentBean(FinalParams.XD_FINANCE_REGISTER_INCOME, getString(R.string.register_income)))//注册收益
                fragmentList.add(FinanceTabFragmentBean(FinalParams.XD_FINANCE_SETTLEMENT_INCOME, getString(R.string.settlement_income)))//结算收入
                fragmentList.add(FinanceTabFragmentBean(FinalParams.XD_FINANCE_SETTLEMENT_OUTCOME, getString(R.string.settlement_outcome)))//结算支出
            }
            TYPE_SHOW_RMB -> {
                fragmentList.add(FinanceTabFragmentBean(FinalParams.RMB_FINANCE_ORDER, getString(R.string.order)))
                fragmentList.add(FinanceTabFragmentBean(FinalParams.RMB_FINANCE_SETTLEMENT_INCOME, getString(R.string.settlement_income)))//结算收入
                fragmentList.add(FinanceTabFragmentBean(FinalParams.RMB_FINANCE_SETTLEMENT_OUTCOME, getString(R.string.settlement_outcome)))//结算支出
            }
        }
        // Each call creates a new adapter, which replaces the previous one on the pager.
        mStripAdapter = ShopFinanceTabFragmentAdapter(supportFragmentManager, fragmentList.toTypedArray())
        findViewById<ViewPager>(R.id.viewPager)?.adapter = mStripAdapter
        // Setting the limit to the tab count keeps every page of the set alive, four for XD and
        // three for RMB, instead of recreating pages on swipe.
        findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = fragmentList.size
        // The strip is set up and bound to the pager again after every adapter swap, so its tabs
        // match the new set.
        findViewById<PagerSlidingTabStrip>(R.id.tabStrip)?.apply {
            setNeedChangeTextSize(false)
            setIndicatorPadding(DisplayUtil.dip2px(this@ShopFinanceActivity, 25f))
            setTabBackground(R.drawable.selector_tab_bg)
            setViewPager(this@ShopFinanceActivity.findViewById(R.id.viewPager))
        }
    }

    /**
     * Both fields have defaults, so FinanceTabFragmentBean() gives id 0 and a null name.
     */
    data class FinanceTabFragmentBean(var id: Int = 0, var name: String? = null) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()
        ) {
        }

        /**
         * The int must be written before the String, matching the order the constructor above
         * reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
        }

        /**
         * Returns 0 because the bean holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * For a companion object named CREATOR, Kotlin emits a static field of that name, which is
         * the field Android's Parcelable mechanism looks up.
         */
        companion object CREATOR : Parcelable.Creator<FinanceTabFragmentBean> {
            override fun createFromParcel(parcel: Parcel): FinanceTabFragmentBean {
                return FinanceTabFragmentBean(parcel)
            }

            /**
             * Returns an array of the requested size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<FinanceTabFragmentBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
