/*
 * Lets the user pick one value per product attribute for the goods passed in the launching intent,
 * resolves that combination to one stock entry, and then adds it to the cart, opens order creation
 * or just closes, depending on the requested mode. initViewAndEvent reads the intent and builds
 * one tag row per attribute through initTags. Each tag tap records the choice in selectMap and
 * runs handleSelectMap, which joins the chosen values and passes them to setCurrentAttr.
 * setCurrentAttr leaves the matched entry in currentGoodsVale and sets the confirm button's
 * selected state, and onClick checks both before acting. Cart requests go through the presenter
 * and come back through addGoodsToCartSuccess or addGoodsToCartFailed.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.ActivityOptions
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.GoodsAttrContract
import com.belrelix.fivestarcoin.mvp.entity.CartList
import com.belrelix.fivestarcoin.mvp.entity.CartListVOList
import com.belrelix.fivestarcoin.mvp.entity.CartResult
import com.belrelix.fivestarcoin.mvp.entity.GoodsDetailResult
import com.belrelix.fivestarcoin.mvp.entity.SkuStockList
import com.belrelix.fivestarcoin.mvp.entity.SubmitCartResult
import com.belrelix.fivestarcoin.mvp.presenter.GoodAttrPresenter
import com.belrelix.fivestarcoin.mvp.view.other.SingleImagePreviewActivity
import com.belrelix.fivestarcoin.mvp.widget.AmountSelectView
import com.belrelix.fivestarcoin.mvp.widget.SingleSelectTagView
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * Also serves as the click listener for the close icon, the background, the picture and the
 * confirm button, all dispatched in onClick.
 */
class GoodsAttrActivity : BaseMvpActivity<GoodAttrPresenter>(), GoodsAttrContract.View, View.OnClickListener {

    /**
     * Set once in initViewAndEvent and dereferenced with !! everywhere after that. setCurrentAttr
     * may rewrite its limitMinBuyNum.
     */
    private var goodsDetail :GoodsDetailResult ?= null
    /**
     * Stock entry matching the full current selection. It stays null while the selection is
     * incomplete or matches no entry, and validateAttr and the picture preview branch on that.
     */
    private var currentGoodsVale: SkuStockList ?= null

    override fun layoutResID(): Int {
        return R.layout.activity_goods_attr
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * One of the FinalParams attribute modes. It picks the confirm action and is forwarded to the
     * order screen as "support_xd".
     */
    private var currentType = 0
    /**
     * Quantity sent with the cart request or the order. Each match resets it to the minimum, and
     * afterwards the amount view's listener updates it.
     */
    private var currentAmount = 1
    private var mInflater :LayoutInflater ?= null

    override fun initViewAndEvent() {
        mInflater = LayoutInflater.from(this)
        EasyStatusBar.makeStatusBarTransparent(this, false, findViewById(R.id.llRoot), findViewById<View>(R.id.bgView))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<View>(R.id.bgView).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPic).setOnClickListener(this)
        // The launching intent must carry "goods_detail", or the !! on the next lines throws. A
        // missing "attr_type" falls back to adding to the cart.
        goodsDetail = intent.getParcelableExtra("goods_detail")
        currentType = intent.getIntExtra("attr_type", FinalParams.ATTR_ADD_CART)
        initTags(goodsDetail!!)
        findViewById<TextView>(R.id.tvTitle).text = goodsDetail!!.title
        GlideCenter.get().showCrossFadeImage(findViewById(R.id.ivPic), goodsDetail!!.defaultPicUrl)
    }

