/*
 * Binds refund rows in a single layout. Each Rows entry shows the order number, a refund-state
 * label and one goods card inflated into llContainer from its first order. The detail button is
 * registered as a child click on every row. The refund button and tvSy are hidden on every row, so
 * the detail view is the only action offered.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.Rows
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class RefundAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        const val ITEM_REFUND = 0
    }

    init {
        addItemType(ITEM_REFUND, R.layout.item_refund)
    }

    /**
     * Only the first order of the row is displayed. body.orders must be non-empty.
     */
    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        helper.addOnClickListener(R.id.tvAsDetail)
        val body = item?.data as Rows
        helper.setText(R.id.tvOrderNum, mContext.getString(R.string.order_num) + body.orders[0].orderSn)
        // Only states 0, 2 and 3 set a label. Any other value clears tvStatus.
        when (body.orders[0].refundState) {
            0 -> helper.setText(R.id.tvStatus, mContext.getString(R.string.has_apply_refund))
            2 -> helper.setText(R.id.tvStatus, mContext.getString(R.string.has_refund))
            3 -> helper.setText(R.id.tvStatus, mContext.getString(R.string.has_reject))
            else -> helper.setText(R.id.tvStatus, "")
        }
        val llContainer = helper.getView<LinearLayout>(R.id.llContainer)
        // The container is emptied before inflating, so a recycled row holds exactly one goods
        // card rather than accumulating them.
        llContainer.removeAllViews()
        val orderGoodsView = mLayoutInflater.inflate(R.layout.item_order_goods, llContainer, false)
        val ivThumb = orderGoodsView.findViewById<ImageView>(R.id.ivThumb)
        GlideCenter.get().showCrossFadeImage(ivThumb, body.orders[0].orderItem.productPic)
        val tvName = orderGoodsView.findViewById<TextView>(R.id.tvName)
        tvName.text = body.orders[0].orderItem.productName
        val tvAttr = orderGoodsView.findViewById<TextView>(R.id.tvAttr)
        tvAttr.text = body.orders[0].orderItem.productAttr
        val ivCurrency = orderGoodsView.findViewById<ImageView>(R.id.ivCurrency)
        // payType "1" selects totalAmount and an unselected currency icon. Any other value selects
        // totalContryAmounnt and a selected icon; for example, payType "2" shows the country
        // amount.
        ivCurrency.isSelected = body.orders[0].payType != "1"
        val tvPrice = orderGoodsView.findViewById<TextView>(R.id.tvPrice)
        tvPrice.text =
            (if (body.orders[0].payType != "1") body.orders[0].totalContryAmounnt
            else body.orders[0].totalAmount).toString()
        val tvAmount = orderGoodsView.findViewById<TextView>(R.id.tvAmount)
        // The quantity is shown with an x prefix, so 3 becomes x3.
        tvAmount.text = "x" + body.orders[0].orderItem.productQuantity
        llContainer.addView(orderGoodsView)
        val tvRefund = helper.getView<TextView>(R.id.tvRefund)
        val tvSy = helper.getView<View>(R.id.tvSy)
        // GONE removes tvSy from the layout, while INVISIBLE keeps the refund button's space
        // reserved.
        tvSy.visibility = View.GONE
        tvRefund.visibility = View.INVISIBLE
    }
}
