/*
 * Shows one shop's page: a header with name, avatar, background and a follow button, and below it
 * a tab strip with a pager of goods lists, one page per category. The header is first filled from
 * the intent extras. The activity then asks the presenter for the shop's categories and for its
 * info, and the results come back through the Success and Failed callbacks. The follow state lives
 * in currentShopResult.shop.isfollow, where 0 means not followed. onClick flips that value and the
 * button at once, and the concern callbacks then confirm it or undo it.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.ShopDetailTypeFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopDetailContract
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.ShopInfoResult
import com.belrelix.fivestarcoin.mvp.presenter.ShopDetailPresenter
import com.belrelix.fivestarcoin.mvp.widget.PagerSlidingTabStrip
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class ShopDetailActivity : BaseMvpActivity<ShopDetailPresenter>(),
    ShopDetailContract.View,
    View.OnClickListener {


    /**
     * Stays -1 when the intent has no "shop_id" extra, and is passed on as is to every presenter
     * call and to the tab adapter.
     */
    private var currentShopId: Int = -1


    private var shopName = ""
    private var shopImg = ""
    /**
     * Null until getShopInfoSuccess runs, so every isfollow read and write goes through safe calls
     * and does nothing before the info arrives.
     */
    private var currentShopResult: ShopInfoResult? = null

    override fun layoutResID(): Int {
        return R.layout.activity_shop_detail
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        currentShopId = intent.getIntExtra("shop_id", -1)
        shopName = intent.getStringExtra("shopName")
        shopImg = intent.getStringExtra("shopImg")


        // Makes the status bar transparent, with llRoot and llTop handed in as the views that
        // layout applies to.
        EasyStatusBar.makeStatusBarTransparent(
            this,
            true,
            findViewById(R.id.llRoot),
            findViewById(R.id.llTop)
        )
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvConcern).setOnClickListener(this)
        findViewById<TextView>(R.id.tvShopName).text = shopName
        // The extras give an immediate header; initShop later overwrites the name and both images
        // with the server values.
        if (shopImg.isNotEmpty()) {
            GlideCenter.get().showCircleCrossFadeImage(findViewById<RoundImageView>(R.id.ivAvatar), shopImg)
            GlideCenter.get().showCrossFadeImage(findViewById<ImageView>(R.id.ivBg), shopImg)
        }

      // Category results go to getShopCateSuccess/Failed and shop info goes to
      // getShopInfoSuccess/Failed; both failures show the same llShopNoData view.
      presenter.getShopCate(currentShopId)
      presenter.getShopInfo(currentShopId)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvBack, R.id.rlBack -> {
                onBackPressed()
            }
            R.id.tvConcern -> {
                // The button flips before the request is sent. Before shop info has arrived the
                // button shows follow, so a tap then sends a follow.
                if ((currentShopResult?.shop?.isfollow ?: 0) == 0) {
                    findViewById<TextView>(R.id.tvConcern).text = getString(R.string.has_concern)
                    findViewById<TextView>(R.id.tvConcern).background =
                        ContextCompat.getDrawable(this, R.drawable.shape_none)
                    currentShopResult?.shop?.isfollow = 1
                    presenter.addShopConcern(currentShopId)
                } else {
                    findViewById<TextView>(R.id.tvConcern).text = getString(R.string.add_concern)
                    findViewById<TextView>(R.id.tvConcern).background =
                        ContextCompat.getDrawable(this, R.drawable.shape_stroke_white_22)
                    currentShopResult?.shop?.isfollow = 0
                    presenter.cancelShopConcern(currentShopId)
                }
            }
        }
    }


    /**
     * The tab pager is built only once categories arrive, so with a failed category request no
     * goods pages exist.
     */
    override fun getShopCateSuccess(result: List<CategoryResult>) {
        initTabs(result)
    }

    /**
     * Sets the unfollowed look and isfollow 0 again, which matches what onClick already set, so
     * the state after a success does not depend on the earlier flip.
     */
    override fun getCancelSuccess(message: String) {
        findViewById<TextView>(R.id.tvConcern).text = getString(R.string.add_concern)
        findViewById<TextView>(R.id.tvConcern).background =
            ContextCompat.getDrawable(this, R.drawable.shape_stroke_white_22)
        currentShopResult?.shop?.isfollow = 0
        toast(message)
    }

    /**
     * Mirror of getCancelSuccess for a confirmed follow: has_concern text, no border, isfollow 1.
     */
    override fun getCollectSuccess(message: String) {
        findViewById<TextView>(R.id.tvConcern).text = getString(R.string.has_concern)
        findViewById<TextView>(R.id.tvConcern).background =
            ContextCompat.getDrawable(this, R.drawable.shape_none)
        currentShopResult?.shop?.isfollow = 1
        toast(message)
    }

    /**
     * On failure the button and isfollow go back to the state before the tap in onClick.
     */
    override fun getShopCollectFailed(message: String) {
        // If shop info never arrived, isfollow here is null rather than 0, so the else branch runs
        // and the button shows the follow state.
        if (currentShopResult?.shop?.isfollow == 0) {
            findViewById<TextView>(R.id.tvConcern).text = getString(R.string.has_concern)
            findViewById<TextView>(R.id.tvConcern).background =
                ContextCompat.getDrawable(this, R.drawable.shape_none)
            currentShopResult?.shop?.isfollow = 1
        } else {
            findViewById<TextView>(R.id.tvConcern).text = getString(R.string.add_concern)
            findViewById<TextView>(R.id.tvConcern).background =
                ContextCompat.getDrawable(this, R.drawable.shape_stroke_white_22)
            currentShopResult?.shop?.isfollow = 0
        }
        toast(message)
    }

    override fun getShopCateFailed(message: String) {
        findViewById<LinearLayout>(R.id.llShopNoData).visibility = View.VISIBLE
        toast(message)
    }

    override fun getShopInfoSuccess(result: ShopInfoResult) {
        initShop(result)
    }

    override fun getShopInfoFailed(message: String) {
        findViewById<LinearLayout>(R.id.llShopNoData).visibility = View.VISIBLE
        toast(message)
    }

    //商店类型
    private var mStripAdapter: ShopDetailTypeFragmentAdapter? = null

    /**
     * Puts a leading "all" entry with id -1 at position 0 of the list passed in, then uses the
     * result as the page titles; for categories [A, B] the titles are [all, A, B], giving three
     * pages and currentShopId for every fragment.
     */
    private fun initTabs(result: List<CategoryResult>) {
         val list: MutableList<CategoryResult> = result as ArrayList<CategoryResult>
        list.add(0, CategoryResult(-1, getString(R.string.all)))
        val pagerTitle = list.toTypedArray()
        mStripAdapter = ShopDetailTypeFragmentAdapter(
            supportFragmentManager,
            pagerTitle,
            currentShopId
        )
        findViewById<ViewPager>(R.id.viewPager)?.adapter = mStripAdapter
        // With the limit set to the page count, the pager keeps every page it has created instead
        // of destroying ones further than one tab away.
        findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = pagerTitle.size
        findViewById<PagerSlidingTabStrip>(R.id.tabStrip)?.apply {
            setNeedChangeTextSize(true)
            setChangeTextSize(16)
            // A 25dp indicator padding, converted to pixels for this screen.
            setIndicatorPadding(DisplayUtil.dip2px(this@ShopDetailActivity, 25f))
            setTabBackground(R.drawable.selector_tab_bg)
            setViewPager(findViewById<ViewPager>(R.id.viewPager) as ViewPager)
        }
    }

    /**
     * Storing the result first is what enables the onClick toggle and the failure rollback, since
     * both read isfollow from it.
     */
    private fun initShop(result: ShopInfoResult) {
        currentShopResult = result
        GlideCenter.get()
            .showCircleCrossFadeImage(findViewById<RoundImageView>(R.id.ivAvatar), result.shop.shopImg)
        findViewById<TextView>(R.id.tvShopName).text = result.shop.shopName
        GlideCenter.get().showCrossFadeImage(findViewById<ImageView>(R.id.ivBg), result.shop.shopImg)
        // Only 0 counts as not followed; any other value shows the followed text with the
        // borderless background.
        if (result.shop.isfollow == 0) {
            findViewById<TextView>(R.id.tvConcern).text = getString(R.string.add_concern)
            findViewById<TextView>(R.id.tvConcern).background =
                ContextCompat.getDrawable(this, R.drawable.shape_stroke_white_22)
        } else {
            findViewById<TextView>(R.id.tvConcern).text = getString(R.string.has_concern)
            findViewById<TextView>(R.id.tvConcern).background =
                ContextCompat.getDrawable(this, R.drawable.shape_none)
        }
    }


}