    private fun initTags(result: GoodsDetailResult) {
        // The attribute's index is captured by the select listener and becomes its key in
        // selectMap, so it must follow productAttributeList order.
        result.productAttributeList.forEachIndexed { index, list ->
            val view = mInflater?.inflate(R.layout.view_attr_item, null)
            view?.findViewById<TextView>(R.id.tvCateTitle)?.text = list.key
            val ss = list.value.toTypedArray()
            val selectTagView = view?.findViewById<SingleSelectTagView>(R.id.tagView)
            selectTagView?.let {
                // An attribute with an empty value list gets no row at all.
                if (ss.isNotEmpty()) {
                    it.datas(ss).textColor(ContextCompat.getColor(this, R.color.textColorBlackMine),
                            ContextCompat.getColor(this, R.color.textColorBlackMine))
                            .textSize(DisplayUtil.sp2px(this, 12))
                            .backgroundColor(ContextCompat.getColor(this, R.color.colorGrayBG),
                                    ContextCompat.getColor(this, R.color.white),
                                    ContextCompat.getColor(this, R.color.color_orange_bt))
                            .itemHeight(DisplayUtil.dip2px(this, 28f))
                            .padding(DisplayUtil.dip2px(this, 12f), DisplayUtil.dip2px(this, 12f), DisplayUtil.dip2px(this, 12f))
                            .selectListener { _, position ->
                                if (selectMap == null) {
                                    // The map is created lazily on the first tap.
                                    selectMap = LinkedHashMap()
                                }
                                // A new tap in the same row overwrites that row's position. The
                                // LinkedHashMap keeps the slot from the row's first tap, so the
                                // join order follows the order in which rows were first picked.
                                selectMap!![index] = position
                                handleSelectMap(selectMap!!, result)
                            }.commit()
                    findViewById<LinearLayout>(R.id.llCate).addView(view)
                    // Posted so the preselection runs after the row has been added to the layout.
                    // It restores this row's stored position if there is one, or else picks the
                    // first tag.
                    findViewById<LinearLayout>(R.id.llCate).post {
                        val selectedIndex = selectMap?.get(index)
                        // A stored null and a stored 0 both end in setSelect(0), so the result is
                        // the same as using the stored position or 0.
                        if (selectedIndex != null && selectedIndex != 0) {
                            it.setSelect(selectedIndex)
                        } else {
                            it.setSelect(0)
                        }
                    }
                }
            }
        }
    }


    var selectMap: LinkedHashMap<Int,Int> ? = null
    private var names = ""
    /**
     * Builds the ":"-joined key for matching and the " | "-joined display names, both in map
     * order. Example: with attributes Color [Red, Blue] and Size [S, M], picking Size M and then
     * Color Red gives the map {1=1, 0=0}, the key "M:Red" and names "M | Red".
     */
    fun handleSelectMap(selectMap: LinkedHashMap<Int, Int>, result: GoodsDetailResult) {
        var key = ""
        names = ""
        selectMap.entries.forEach {
            if (key.isNotEmpty()) {
                key += ":"
            }
            // The value text is looked up by attribute index and tag position, so both must be
            // valid for productAttributeList.
            key += result.productAttributeList[it.key].value[it.value]
            if (names.isNotEmpty()) {
                names += " | "
            }
            names += result.productAttributeList[it.key].value[it.value]
        }
        setCurrentAttr(key, result)
        // Publishes this same map instance to the shared LiveData after the screen has been
        // updated.
        UserManager.GoodsAttrLiveData.get().value = selectMap
    }

