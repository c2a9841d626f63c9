/*
 * Shows one merchant order's details. On setup it reads the order id from the launching intent,
 * sets a white status bar and asks the presenter to load that order. The presenter answers through
 * the OrderDetailContract.View callbacks. The detail success callback hides the loading and
 * empty-state overlays and fills the views through setData. Failure callbacks hide the loading
 * dialog and toast the message, while the confirm, cancel-order and cancel-refund success
 * callbacks also close the screen.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.OrderDetailContract
import com.belrelix.fivestarcoin.mvp.entity.AddressBean
import com.belrelix.fivestarcoin.mvp.entity.MerchantOrderDetail
import com.belrelix.fivestarcoin.mvp.presenter.OrderDetailPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_merchant_order_detail.*

class MerchantOrderDetailActivity : BaseMvpActivity<OrderDetailPresenter>(), OrderDetailContract.View,
    View.OnClickListener {

    // Holds the id read in initViewAndEvent and is the only argument passed to the presenter; it
    // stays empty until then.
    private var currentOrder = ""
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_merchant_order_detail
    }

    override fun initViewAndEvent() {
        // The starter of this activity must supply the "order_id" extra, and it must be read
        // before the request below is made.
        currentOrder = intent.getStringExtra("order_id")
        EasyStatusBar.setStatusBarColor(
            this as AppCompatActivity,
            ContextCompat.getColor(this, R.color.white),
            true
        )
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // Runs after the id and back handler are set up; the reply arrives in
        // getOrderDetailSuccess or getOrderDetailFailed.
        presenter.getOrderDetail(currentOrder)
    }

    override fun getOrderDetailSuccess(result: MerchantOrderDetail) {
        hideLoadingDialog()
        // Both overlays are hidden only on success, so after a failure they keep whatever
        // visibility they had.
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.GONE
        setData(result)

    }

    override fun getremindShipmentSuccess(msg: String) {
        hideLoadingDialog()
        toast(msg)
    }

    override fun getSureSuccess(msg: String) {
        hideLoadingDialog()
        toast(msg)
        // Closes the screen after the toast so the confirmed order is not left on display.
        finish()
    }

    override fun getOrderDetailFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getOrderAddressSuccess(address: AddressBean) {
        hideLoadingDialog()
    }

    override fun getOrderAddressFailed(message: String) {
    }

    private fun setData(result: MerchantOrderDetail) {
        // Maps the status code to a title, e.g. status 2 gives un_receive, while a code not
        // listed, such as 4, gives unknown.
        val title = when (result.status) {
            -4 -> getString(R.string.has_apply_refund)
            0 -> getString(R.string.un_pay)//待付款
            1 -> getString(R.string.un_shipping)//待发货
            2 -> getString(R.string.un_receive)//待收货
            3 -> "待结算"//待结算
            5 -> getString(R.string.has_refund)//已退款
            6 -> "已完成"//已完成
            7 -> "已取消"//取消
            else -> getString(R.string.unknown)
        }
        // Any refundState other than -1 replaces the status title, e.g. status 1 with refundState
        // 2 shows has_refund. A refund state outside 0, 2 and 3 leaves tvTitle with the text it
        // already had.
        if (result.refundState != -1) {//退款状态
            when (result.refundState) {
                0 -> tvTitle.text = getString(R.string.has_apply_refund)
                2 -> tvTitle.text = getString(R.string.has_refund)
                3 -> tvTitle.text = getString(R.string.has_reject)
            }
        } else {
            tvTitle.text = title
        }

        tvAdName.text = result.receiverName + " " + result.receiverPhone
        tvAddress.text = result.receiverAddress
        tvName.text = result.orderItem.productName
        tvGuige.text = result.orderItem.productAttr
        tvMoney.text = "￥" + result.orderItem.productPrice
        tvNum.text = "X" + result.orderItem.productQuantity
        tvTotalPrce.text = "￥" + result.totalAmount
        tvFreight.text = "￥" + result.freightAmount
        tvOrderSn.text = result.orderSn
        tvTime.text = result.createTime
        // Without a delivery company the whole logistics row is hidden. Otherwise the company and
        // its tracking number are shown.
        if (result.deliveryCompany.isNullOrEmpty()) {
            wuLiull.visibility = View.GONE
        } else {
            tvWuliu.text = result.deliveryCompany
            tvWuliuSn.text = result.deliverySn
        }
        // The paid total reuses totalAmount, so it always matches tvTotalPrce.
        tvTotalShifu.text = "￥" + result.totalAmount
        GlideCenter.get().showCrossFadeImage(ivImg, result.orderItem.productPic)
    }

    override fun cancelOrderSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    override fun cancelOrderFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun cancelRefundSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    override fun cancelRefundFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun onClick(view: View?) {
        when (view?.id) {

        }
    }
}
