/*
 * Shows one shop product's detail screen. It reads goods_id from the intent and asks the presenter
 * for the detail and the comments, and the presenter answers through the four success and failure
 * callbacks. The loaded GoodsDetailResult is kept in currentGoodsDetail; it fills the price block,
 * banner pager, store row and HTML description, and each click handler reads it when passing data
 * to the attribute, parameter, comment, store and chat screens. Two shared LiveData values from
 * UserManager feed the screen: the cart count drives a badge on the bottom bar, and the attribute
 * selection comes back as a map of attribute index to option index, which findAttr turns into a
 * spec string and a matching SKU price. The attribute observer is registered only after the detail
 * has loaded, and onDestroy removes both observers and clears the attribute value.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.ProductImageAdapter
import com.belrelix.fivestarcoin.mvp.contract.GoodsDetailContract
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentResult
import com.belrelix.fivestarcoin.mvp.entity.GoodsDetailResult
import com.belrelix.fivestarcoin.mvp.entity.SkuStockList
import com.belrelix.fivestarcoin.mvp.presenter.GoodsDetailPresenter
import com.belrelix.fivestarcoin.mvp.view.message.GoodsMessageExtra
import com.belrelix.fivestarcoin.mvp.view.other.ImagePreviewActivity
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.mvp.widget.SqRoundImageView
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier

import java.io.Serializable
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_goods_detail.*

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * The presenter is supplied by initInject, and all clickable rows share the single onClick
 * dispatcher below.
 */
