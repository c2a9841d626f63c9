/*
 * Shows one futures market item and lets the user buy it. The item id comes from the launching
 * intent, and the presenter loads its detail. getMarketDetailSuccess or getMarketDetailFailed then
 * replace the loading overlay with either the content or the no-data view. The amount picked in
 * the selector is kept in currentAmount and sent to buyMarket together with the pay password from
 * the dialog. A successful purchase opens UserMarketActivity and closes this screen, and a scroll
 * listener fades the top bar in as the header image scrolls away.
 */
package com.belrelix.fivestarcoin.mvp.view.market

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.widget.NestedScrollView
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.FuturesMarketDetailContract
import com.belrelix.fivestarcoin.mvp.entity.MarketDetail
import com.belrelix.fivestarcoin.mvp.presenter.FuturesMarketDetailPresenter
import com.belrelix.fivestarcoin.mvp.widget.AmountSelectView
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_futures_market_detail.*
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/**
 * @desc 期货市场详情
 */
class FuturesMarketDetailActivity : BaseMvpActivity<FuturesMarketDetailPresenter>(),
        FuturesMarketDetailContract.View {

    /**
     * Fade progress of the top bar. It is 0 while the header image is still in view and is
     * recomputed on every scroll event.
     */
    private var percentage: Float = 0f
    /**
     * The day of month is not zero-padded, so a single-digit day prints as one digit.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-d", Locale.getDefault())
    /**
     * Stays -1 when the intent has no market_item_id, and that value is still sent to the
     * presenter.
     */
    var currentId = -1
    /**
     * Starts at 1 to match setAmount(1). The change listener is attached after that call, so it
     * only reports later changes.
     */
    var currentAmount = 1

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.makeStatusBarTransparent(this, true, rlRoot, null)
        rlRoundBack.setOnClickListener { onBackPressed() }

        currentId = intent.getIntExtra("market_item_id", -1)
        initFadeTopBar()
        // Both getMarketDetailSuccess and getMarketDetailFailed hide this overlay again.
        rlLoading.visibility = View.VISIBLE
        presenter.getMarketDetail(currentId)
    }

    override fun getMarketDetailSuccess(result: MarketDetail) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.GONE
        GlideCenter.get().showCrossFadeImage(ivBg, result.image)
        tvName.text = result.title
        tvAttr.text = result.danwei
        tvPrice.text = result.price.toString()
        // The selectable amount runs from 1 up to the item's stock in steps of 1, starting at 1.
        amountSelect.setMaxAmount(result.stock)
        amountSelect.setMinAmount(1)
        amountSelect.setStep(1)
        amountSelect.setAmount(1)
        amountSelect.setOnAmountChangeListener(object : AmountSelectView.OnAmountChangeListener {
            override fun onAmountChange(amount: Int, lastAmount: Int) {
                currentAmount = amount
            }
        })
        // createtime is in seconds, so it is multiplied by 1000L to get the milliseconds the
        // formatter takes. The Long literal makes the product a Long.
        tvTime.text = sdf.format(result.createtime * 1000L)

        //用于显示详情内容的WebView
        val webView = WebView(this)
        //不使用缓存
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //设置字体大小
        webView.settings.defaultFontSize = 13
        //设置是否显示缩放图标
        webView.settings.builtInZoomControls = true

        // Wraps the detail HTML in a page whose viewport meta and CSS fit the text and images to
        // the screen width, with user scaling disabled.
        webView.loadDataWithBaseURL("about:blank", "<html><head><meta name=\"viewport\" " +
                "content=\"width=device-width,initial-scale=1.0," +
                "maximum-scale=1.0,user-scalable=0\">" +
                "<style type=\"text/css\">" +
                "body {width:100vw; color:#818181; font-size: medium;text-align: justify; " +
                "padding: 0; margin: 0;} p{padding: 0; margin: 0;} " +
                "img {max-width: 100vw; padding: 0; margin: 0}</style></head><body>${result.content}</body></html>", "text/html", "UTF-8", "about:blank")

        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load tapped links itself instead of handing them to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }
        }
        webViewContainer.addView(webView)

        // A purchase needs validateUserBusiness to pass and then a pay password. The loading
        // dialog opened in onPay is closed by buyMarketSuccess or buyMarketFailed.
        tvBuy.setOnClickListener {
            if (UserManager.validateUserBusiness(this)) {
                UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                    override fun onPay(password: String) {
                        showLoadingDialog()
                        presenter.buyMarket(currentId, currentAmount, password)
                    }
                })
            }
        }
    }

    override fun getMarketDetailFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    override fun buyMarketSuccess() {
        hideLoadingDialog()
        toast(getString(R.string.buy_success))
        startActivity(Intent(this, UserMarketActivity::class.java))
        finish()
    }

    override fun buyMarketFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_futures_market_detail
    }

    private fun initFadeTopBar() {
        // The header image is 380dp tall, and the fade runs over the next 20dp, up to 400dp.
        val bgHeight = DisplayUtil.dip2px(this, 380f)
        val totalHeight = DisplayUtil.dip2px(this, 400f)
        scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            //滑动距离小于banner图的高度时，设置背景为透明
            if (abs(scrollY) < bgHeight) {
                percentage = 0f
                ivTopBack.setColorFilter(Color.WHITE)
            } else {                //滑动到banner下面设置普通颜色
                // Example: a scrollY 10dp past the image gives 10 / 20 = 0.5. The line and nav
                // then get alpha 0.5 and the title 0.25.
                percentage = (Math.abs(scrollY) - bgHeight).toFloat() / (totalHeight - bgHeight)//根据滚动的距离算百分比
                ivTopBack.setColorFilter(Color.BLACK)
            }
            topLine?.alpha = percentage
            topNav?.alpha = percentage
            tvTitle?.alpha = percentage / 2

            // The round back button's backing shows at 0.38 alpha at the top and fades as the bar
            // appears. It reaches 0 once percentage is 0.38 or more; in the example above, 0.38 -
            // 0.5 is clamped to 0.
            var backAlpha = (0.38 - percentage).toFloat()
            if (backAlpha > 0.38f) {
                backAlpha = 0.38f
            } else if (backAlpha < 0) {
                backAlpha = 0f
            }
            ivBackBg.alpha = backAlpha
        }
    }
}
