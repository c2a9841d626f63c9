/*
 * Shows one shop order's finance detail. It reads an order id from the launching intent, shows a
 * loading overlay and asks the injected presenter for the record. The presenter then calls back
 * with success or failure. On success the goods rows, order summary and pay time are drawn. The
 * refund and settlement sections are hidden first and shown again only when the record carries a
 * refund time or a settlement.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.view.View

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ShopFinanceDetailContract
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceDetail
import com.belrelix.fivestarcoin.mvp.presenter.ShopFinanceDetailPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import kotlinx.android.synthetic.main.activity_shop_finance_detail.*
import kotlinx.android.synthetic.main.item_order_goods.view.*

import java.text.SimpleDateFormat
import java.util.Locale

class ShopFinanceDetailActivity : BaseMvpActivity<ShopFinanceDetailPresenter>(), ShopFinanceDetailContract.View {

    /**
     * Nullable because the intent extra may be absent; it is passed to the presenter unchecked.
     */
    private var currentOrderId: String? = ""
    /**
     * One formatter, using the device locale, serves the pay, refund and settlement times.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Stays -1 until a success callback, which leaves the pay type label blank.
     */
    private var currentPayType = -1

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        currentOrderId = intent.getStringExtra("order_id")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text = getString(R.string.shop_finance_detail)
        rlBack.setOnClickListener {
            this.onBackPressed()
        }
        // Stays visible until one of the two callbacks hides it.
        rlLoading.visibility = View.VISIBLE
        presenter.getShopFinanceDetail(currentOrderId)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_shop_finance_detail
    }

    override fun getShopFinanceDetailSuccess(result: ShopFinanceDetail) {
        this.currentPayType = result.payType
        rlLoading.visibility = View.GONE
        // Both optional sections are hidden before rebuilding, so a later result without refund or
        // settlement data clears the earlier ones.
        llRefund.visibility = View.GONE
        llSettlement.visibility = View.GONE
        setChildGoods(result)
        setBasicMessage(result)
        // A refund time of zero means there was no refund.
        if (result.refundTime != 0) {
            setRefundMessage(result)
        }
        // A settlement section needs both a settlement object and a positive settlement id.
        if (result.settlement != null && result.settlementId > 0) {
            setSettlementMessage(result)
        }
    }

    override fun getShopFinanceDetailFailed(message: String) {
        rlLoading.visibility = View.GONE
        // On failure the loading overlay gives way to the empty state.
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    private fun setChildGoods(result: ShopFinanceDetail) {
        // Clearing first keeps a repeated success from doubling the goods rows.
        llContainer.removeAllViews()
        for (good in result.goods) {
            // The parent supplies layout params, but attachToRoot is false because the row is
            // added by hand below.
            val childGoodsView = layoutInflater.inflate(
                R.layout.item_order_goods,
                llContainer,
                false
            )
            GlideCenter.get()
                .showCrossFadeImage(childGoodsView.imageView, good.goodsImg)
            childGoodsView.tvName.text = good.goodsName
            childGoodsView.tvAttr.text = good.goodsSpecNames
            childGoodsView.tvPrice.text = good.goodsPrice.toString()
            // The same rule sets the total and refund icons: selected for any pay type except 1.
            childGoodsView.ivCurrency.isSelected = result.payType != 1
            childGoodsView.tvAmount.text = "x${good.goodsNum}"
            llContainer.addView(childGoodsView)
        }
    }

    private fun setBasicMessage(result: ShopFinanceDetail) {
        tvOrderStatus.text = when (result.orderStatus) {
            1 -> getString(R.string.un_shipping)
            2 -> getString(R.string.un_receive)
            7 -> getString(R.string.has_cancel)
            4 -> getString(R.string.has_complete)
            5 -> getString(R.string.has_refund)
            -4 -> getString(R.string.has_apply_refund)
            else -> getString(R.string.unknown)
        }
        // Reads the field set at the start of the success callback.
        tvPayType.text = when (currentPayType) {
            1 -> getString(R.string.star_coin_currency)
            2 -> getString(R.string.we_chat_pay)
            3 -> getString(R.string.z_f_b_pay)
            else -> ""
        }
        tvTotalPrice.text = StringUtil.transformSuffix(result.goodsMoney)
        ivTotalCurrency.isSelected = result.payType != 1
        // Total quantity sums goodsNum over all goods, so items with 2 and 3 show 5.
        var totalNum = 0
        result.goods.forEach {
            totalNum += it.goodsNum
        }
        tvOrderNum.text = totalNum.toString()
        // Server timestamps are in seconds
        tvPayTime.text = sdf.format(result.payTime * 1000L)
    }

    private fun setRefundMessage(result: ShopFinanceDetail) {
        llRefund.visibility = View.VISIBLE
        tvRefundStatus.text = getString(R.string.has_refund)
        // Seconds become milliseconds, and the Long multiplier makes a Long product.
        tvRefundTime.text = sdf.format(result.refundTime * 1000L)
        ivRefundAmount.isSelected = result.payType != 1
        tvRefundAmount.text = StringUtil.transformSuffix(result.backMoney)
    }

    private fun setSettlementMessage(result: ShopFinanceDetail) {
        llSettlement.visibility = View.VISIBLE
        // The caller already checked settlement for null, so the later accesses need no further
        // check.
        tvSettlementMoney.text = StringUtil.transformSuffix(result.settlement!!.settlementMoney)
        tvSettlementTime.text = sdf.format(result.settlement.settlementTime * 1000)
        tvCommissionFee.text = StringUtil.transformSuffix(result.settlement.commissionFee)
    }
}