class GoodsDetailActivity : BaseMvpActivity<GoodsDetailPresenter>(), GoodsDetailContract.View,
    View.OnClickListener {
    /**
     * Stays -1 when the intent has no goods_id extra, and that value is still sent to the
     * presenter.
     */
    private var goodsId = -1

    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * The steps run in this order: status bar, top-bar fade, badge, click listeners, then the two
     * requests. The loading overlay stays visible until a detail callback hides it.
     */
    override fun initViewAndEvent() {
        goodsId = intent.getIntExtra("goods_id", -1)
        EasyStatusBar.makeStatusBarTransparent(
            this,
            true,
            rlRoot,
            null
        )
        rlRoundBack.setOnClickListener {
            onBackPressed()
        }
        initFadeTopBar()
        // The badge is created before the cart observer is registered, so it exists when the first
        // count is delivered. Without it, the observer's safe calls would skip every update.
        initRedDot()
        llAttr.setOnClickListener(this)
        llcansu.setOnClickListener(this)
        llSy.setOnClickListener(this)
        tvBuyNow.setOnClickListener(this)
        tvAddCart.setOnClickListener(this)
        tvCart.setOnClickListener(this)
        tvCheckAllComment.setOnClickListener(this)
        llCollection.setOnClickListener(this)
        tvEnterStore.setOnClickListener(this)
        llService.setOnClickListener(this)
        // Bound to this activity's lifecycle, and also removed by hand in onDestroy.
        UserManager.UserCartLiveData.get().observe(this, cartObserver)
        rlLoading.visibility = View.VISIBLE
        presenter.getGoodsDetail(goodsId)
        presenter.getGoodsComment(goodsId)
    }

    private var badge: Badge? = null
    private fun initRedDot() {
        // The badge is drawn over the bottom bar. Its number, size and offset are set each time in
        // cartObserver, not here.
        badge = QBadgeView(this).bindTarget(llBottomBar)
    }

    /**
     * Each branch that reads currentGoodsDetail expects getGoodsDetailSuccess to have stored it
     * already.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llAttr -> {
                // A non-zero isFaceToFace blocks opening the attribute sheet and shows not_buy.
                // The same gate guards add-to-cart and buy-now; the three branches differ only in
                // the attr_type extra passed to GoodsAttrActivity.
                if (currentGoodsDetail!!.isFaceToFace == 0) {
                    val intent = Intent(this, GoodsAttrActivity::class.java)
                    intent.putExtra("goods_detail", currentGoodsDetail!!)
                    intent.putExtra("attr_type", FinalParams.ATTR_NONE)
                    startActivity(intent)
                    overridePendingTransition(R.anim.pop_up_enter, 0)
                } else {
                    toast(getString(R.string.not_buy))
                }
            }
            // This row is visible only when isTraceability is non-zero, as set in setData.
            R.id.llSy -> {
                val intent = Intent(this, GoodsSyActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.pop_up_enter, 0)
            }
            R.id.llcansu -> {
                // The detail is passed without !! here, because setData shows this row only when
                // productParam has at least one entry.
                val intent = Intent(this, GoodsCanSuActivity::class.java)
                intent.putExtra("goods_detail", currentGoodsDetail)
                intent.putExtra("attr_type", FinalParams.ATTR_NONE)
                startActivity(intent)
                overridePendingTransition(R.anim.pop_up_enter, 0)
            }
            R.id.tvAddCart -> {
                if (currentGoodsDetail!!.isFaceToFace == 0) {
                    val intent = Intent(this, GoodsAttrActivity::class.java)
                    intent.putExtra("goods_detail", currentGoodsDetail!!)
                    intent.putExtra("attr_type", FinalParams.ATTR_ADD_CART)
                    startActivity(intent)
                    overridePendingTransition(R.anim.pop_up_enter, 0)
                } else {
                    toast(getString(R.string.not_buy))
                }
            }
            R.id.tvBuyNow -> {
                if (currentGoodsDetail!!.isFaceToFace == 0) {
                    val intent = Intent(this, GoodsAttrActivity::class.java)
                    intent.putExtra("goods_detail", currentGoodsDetail!!)
                    intent.putExtra("attr_type", FinalParams.ATTR_DIRECT_PAY)
                    startActivity(intent)
                    overridePendingTransition(R.anim.pop_up_enter, 0)
                } else {
                    toast(getString(R.string.not_buy))
                }
            }
            R.id.tvCart -> {
                // The shop cart opens only when validateTourist returns true.
                if (UserManager.validateTourist(this)) {
                    startActivity(Intent(this, ShopCartActivity::class.java))
                }
            }
            R.id.tvCheckAllComment -> {
                val intent = Intent(this, GoodsCommentActivity::class.java)
                intent.putExtra("goods_id", currentGoodsDetail?.id)
                startActivity(intent)
            }
            R.id.llCollection -> {
                if (UserManager.validateTourist(this)) {
                    // The toggle updates the icon and the local isCollect before the presenter
                    // call returns, so the next tap reads the new state. Any value other than 0,
                    // including a missing detail, takes the cancel branch.
                    if (currentGoodsDetail?.isCollect == 0) {
                        tvCollection.isSelected = true
                        presenter.addCollection(currentGoodsDetail?.id)
                        currentGoodsDetail?.isCollect = 1
                    } else {
                        tvCollection.isSelected = false
                        presenter.cancelCollection(currentGoodsDetail?.id)
                        currentGoodsDetail?.isCollect = 0
                    }
                }
            }
            R.id.tvEnterStore -> {
                val intent = Intent(this, ShopDetailActivity::class.java)
                intent.putExtra("shop_id", currentGoodsDetail?.shopId)
                intent.putExtra("shopImg", currentGoodsDetail?.shopImg)
                intent.putExtra("shopName", currentGoodsDetail?.shopName)
                startActivity(intent)
            }
            R.id.llService -> {
                if (UserManager.validateUserLogin(this)) {
                    // setData turns a null shopRongUserId into "", so the !! holds after load, and
                    // an empty id means the merchant has no service chat.
                    if (currentGoodsDetail!!.shopRongUserId!!.isNotEmpty()) {
                        val t = currentGoodsDetail!!.shopRongUserId
                        val identifier =
                            ConversationIdentifier(Conversation.ConversationType.PRIVATE, t!!)
                        val bundle = Bundle()
                        bundle.putString("title", getString(R.string.kefu))
                        bundle.putString("targetId", t)
                        // The goods card always uses the first banner image and the first SKU's
                        // spec, price and markPrice, not the SKU the user picked.
                        bundle.putParcelable(
                            "goods",
                            GoodsMessageExtra(
                                currentGoodsDetail!!.bannerDetailVOS!![0].url,
                                currentGoodsDetail!!.title,
                                currentGoodsDetail!!.skuStockList!![0].spData,
                                currentGoodsDetail!!.skuStockList[0].price.toString(),
                                currentGoodsDetail!!.skuStockList[0].markPrice.toString()
                            )
                        )
                        // Opens a private conversation with the shop's id, passing the title and
                        // the goods card in the bundle.
                        RouteUtils.routeToConversationActivity(this, identifier, false, bundle)
                    } else {
                        toast(getString(R.string.merchant_no_service))
                    }
                }
            }
        }
    }

    private var percentage: Float = 0f
    /**
     * The two heights are converted from dp to pixels. When the bar is expanded, verticalOffset is
     * 0, and it grows more negative as the content scrolls up.
     */
    private fun initFadeTopBar() {
        val bgHeight = DisplayUtil.dip2px(this, 380f)
        val totalHeight = DisplayUtil.dip2px(this, 450f)
        val appbar = findViewById<View>(R.id.mainAppbar)
        appbar?.let { appBarLayout ->
            (appBarLayout as AppBarLayout).addOnOffsetChangedListener(object :
                OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    // Below bgHeight the bar stays clear with a white back icon. Past it,
                    // percentage rises linearly. With bgHeight 1140 and totalHeight 1350, an
                    // offset of -1245 gives (1245-1140)/210 = 0.5.
                    if (abs(verticalOffset) < bgHeight) {
                        percentage = 0f
                        findViewById<ImageView>(R.id.ivTopBack).setColorFilter(Color.WHITE)
                    } else {
                        percentage =
                            (abs(verticalOffset) - bgHeight) / (totalHeight - bgHeight).toFloat()
                        findViewById<ImageView>(R.id.ivTopBack).setColorFilter(Color.BLACK)
                    }
                    findViewById<View>(R.id.topLine)?.alpha = percentage
                    findViewById<View>(R.id.topNav)?.alpha = percentage
                    // The round button backgrounds fade out as the bar fades in. A percentage of 0
                    // gives 0.38, 0.2 gives 0.18, and 0.5 gives -0.12, which is clamped to 0.
                    var transAlpha = (0.38 - percentage).toFloat()
                    if (transAlpha > 0.38f) {
                        transAlpha = 0.38f
                    }
                    if (transAlpha < 0) {
                        transAlpha = 0f
                    }
                    findViewById<ImageView>(R.id.ivBackBg).alpha = transAlpha
                    findViewById<ImageView>(R.id.ivCartBg).alpha = transAlpha
                }
            })
        }
    }

    /**
     * Each new cart count resets the badge number and reapplies its placement at the top-start of
     * the bottom bar.
     */
    private val cartObserver: Observer<Int> = Observer { new ->
        badge?.setBadgeNumber(new)
        badge?.setBadgeGravity(Gravity.START or Gravity.TOP)
        badge?.setBadgeTextSize(8f, true)
        badge?.setGravityOffset(230f.toFloat(), 10f.toFloat(), true)
    }

    /**
     * The container is emptied first, so a repeated callback replaces the earlier rows instead of
     * adding more. An empty result hides the whole comment section.
     */
    override fun getGoodsCommentSuccess(result: GoodsCommentResult) {
        if (result.data.isNotEmpty()) {
            llComment.visibility = View.VISIBLE
            llCommentContainer.removeAllViews()
            for (item in result.data) {
                val child = layoutInflater.inflate(
                    R.layout.item_goods_comment_simple,
                    llCommentContainer,
                    false
                )
                val ivUserAvatar = child.findViewById<RoundImageView>(R.id.ivUserAvatar)
                GlideCenter.get().showCircleImage(ivUserAvatar, item.userPhoto)
                val tvUserName = child.findViewById<TextView>(R.id.tvUserName)
                tvUserName.text = item.userName
                val tvCommentTime = child.findViewById<TextView>(R.id.tvCommentTime)
                // createTime is in seconds and is multiplied by 1000 to get milliseconds. It is
                // formatted with sdf in the device's default locale.
                tvCommentTime.text = sdf.format(item.createTime * 1000L)
                val tvContent = child.findViewById<TextView>(R.id.tvContent)
                // The content arrives URL-encoded and is decoded as UTF-8, so percent escapes
                // become characters and a '+' becomes a space.
                tvContent.text = URLDecoder.decode(item.content, "utf-8")
                val tvOptions = child.findViewById<TextView>(R.id.tvAttr)
                tvOptions.text = item.goodsSpecNames
                val llStarContainer = child.findViewById<LinearLayout>(R.id.llStarContainer)
                llStarContainer.removeAllViews()
                // Five stars are always drawn, and star i is selected when i <= goodsScore - 1. A
                // score of 3 selects indices 0 to 2, 0 selects none, and anything above 5 selects
                // all five.
                for (i in 0..4) {
                    val starView =
                        layoutInflater.inflate(R.layout.item_comment_star, llStarContainer, false) as ImageView
                    starView.isSelected = i <= item.goodsScore - 1
                    llStarContainer.addView(starView)
                }
                // Only non-empty URLs take one of the four slots, in order, and each one is added
                // to list as it is shown. Empty entries use no slot, and entries after the fourth
                // match no branch, so they are neither shown nor previewed. For ["a","","b"],
                // ivPic1 shows a at position 0 and ivPic2 shows b at position 1.
                var count = 0
                val list: MutableList<String> = mutableListOf()
                item.images?.let {
                    for (pic in it) {
                        if (pic.isNotEmpty()) {
                            when (count) {
                                0 -> {
                                    val ivPic1 = child.findViewById<SqRoundImageView>(R.id.ivPic1)
                                    ivPic1.visibility = View.VISIBLE
                                    // The listener reads list when it is clicked, not when it is
                                    // set, so the preview receives every shown picture. The start
                                    // position equals the slot index because list order follows
                                    // slot order.
                                    ivPic1.setOnClickListener {
                                        val intent =
                                            Intent(this, ImagePreviewActivity::class.java)
                                        intent.putExtra("image_list", list as Serializable)
                                        intent.putExtra("start_image_position", 0)
                                        startActivity(intent)
                                    }
                                    GlideCenter.get().showCrossFadeImage(ivPic1, pic)
                                    list.add(pic)
                                    count++
                                }
                                1 -> {
                                    val ivPic2 = child.findViewById<SqRoundImageView>(R.id.ivPic2)
                                    ivPic2.visibility = View.VISIBLE
                                    ivPic2.setOnClickListener {
                                        val intent =
                                            Intent(this, ImagePreviewActivity::class.java)
                                        intent.putExtra("image_list", list as Serializable)
                                        intent.putExtra("start_image_position", 1)
                                        startActivity(intent)
                                    }
                                    GlideCenter.get().showCrossFadeImage(ivPic2, pic)
                                    list.add(pic)
                                    count++
                                }
                                2 -> {
                                    val ivPic3 = child.findViewById<SqRoundImageView>(R.id.ivPic3)
                                    ivPic3.visibility = View.VISIBLE
                                    ivPic3.setOnClickListener {
                                        val intent =
                                            Intent(this, ImagePreviewActivity::class.java)
                                        intent.putExtra("image_list", list as Serializable)
                                        intent.putExtra("start_image_position", 2)
                                        startActivity(intent)
                                    }
                                    GlideCenter.get().showCrossFadeImage(ivPic3, pic)
                                    list.add(pic)
                                    count++
                                }
                                3 -> {
                                    val ivPic4 = child.findViewById<SqRoundImageView>(R.id.ivPic4)
                                    ivPic4.visibility = View.VISIBLE
                                    ivPic4.setOnClickListener {
                                        val intent =
                                            Intent(this, ImagePreviewActivity::class.java)
                                        intent.putExtra("image_list", list as Serializable)
                                        intent.putExtra("start_image_position", 3)
                                        startActivity(intent)
                                    }
                                    GlideCenter.get().showCrossFadeImage(ivPic4, pic)
                                    list.add(pic)
                                    count++
                                }
                            }
                        }
                    }
                }
                // When no slot was filled, the whole picture row is hidden so the item has no
                // empty gap.
                if (count == 0) {
                    val llPicContainer = child.findViewById<LinearLayout>(R.id.llPicContainer)
                    llPicContainer.visibility = View.GONE
                }
                llCommentContainer.addView(child)
            }
        } else {
            llComment.visibility = View.GONE
        }
    }

    /**
     * A failed comment request only hides the section and shows no message.
     */
    override fun getGoodsCommentFailed(message: String) {
        llComment.visibility = View.GONE
    }

    /**
     * The detail is stored before setData because setData and the click handlers read it through
     * currentGoodsDetail. A price range is shown only when there is more than one SKU, the goods
     * are purchasable, and the first and last SKUs' contryPrice differ. In every other case the
     * single-price block from the layout stays.
     */
    override fun getGoodsDetailSuccess(result: GoodsDetailResult) {
        rlLoading.visibility = View.GONE
        currentGoodsDetail = result
        if (result.skuStockList.size > 1) {
            if (currentGoodsDetail!!.isFaceToFace == 0) {
                if (result.skuStockList[0].contryPrice != result.skuStockList[result.skuStockList.size - 1].contryPrice) {
                    llIntervalPrice.visibility = View.VISIBLE
                    llMainPrice.visibility = View.GONE
                    // The struck-through range is hidden only when the first SKU has no discount
                    // in either currency. Its ends are the first and last SKUs' mark prices,
                    // formatted by StringUtil.transformSuffix.
                    if (result.skuStockList[0].contryPrice == result.skuStockList[0].contryMarkPrice && result.skuStockList[0].price == result.skuStockList[0].markPrice) {
                        tvXdIntervalShowPrice.visibility = View.GONE
                        tvIntervalShowPrice.visibility = View.GONE
                    } else {
                        tvXdIntervalShowPrice.visibility = View.VISIBLE
                        tvIntervalShowPrice.visibility = View.VISIBLE
                        // OR-ing adds the strike-through to the paint without clearing its other
                        // flags.
                        tvIntervalShowPrice.paint.flags = tvIntervalShowPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        tvXdIntervalShowPrice.paint.flags = tvXdIntervalShowPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        tvIntervalShowPrice.text =
                            "${result.moneyTypeSymbol}${StringUtil.transformSuffix(result.skuStockList[0].contryMarkPrice)} - ${result.moneyTypeSymbol}${StringUtil.transformSuffix(
                                result.skuStockList[result.skuStockList.size - 1].contryMarkPrice
                            )}"
                        tvXdIntervalShowPrice.text =
                            "${StringUtil.transformSuffix(result.skuStockList[0].markPrice)} - ${StringUtil.transformSuffix(
                                result.skuStockList[result.skuStockList.size - 1].markPrice
                            )}"
                    }
                    // The ends of the range are the first and last entries of skuStockList, in the
                    // order the list arrives. For example, contryPrice 10 and 25 show as symbol10
                    // - symbol25 after formatting.
                    tvAreaInterval.text =
                        "${result.moneyTypeSymbol}${StringUtil.transformSuffix(result.skuStockList[0].contryPrice)} - ${result.moneyTypeSymbol}${StringUtil.transformSuffix(
                            result.skuStockList[result.skuStockList.size - 1].contryPrice
                        )}"
                    tvInterval.text =
                        "${StringUtil.transformSuffix(result.skuStockList[0].price)} - ${StringUtil.transformSuffix(
                            result.skuStockList[result.skuStockList.size - 1].price
                        )}"
                }
            }
        }
        setData(result)
    }

    /**
     * The loading overlay is swapped for the no-data view, and the presenter's message is shown as
     * a toast.
     */
    override fun getGoodsDetailFailed(message: String) {
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    /**
     * Null until getGoodsDetailSuccess stores it. After that it is changed in place by the
     * collection toggle and by the shopRongUserId default in setData.
     */
    private var currentGoodsDetail: GoodsDetailResult? = null
    private fun setData(result: GoodsDetailResult) {
        GlideCenter.get().showCircleImage(ivArea, result.areaImg)
        tvGuoj.text = result.areaName

        val selectMap = LinkedHashMap<Int, Int>()
        for ((index, a) in result.productAttributeList.withIndex()) {
            //默认选中每一个规格属性的第一个
            selectMap[index] = 0
        }

        // The traceability row is shown for any non-zero isTraceability.
        llSy.visibility =
            if (currentGoodsDetail!!.isTraceability != 0) View.VISIBLE else View.GONE

        // An empty string replaces null so that the service click can test isNotEmpty after its
        // !!.
        if (currentGoodsDetail!!.shopRongUserId == null) {
            currentGoodsDetail!!.shopRongUserId = ""
        }

        // Purchasable goods show the first SKU's prices in both currencies. Otherwise only
        // tvXdPrice is set, to the mianyi text, and the area price keeps its layout value.
        if (currentGoodsDetail!!.isFaceToFace == 0) {
            tvAreaPrice.text =
                "${result.moneyTypeSymbol}${StringUtil.transformSuffix(result.skuStockList[0].contryPrice)}"
            tvXdPrice.text =
                StringUtil.transformSuffix(result.skuStockList[0].price)
            // The struck-through original prices are shown only when either currency's price
            // differs from its mark price.
            if (result.skuStockList[0].contryPrice == result.skuStockList[0].contryMarkPrice && result.skuStockList[0].price == result.skuStockList[0].markPrice) {
                tvXdShowPrice.visibility = View.GONE
                tvAreaShowPrice.visibility = View.GONE
            } else {
                tvXdShowPrice.visibility = View.VISIBLE
                tvAreaShowPrice.visibility = View.VISIBLE
                tvAreaShowPrice.paint.flags = tvAreaShowPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                tvXdShowPrice.paint.flags = tvXdShowPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                tvAreaShowPrice.text =
                    "${result.moneyTypeSymbol}${StringUtil.transformSuffix(result.skuStockList[0].contryMarkPrice)}"
                tvXdShowPrice.text = StringUtil.transformSuffix(result.skuStockList[0].markPrice)
            }
        } else {
            tvXdPrice.text =
                getString(R.string.mianyi)
        }
        // Only the first parameter is previewed, as name/value followed by dots, and the full list
        // opens from the row.
        if (currentGoodsDetail!!.productParam != null && currentGoodsDetail!!.productParam.isNotEmpty()) {
            tvCansu.text =
                "${currentGoodsDetail!!.productParam[0].paramName}/${currentGoodsDetail!!.productParam[0].paramValue}...."
            llcansu.visibility = View.VISIBLE
        } else {
            llcansu.visibility = View.GONE
        }
        tvAddCart.visibility = View.VISIBLE
        // The pager shows every banner URL. The counter is 1-based, so onPageSelected(0) shows
        // "1", matching the initial text.
        val pics = mutableListOf<String>()
        for (i in result.bannerDetailVOS) {
            pics.add(i.url)
        }
        tvTotalPage.text = pics.size.toString()
        tvCurrentPage.text = "1"
        loopPager.adapter = ProductImageAdapter(this, pics)
        loopPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tvCurrentPage.text = (position + 1).toString()
            }
        })
        // The title is set with two leading spaces. When NationalUtils finds a flag for areaCode,
        // the flag is added at the start of the text, and a result of 0 means no flag is added.
        tvGoodsName.text = "  ${result.title}"

        val guoId = NationalUtils.getCountryFlagByShort(
            this,
            result.areaCode
        )
        if (guoId != 0) {
            tvGoodsName.addImageToFirst(
                guoId,
                101
            )
        }

        // The days_return text is set only for refundType 0; any other type keeps the layout's
        // text.
        if (result.refundType == 0) {
            tvEnsure.text = getString(R.string.days_return)
        }

        tvCollection.isSelected = result.isCollect == 1

        // The observer is registered here, after currentGoodsDetail is set, so a selection is
        // always matched against a loaded detail. If the shared value already holds a map,
        // LiveData delivers it once the activity is active.
        UserManager.GoodsAttrLiveData.get().observe(this, attrObserver)

        GlideCenter.get().showCrossFadeImage(ivAvatar, result.shopImg)
        tvShopName.text = result.shopName
        // The description is shown as the shop wrote it, its spaces and tags as they are.
        val html = result.description
        // The WebView is created in code and added to webViewContainer. The wrapper sets the
        // viewport, grey justified text, and image width capped at 100vw, and the about:blank base
        // URL resolves relative links against nothing. The cache is off, so every load fetches
        // remote images again.
        val webView = WebView(this)
        webView.apply {
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.defaultFontSize = 13
            settings.builtInZoomControls = true
            loadDataWithBaseURL(
                "about:blank",
                "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\">" +
                        "<style type=\"text/css\">body {width:100vw; color:#818181; font-size: medium;text-align: justify; padding: 0; margin: 0;} p{padding: 0; margin: 0;} img {max-width: 100vw; padding: 0; margin: 0}</style>" +
                        "</head><body>$html</body></html>",
                "text/html",
                "UTF-8",
                "about:blank"
            )
            // Returning false lets the WebView itself load any link tapped in the description,
            // instead of handing it to another app.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return false
                }
            }
        }
        webViewContainer.addView(webView)
    }

    /**
     * A selection always replaces the price range with the single-price block before findAttr sets
     * the price of the matching SKU. A null map, or a map that arrives before the detail has
     * loaded, is ignored.
     */
    private val attrObserver: Observer<LinkedHashMap<Int, Int>> =
        Observer { newValue ->
            newValue?.let {
                if (currentGoodsDetail != null) {
                    llIntervalPrice.visibility = View.GONE
                    llMainPrice.visibility = View.VISIBLE
                    findAttr(newValue, currentGoodsDetail!!)
                }
            }
        }

    /**
     * Prices change only for purchasable goods, but findAttr still updates the spec text either
     * way.
     */
    private fun setAttr(attrValue: SkuStockList, detail: GoodsDetailResult) {
        if (currentGoodsDetail!!.isFaceToFace == 0) {
            tvXdPrice.text = StringUtil.transformSuffix(attrValue.price)
            tvAreaPrice.text =
                "${detail.moneyTypeSymbol}${StringUtil.transformSuffix(attrValue.contryPrice)}"
        }
    }

    /**
     * Initialised when the activity is constructed, so it already exists when the comment callback
     * uses it.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Keys are attribute indexes and values are option indexes, joined with ':' in the map's
     * insertion order. With attributes [[Red,Blue],[S,M]] and {0=1, 1=0}, the string is Blue:S.
     */
    private fun findAttr(selectMap: LinkedHashMap<Int, Int>, detail: GoodsDetailResult) {
        var attrStr = ""
        for ((k, v) in selectMap) {
            if (attrStr.isNotEmpty()) {
                attrStr += ":"
            }
            attrStr += detail.productAttributeList[k].value[v]
        }
        val targetList = attrStr.split(":").toMutableList()
        for ((index, a) in detail.skuStockList.withIndex()) {
            // The comparison uses sorted sets, so order does not matter. Every SKU that matches
            // calls setAttr, so the last match wins, and with no match the previous price stays.
            if (targetList.toSortedSet() == detail.skuStockList[index].spDataMap.toSortedSet()) {
                setAttr(a, detail)
            }
        }
        tvAttr.text = attrStr
    }

    override fun layoutResID(): Int {
        return R.layout.activity_goods_detail
    }

    /**
     * The observers are removed by hand. Clearing the shared attribute value stops the next
     * observer from receiving this product's selection.
     */
    override fun onDestroy() {
        super.onDestroy()
        UserManager.UserCartLiveData.get().removeObserver(cartObserver)
        UserManager.GoodsAttrLiveData.get().removeObserver(attrObserver)
        UserManager.GoodsAttrLiveData.get().clearValue()
    }
}
