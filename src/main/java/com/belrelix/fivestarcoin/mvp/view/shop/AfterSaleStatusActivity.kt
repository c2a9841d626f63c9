/*
 * Shows the details of one after-sale refund request and lets the user cancel it while it is still
 * open. initViewAndEvent reads the service id from the intent, shows the loading overlay and asks
 * the presenter for the detail. The presenter answers through the contract callbacks. On success
 * the screen fills in the status text, the progress step, one row per ordered item and the service
 * number, then adds either a refund-complete block or a cancel button. Cancelling goes back
 * through the presenter, and a successful cancel closes the screen.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.AfterSaleStatusContract
import com.belrelix.fivestarcoin.mvp.entity.AfterSaleStatusResult
import com.belrelix.fivestarcoin.mvp.presenter.AfterSaleStatusPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter
import com.belrelix.fivestarcoin.utils.NickNameFilter
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import kotlinx.android.synthetic.main.activity_after_sale_status.*
import kotlinx.android.synthetic.main.item_order_goods.view.*
import kotlinx.android.synthetic.main.view_as_refund_apply.view.*
import kotlinx.android.synthetic.main.view_as_user_shipment.view.*

import java.text.SimpleDateFormat
import java.util.Locale

class AfterSaleStatusActivity : BaseMvpActivity<AfterSaleStatusPresenter>(), AfterSaleStatusContract.View {

    /**
     * Holds the id sent to both presenter calls. It stays -1 if the intent carries no
     * "after_sale_service_id" extra, because getIntExtra returns that default.
     */
    private var currentAfterSaleServiceId: Int? = -1

    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun layoutResID(): Int {
        return R.layout.activity_after_sale_status
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        currentAfterSaleServiceId = intent.getIntExtra("after_sale_service_id", -1)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text = getString(R.string.service_detail)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // The overlay stays visible until one of the detail callbacks hides it, whether the
        // request succeeds or fails.
        rlLoading.visibility = View.VISIBLE
        presenter.getAfterSaleServiceDetail(currentAfterSaleServiceId)
    }

    override fun getAfterSaleServiceDetailSuccess(result: AfterSaleStatusResult) {
        hideLoadingDialog()
        rlLoading.visibility = View.GONE
        when (result.status) {
            0 -> tvMainStatus.text = getString(R.string.wait_deal)
            1 -> tvMainStatus.text = getString(R.string.return_in_process)
            2 -> tvMainStatus.text = getString(R.string.has_complete)
            3 -> tvMainStatus.text = getString(R.string.has_reject)
            4 -> tvMainStatus.text = getString(R.string.closed)
        }
        //处理进度
        if (result.status == 3) {
            //拒绝
            llReject.visibility = View.VISIBLE
            tvRejectReason.text = result.handleNote
            multiStateView.setStep(4)
        } else {
            llReject.visibility = View.GONE
            // Maps the status onto the progress widget: 0→1, 1→2, and both 2 (complete) and 4
            // (closed) →3. Any unlisted status falls to 4, the same step a rejection gets.
            val step = when (result.status) {
                0 -> {
                    1
                }
                1 -> {
                    2
                }
                2, 4 -> {
                    3
                }
                else -> {
                    4
                }
            }
            multiStateView.setStep(step)
        }
        //商品
        llContainer.removeAllViews()
        result.orderItemList?.forEach {
            val contentView = layoutInflater.inflate(R.layout.item_order_goods, llContainer, false)
            GlideCenter.get().showCrossFadeImage(contentView.ivPic, it.productPic)
            contentView.tvName.text = it.productName
            contentView.tvAttr.text = it.goodsSpecNames
            // When refundType is not 1, the currency icon is selected and the row shows
            // contryPrice. For example, refundType 2 gives contryPrice with the icon selected,
            // while refundType 1 gives productPrice with the icon unselected.
            contentView.ivCurrency.isSelected = result.refundType != 1
            contentView.tvPrice.text = (if (result.refundType != 1) it.contryPrice else it.productPrice).toString()
            // Prefixes the quantity with "x", so a quantity of 3 shows as "x3".
            contentView.tvAmount.text = "x${it.productQuantity}"
            llContainer.addView(contentView)
        }
        //服务单号
        tvServiceNo.text = result.refundSn
        // Copies the displayed service number, trimmed, rather than result.refundSn directly.
        tvCopy.setOnClickListener {
            StringUtil.copyClipboard(this, tvServiceNo.text.toString().trim())
            toast(getString(R.string.copy_success))
        }
        tvRequestTime.text = result.handleTime
        tvRefundReason.text = result.reason
        // Emptied before each rebuild so that at most one status block from this callback is
        // present.
        llStatusContainer.removeAllViews()
        tvServiceType.text = getString(R.string.refund)
        // Statuses 2 and 4 get the refund-complete block and hide cancelling. Statuses 0, 1 and
        // any unlisted value show the cancel button.
        when (result.status) {
            2, 4 -> {
                addRefundCompleteView(result)
                llCancelRefund.visibility = View.GONE
            }
            3 -> {
            }
            else -> {
                llCancelRefund.visibility = View.VISIBLE
                tvCancelRefund.setOnClickListener {
                    // The loading dialog opened here is closed by cancelRefundSuccess or
                    // cancelRefundFailed.
                    showLoadingDialog()
                    presenter.cancelRefund(currentAfterSaleServiceId)
                }

            }
        }
    }

    override fun getAfterSaleServiceDetailFailed(message: String) {
        hideLoadingDialog()
        rlLoading.visibility = View.GONE
        toast(message)
    }

    /**
     * Closes the activity after a successful cancel, so the user returns to the previous screen
     * instead of seeing stale details.
     */
    override fun cancelRefundSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    /**
     * Leaves the screen open and the cancel button active, so the user can try again.
     */
    override fun cancelRefundFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Inflates the completed-refund block with the status in red, showing createTime as the refund
     * time and returnAmount passed through StringUtil.handlePrice.
     */
    private fun addRefundCompleteView(result: AfterSaleStatusResult) {
        val contentView = layoutInflater.inflate(R.layout.view_as_refund_apply, llStatusContainer, false)
        contentView.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.text_color_red))
        contentView.tvStatus.text = getString(R.string.has_refund)
        contentView.tvRefundTime.text = result.createTime
        contentView.tvRefundAmount.text = StringUtil.handlePrice(result.returnAmount)
        llStatusContainer.addView(contentView)
    }

    private fun addWaitUserSendView(result: AfterSaleStatusResult) {
        val contentView = layoutInflater.inflate(R.layout.view_as_user_shipment, llStatusContainer, false)

        val tvShopPhone = contentView.findViewById<TextView>(R.id.tvShopPhone)

        val tvShopAddress = contentView.findViewById<TextView>(R.id.tvShopAddress)

        contentView.tvMerchantReceiverName.text = result.handleMan
        val edShipmentNo = contentView.findViewById<EditText>(R.id.edShipmentNo)
        edShipmentNo.filters = arrayOf(EmojiFilter(), NickNameFilter())
        contentView.tvSendGoods.setOnClickListener {
            if (edShipmentNo.text.toString().trim().isEmpty()) {
                toast(getString(R.string.please_enter_shipment_no))
                return@setOnClickListener
            }
            showLoadingDialog()
            presenter.userShipment(currentAfterSaleServiceId, edShipmentNo.text.toString().trim())
        }
        llStatusContainer.addView(contentView)
    }
}