    private fun setCurrentAttr(ids: String, result: GoodsDetailResult) {
        Log.d("====", ids)
        // The count of parts tells whether every attribute has been chosen. An empty key still
        // splits into one part.
        val attrArray = ids.split(":")
        if (attrArray.size == result.productAttributeList.size) { //选择了所有属性
            findViewById<AmountSelectView>(R.id.amountSelect).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvConfirm).isSelected = true
            findViewById<TextView>(R.id.tvConfirm).text = getString(R.string.confirm)
            // A SKU counts as a match when its spDataMap holds the selected values, in any order,
            // as the detail screen matches them.
            currentGoodsVale = null
            // Every entry is checked. If several entries match, the last one wins, because each
            // match overwrites currentGoodsVale and the shown prices.
            result.skuStockList.forEachIndexed { subIndex, _ ->
                if (attrArray.toSortedSet() == result.skuStockList[subIndex].spDataMap.toSortedSet()) {
                    currentGoodsVale = result.skuStockList[subIndex]
                    findViewById<TextView>(R.id.tvPrice).text = StringUtil.handlePrice(result.skuStockList[subIndex].price)
                    findViewById<TextView>(R.id.tvAreaPrice).text = result.moneyTypeSymbol+StringUtil.handlePrice(result.skuStockList[subIndex].contryPrice)
                    // The upper limit is the entry's stock and the lower limit is the configured
                    // minimum, raised to at least 1.
                    findViewById<AmountSelectView>(R.id.amountSelect).setMaxAmount(currentGoodsVale!!.stock)
                    findViewById<AmountSelectView>(R.id.amountSelect).setMinAmount(maxOf(goodsDetail!!.limitMinBuyNum, 1))
                    currentAmount = goodsDetail!!.limitMinBuyNum
                    // A minimum of 0 is written back into goodsDetail as 1, so later selections
                    // start at 1. setMinAmount above also treats a minimum of 0 as 1.
                    if (goodsDetail!!.limitMinBuyNum == 0) {
                        goodsDetail!!.limitMinBuyNum = 1
                        currentAmount = goodsDetail!!.limitMinBuyNum
                    }
                    // When stock is below the minimum, confirm is left unselected, and onClick
                    // then shows minBuyNumDesc instead of acting.
                    if (currentGoodsVale!!.stock < goodsDetail!!.limitMinBuyNum) {
                        findViewById<TextView>(R.id.tvConfirm).isSelected = false
                    }
                    findViewById<AmountSelectView>(R.id.amountSelect).setAmount(goodsDetail!!.limitMinBuyNum)
                }
            }

            // A full selection with no matching entry hides the amount view, disables confirm and
            // skips the rest of the updates.
            if (currentGoodsVale == null) {
                findViewById<AmountSelectView>(R.id.amountSelect).visibility = View.GONE
                findViewById<TextView>(R.id.tvConfirm).isSelected = false
                return
            }
            // Zero stock hides the amount view and changes the confirm text. The price, stock,
            // names and picture below are still updated.
            if (currentGoodsVale!!.stock == 0) {
                findViewById<AmountSelectView>(R.id.amountSelect).visibility = View.GONE
                findViewById<TextView>(R.id.tvConfirm).isSelected = false
                findViewById<TextView>(R.id.tvConfirm).text = getString(R.string.stock_empty)
            }
            findViewById<TextView>(R.id.tvPrice).text = StringUtil.handlePrice(currentGoodsVale!!.price)
            findViewById<TextView>(R.id.tvStoke).text = getString(R.string.stock) + StringUtil.transformSuffixWithActivity(currentGoodsVale!!.stock, this)
            findViewById<TextView>(R.id.tvAttrValue).text = names
            GlideCenter.get().showCrossFadeImage(findViewById(R.id.ivPic), currentGoodsVale!!.pic)
            findViewById<AmountSelectView>(R.id.amountSelect).setStep(1)
            // Replaces any earlier listener, so only the latest match feeds currentAmount.
            findViewById<AmountSelectView>(R.id.amountSelect).setOnAmountChangeListener { amount, _ -> currentAmount = amount }
            // The confirm listener is only attached here, after a full selection that matched an
            // entry.
            findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both close paths finish with the same exit animation.
            R.id.bgView, R.id.ivClose -> {
                finish()
                overridePendingTransition(0, R.anim.pop_up_exit)
            }
            // Previews the entry's picture once one is matched, or else the goods' default
            // picture, with the picture view as the shared element named "image".
            R.id.ivPic -> {
                if (currentGoodsVale == null) {
                    val intent = Intent(this, SingleImagePreviewActivity::class.java)
                    intent.putExtra("pic_url", goodsDetail!!.defaultPicUrl)
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, findViewById<View>(R.id.ivPic),
                            "image").toBundle())
                } else {
                    val intent = Intent(this, SingleImagePreviewActivity::class.java)
                    intent.putExtra("pic_url", currentGoodsVale!!.pic)
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, findViewById<View>(R.id.ivPic),
                            "image").toBundle())
                }
            }
            R.id.tvConfirm -> {
                // Checks run in this order: login and business status, a matched entry, non-zero
                // stock, then the minimum-quantity gate held in the button's selected state.
                if (!UserManager.validateUserLogin(this) || !UserManager.validateUserBusiness(this)) {
                    return
                }
                if (!validateAttr()) {
                    return
                }
                if (currentGoodsVale!!.stock == 0) {
                    toast(getString(R.string.stock_empty))
                    return
                }
                if (!findViewById<TextView>(R.id.tvConfirm).isSelected) {
                    toast(goodsDetail?.minBuyNumDesc)
                    return
                }
                when (currentType) {
                    FinalParams.ATTR_ADD_CART -> {
                        val countryCode = UserManager.countryCode
                        // Goods can only go into the cart when the user's country code equals the
                        // goods' area code.
                        if (countryCode != goodsDetail!!.areaCode) {
                            toast(getString(R.string.not_add_shopcart))
                            return
                        }
                        showLoadingDialog()
                        // TreeMap keeps the request keys in alphabetical order.
                        val paramMap = TreeMap<String, String>()
                        paramMap["categoryId"] = goodsDetail!!.categoryId
                        paramMap["price"] = currentGoodsVale!!.price.toString()
                        paramMap["productAttr"] = names
                        paramMap["productId"] = currentGoodsVale!!.productId.toString()
                        paramMap["productSkuCode"] = currentGoodsVale!!.skuCode
                        paramMap["skuId"] = currentGoodsVale!!.id.toString()
                        paramMap["stock"] = currentGoodsVale!!.stock.toString()
                        paramMap["productName"] = goodsDetail!!.title
                        paramMap["productPic"] = goodsDetail!!.defaultPicUrl
                        paramMap["shopId"] = goodsDetail!!.shopId.toString()
                        paramMap["productSn"] = goodsDetail!!.productSn
                        paramMap["quantity"] = currentAmount.toString()
                        // The loading dialog shown above is dismissed by whichever of the two cart
                        // callbacks the presenter invokes.
                        presenter.addGoodsToCart(paramMap)
                    }
                    FinalParams.ATTR_DIRECT_PAY -> {
                        val intent = Intent(this, CreateOrderActivity::class.java)
                        // Builds a single-shop, single-item cart locally from the matched entry
                        // and the chosen quantity, with names as the attribute text, instead of
                        // asking the presenter. The price, contryPrice, freight and payTypes
                        // values must be non-null because of the !! operators.
                        intent.putExtra("cart_result", SubmitCartResult(CartResult(mutableListOf(CartListVOList(listOf(CartList(
                                goodsDetail?.categoryId.toString()
                                , 0
                                , true
                                , currentGoodsVale!!.price!!
                                , currentGoodsVale!!.contryPrice!!
                                , names
                                , currentGoodsVale!!.productId.toString()
                                , goodsDetail?.title.toString()
                                , currentGoodsVale?.pic.toString()
                                , currentGoodsVale?.skuCode.toString()
                                , goodsDetail?.productSn.toString()
                                , currentAmount
                                , goodsDetail?.shopName.toString()
                                , currentGoodsVale?.id.toString()
                                , 0.0.toString()
                                , 0.0.toString()
                                , currentGoodsVale!!.stock.toString()
                                , 0.toString()
                                , ""
                                , goodsDetail!!.moneyTypeSymbol
                                , currentGoodsVale!!.freight!!
                                , goodsDetail!!.payTypes!!
                                , currentGoodsVale!!.contryPrice!!
                        )),
                                goodsDetail?.shopId.toString()
                                , goodsDetail?.shopName.toString()
                                , true
                                , currentGoodsVale!!.price!!)))) as Parcelable)
                        // Forwards the mode, so the order screen receives ATTR_DIRECT_PAY here.
                        intent.putExtra("support_xd", currentType)
                        startActivity(intent)
                        finish()
                    }
                    // In this mode confirming only closes the screen, after the same checks as the
                    // other modes.
                    FinalParams.ATTR_NONE -> {
                        finish()
                        overridePendingTransition(0, R.anim.pop_up_exit)
                    }
                }
            }
        }
    }

    private fun validateAttr(): Boolean {
        if (currentGoodsVale == null) {
            toast(getString(R.string.please_select_attr))
            return false
        }
        return true
    }

    /**
     * Bumps the shared cart count by one per successful add, starting from 1 when no count has
     * been set yet, then closes.
     */
    override fun addGoodsToCartSuccess() {
        hideLoadingDialog()
        val cartNum = UserManager.UserCartLiveData.get().value
        if (cartNum == null) {
            UserManager.UserCartLiveData.get().value = 1
        } else {
            UserManager.UserCartLiveData.get().value = cartNum + 1
        }
        toast(getString(R.string.add_success))
        finish()
    }

    override fun addGoodsToCartFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Opens order creation with the cart result supplied by the caller, in the same way as the
     * local direct-pay branch, then closes.
     */
    override fun directlyPaySuccess(result: SubmitCartResult) {
        hideLoadingDialog()
        val intent = Intent(this, CreateOrderActivity::class.java)
        intent.putExtra("cart_result", result as Parcelable)
        intent.putExtra("support_xd", currentType)
        startActivity(intent)
        finish()
    }

    override fun directlyPayFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }
}
