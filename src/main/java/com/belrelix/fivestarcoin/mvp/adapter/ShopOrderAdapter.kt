/*
 * Binds shop-order rows for a RecyclerView through BaseRecyclerViewAdapterHelper's multi-item
 * adapter. The init block ties each order item type to a row layout, and convert fills a recycled
 * holder from the Rows object carried in each item's data. Status text comes first, from the first
 * order's status unless its refundState overrides it. The itemType then selects a branch that
 * fills shop name, price, item count and a nested list of goods rows, and registers child view
 * ids. The hosting screen receives taps on those ids through the adapter's item-child click
 * listener. Most fields are read from orders[0], so an empty orders list throws at the first read.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.Rows
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

/**
 * Passing null makes the adapter start with no rows; order items are supplied later through the
 * adapter's data methods, each carrying a Rows in its data and an itemType that picks both the
 * layout and the bind branch.
 */
class ShopOrderAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    init {
        addItemType(FinalParams.ORDER_TYPE_NOT_PAY, R.layout.item_order_not_pay)
        addItemType(FinalParams.ORDER_TYPE_NOT_JIEDAN, R.layout.item_order_not_jiedan)
        addItemType(FinalParams.ORDER_TYPE_NOT_SHIPMENT, R.layout.item_order_not_shipment)
        addItemType(FinalParams.ORDER_TYPE_NOT_RECEIVE, R.layout.item_order_not_receive)
        addItemType(FinalParams.ORDER_TYPE_NOT_COMMENT, R.layout.item_order_not_comment)
        addItemType(FinalParams.ORDER_TYPE_HAS_REFUND, R.layout.item_order_has_refund)
        addItemType(FinalParams.ORDER_TYPE_APPLY_REFUND, R.layout.item_order_has_apply_refund)
        addItemType(FinalParams.ORDER_TYPE_CANCEL, R.layout.item_order_cancel)
        // CANCEL, SURE and COMPLETE share one layout, so that layout must hold every view id used
        // when any of these types is bound.
        addItemType(FinalParams.ORDER_TYPE_SURE, R.layout.item_order_cancel)
        addItemType(FinalParams.ORDER_TYPE_COMPLETE, R.layout.item_order_cancel)
    }

    /**
     * Runs for each visible row and again whenever a recycled holder is reused, so every view it
     * touches is set again on each call rather than assumed blank.
     */
    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // Items whose data is not a Rows fail here with a ClassCastException before any view is
        // touched.
        val orderList = item?.data as Rows
        // Maps the first order's status code to display text. For example, 2 gives un_receive,
        // both 3 and 6 give has_complete, and any code not listed gives unknown. Only -1 uses a
        // literal string instead of a resource.
        val status =
            when (orderList.orders[0].status) {
                0 -> mContext.getString(R.string.un_pay)//"待付款"
                1 -> mContext.getString(R.string.un_shipping) //待发货
                2 -> mContext.getString(R.string.un_receive) //待收货
                3 -> mContext.getString(R.string.has_complete) //交易成功
                4 -> mContext.getString(R.string.un_comment) //待评价
                5 -> mContext.getString(R.string.has_refund) //已退货
                6 -> mContext.getString(R.string.has_complete)
                7 -> mContext.getString(R.string.has_cancel) //交易取消
                -1 ->"待接单"
                -4 -> mContext.getString(R.string.has_apply_refund)
                else -> mContext.getString(R.string.unknown) //未知
            }
        // A refundState other than -1 replaces the status text. Only 0, 2 and 3 have strings; any
        // other value shows the status text.
        if (orderList.orders[0].refundState != -1) {
            when (orderList.orders[0].refundState) {
                0 -> helper!!.setText(R.id.tvStatus, mContext.getString(R.string.has_apply_refund))//"已申请退货退款"
                2 -> helper!!.setText(R.id.tvStatus, mContext.getString(R.string.has_refund))//"已退货退款"
                3 -> helper!!.setText(R.id.tvStatus, mContext.getString(R.string.has_reject))//"已拒绝退货退款"
                else -> helper!!.setText(R.id.tvStatus, status)
            }
        } else {
            helper!!.setText(R.id.tvStatus, status)
        }
        // Branches match the raw itemType number, not the FinalParams constants used in init. An
        // itemType with no branch, such as 7, keeps only the status text set above.
        when (item?.itemType) {
            0 -> { //待付款
                // Registering child ids routes taps on these buttons to the adapter's item-child
                // click listener, which tells them apart by view id.
                helper.addOnClickListener(R.id.tvCancel, R.id.tvPayOrder)
                helper.setText(R.id.tv_name, "满天星斗")
                // Prefixes the first order's currency symbol to the Rows-level total. For example,
                // symbol "¥" and totalContryAmount 12.5 show "¥12.5".
                helper!!.setText(R.id.tv_price, "${orderList.orders[0].orderItem.moneyTypeSymbol}${orderList.totalContryAmount}")
                // This branch reads totalXdAmount and totalNum from Rows itself, while the -1
                // branch reads the matching values from orders[0].
                helper.setText(R.id.tv_xdprice, "${orderList.totalXdAmount}")
                helper.setText(R.id.tv_num, "共${orderList.totalNum}件")
                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                // The holder is recycled, so goods rows added by an earlier bind must be removed
                // first; otherwise rows from the previous order would stay and the new ones would
                // be appended after them.
                rvItem.removeAllViews()
                // Builds one goods row per order. The index pairs each row with the picture URL at
                // the same position in itemImgUrls.
                orderList.orders.forEachIndexed { index, orders ->
                    val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                    val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                    // When isSingleItem() returns 1, every row shows its own product title and
                    // picture. Any other value hides the titles and takes pictures from
                    // itemImgUrls.
                    if (orderList.isSingleItem() == 1) {
                        val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                        tvTitle.text = orders.orderItem.productName
                        tvTitle.visibility = View.VISIBLE
                        GlideCenter.get().showCrossFadeImage(ivIcon, orders.orderItem.productPic)
                    } else {
                        val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                        tvTitle.visibility = View.GONE
                        // With an empty itemImgUrls no picture is loaded, and each icon stays as
                        // it was freshly inflated.
                        if (orderList.itemImgUrls.isNotEmpty()) {
                            GlideCenter.get().showCrossFadeImage(ivIcon, orderList.itemImgUrls[index])
                        }
                    }
                    rvItem.addView(item)
                }
                // Registered after the rows are built, so a tap anywhere on the goods area reports
                // rvInsideItem.
                helper.addOnClickListener(R.id.rvInsideItem)
            } //待付款
            // Shows only orders[0]'s product as a single goods row, even when orders holds more
            // than one entry.
            1 -> { //待发货
                helper.setText(R.id.tv_name, orderList.orders[0].shopName)
                // payType exactly "1" shows totalAmount. Any other value, such as "2", shows
                // totalContryAmounnt. Unlike the pay branch, no currency symbol is prefixed.
                helper!!.setText(R.id.tv_price, if (orderList.orders[0].payType != "1") "${orderList.orders[0].totalContryAmounnt}" else "${orderList.orders[0].totalAmount}")
                helper.setText(R.id.tv_num, "共${orderList.orders[0].totalNum}件")
                val iv = helper.getView<ImageView>(R.id.iv)
                // The icon is selected in exactly the case where the price above comes from
                // totalContryAmounnt, so the icon state and the price source always agree.
                iv.isSelected = orderList.orders[0].payType != "1"

                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                // Cleared for the same reason as in the pay branch: rows from the holder's
                // previous bind would otherwise remain.
                rvItem.removeAllViews()
                val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = orderList.orders[0].orderItem.productName
                tvTitle.visibility = View.VISIBLE
                GlideCenter.get().showCrossFadeImage(ivIcon, orderList.orders[0].orderItem.productPic)
                rvItem.addView(item)
                helper.addOnClickListener(R.id.rvInsideItem)

                // Background and text are reset on every bind, so a change made to this button
                // while it showed another order does not carry over.
                helper.getView<TextView>(R.id.tvRemindShip).apply {
                    background = ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_grey_22)
                    text = mContext.getString(R.string.remind_shipment)
                }
                helper.addOnClickListener(R.id.tvRemindShip)
                // Forced visible each bind, so the refund button shows for every order in this
                // branch.
                helper.getView<TextView>(R.id.tvRefund).visibility = View.VISIBLE
                helper.addOnClickListener(R.id.tvRefund)
                // The trace button shows only when isTraceability is non-zero.
                helper.getView<TextView>(R.id.tvSy).visibility = if (orderList.orders[0].orderItem.isTraceability != 0) View.VISIBLE else View.GONE
                // tvChangeAddress is always clickable here. tvSy is registered even when hidden,
                // but a GONE view receives no taps.
                helper.addOnClickListener(R.id.tvChangeAddress, R.id.tvSy)
            } //待发货
            // Same header, price rule and single goods row as the branch above, plus
            // receipt-confirmation and transport-check buttons.
            2 -> { //待收货
                helper.setText(R.id.tv_name, orderList.orders[0].shopName)
                helper!!.setText(R.id.tv_price, if (orderList.orders[0].payType != "1") "${orderList.orders[0].totalContryAmounnt}" else "${orderList.orders[0].totalAmount}")
                helper.setText(R.id.tv_num, "共${orderList.orders[0].totalNum}件")
                val iv = helper.getView<ImageView>(R.id.iv)
                iv.isSelected = orderList.orders[0].payType != "1"
                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                rvItem.removeAllViews()
                val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = orderList.orders[0].orderItem.productName
                tvTitle.visibility = View.VISIBLE
                GlideCenter.get().showCrossFadeImage(ivIcon, orderList.orders[0].orderItem.productPic)
                rvItem.addView(item)
                helper.addOnClickListener(R.id.rvInsideItem)

                // These buttons are only wired up here; their visibility is whatever the layout
                // sets.
                helper.addOnClickListener(R.id.tvConfirmReceive)
                helper.addOnClickListener(R.id.tvCheckTransport)
                helper.getView<TextView>(R.id.tvSy).visibility = if (orderList.orders[0].orderItem.isTraceability != 0) View.VISIBLE else View.GONE
                helper.addOnClickListener(R.id.tvSy)
            } //待收货
            -1 -> { //待接单
                // Mirrors the pay branch, but every amount and count comes from orders[0] rather
                // than Rows totals. tv_price uses orders[0].totalContryAmounnt, and tv_xdprice
                // shows orders[0].totalAmount.
                helper.addOnClickListener(R.id.tvCancel, R.id.tvPayOrder)
                helper.setText(R.id.tv_name, "满天星斗")
                helper!!.setText(R.id.tv_price, "${orderList.orders[0].orderItem.moneyTypeSymbol}${orderList.orders[0].totalContryAmounnt}")
                helper.setText(R.id.tv_xdprice, "${orderList.orders[0].totalAmount}")
                helper.setText(R.id.tv_num, "共${orderList.orders[0].totalNum}件")
                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                rvItem.removeAllViews()
                // Builds one row per order like the pay branch, but never reads itemImgUrls, so a
                // picture is loaded for every row.
                orderList.orders.forEachIndexed { index, orders ->
                    val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                    val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                    if (orderList.isSingleItem() == 1) {
                        val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                        tvTitle.text = orders.orderItem.productName
                        tvTitle.visibility = View.VISIBLE
                        GlideCenter.get().showCrossFadeImage(ivIcon, orders.orderItem.productPic)
                    } else {
                        val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                        tvTitle.visibility = View.GONE
                        // In a multi-item -1 order, every row shows its own order's picture.
                        GlideCenter.get().showCrossFadeImage(ivIcon, orders.orderItem.productPic)
                    }
                    rvItem.addView(item)
                }
                helper.addOnClickListener(R.id.rvInsideItem)
            } //待接单
            // Shares the header, price rule and single goods row, and adds a visible after-sale
            // detail button.
            5 -> { //已退货已退款
                helper.getView<TextView>(R.id.tvSy).visibility = if (orderList.orders[0].orderItem.isTraceability != 0) View.VISIBLE else View.GONE
                helper.setText(R.id.tv_name, orderList.orders[0].shopName)
                helper!!.setText(R.id.tv_price, if (orderList.orders[0].payType != "1") "${orderList.orders[0].totalContryAmounnt}" else "${orderList.orders[0].totalAmount}")
                helper.setText(R.id.tv_num, "共${orderList.orders[0].totalNum}件")
                val iv = helper.getView<ImageView>(R.id.iv)
                iv.isSelected = orderList.orders[0].payType != "1"
                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                rvItem.removeAllViews()
                val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = orderList.orders[0].orderItem.productName
                tvTitle.visibility = View.VISIBLE
                GlideCenter.get().showCrossFadeImage(ivIcon, orderList.orders[0].orderItem.productPic)
                rvItem.addView(item)
                helper.addOnClickListener(R.id.rvInsideItem)
                // Set to VISIBLE on each bind, so the detail button shows for every order in this
                // branch.
                helper.getView<TextView>(R.id.tvAsDetail).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvSy).visibility = View.GONE
                helper.addOnClickListener(R.id.tvAsDetail)
            } //已退货已退款
            -4 -> { //已申请退款
                // Here the trace button follows isTraceability and stays clickable. The after-sale
                // detail button and ivRight are wired as well.
                helper.getView<TextView>(R.id.tvSy).visibility = if (orderList.orders[0].orderItem.isTraceability != 0) View.VISIBLE else View.GONE
                helper.setText(R.id.tv_name, orderList.orders[0].shopName)
                helper!!.setText(R.id.tv_price, if (orderList.orders[0].payType != "1") "${orderList.orders[0].totalContryAmounnt}" else "${orderList.orders[0].totalAmount}")
                helper.setText(R.id.tv_num, "共${orderList.orders[0].totalNum}件")
                val iv = helper.getView<ImageView>(R.id.iv)
                iv.isSelected = orderList.orders[0].payType != "1"
                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                rvItem.removeAllViews()
                val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = orderList.orders[0].orderItem.productName
                tvTitle.visibility = View.VISIBLE
                GlideCenter.get().showCrossFadeImage(ivIcon, orderList.orders[0].orderItem.productPic)
                rvItem.addView(item)
                helper.addOnClickListener(R.id.rvInsideItem)
                // Made visible and clickable for every order in this branch, whatever its
                // isTraceability value.
                helper.getView<TextView>(R.id.tvAsDetail).visibility = View.VISIBLE
                helper.addOnClickListener(R.id.tvAsDetail)
                // Taps on ivRight are reported by its own id, separately from the goods-area tap
                // on rvInsideItem.
                helper.addOnClickListener(R.id.ivRight)
                helper.addOnClickListener(R.id.tvSy)
            } //已申请退款
            // The 3, 6 and 4 branches bind identically: header, price rule and one goods row, with
            // only the goods area made clickable.
            3 -> { //交易成功
                helper.setText(R.id.tv_name, orderList.orders[0].shopName)
                helper!!.setText(R.id.tv_price, if (orderList.orders[0].payType != "1") "${orderList.orders[0].totalContryAmounnt}" else "${orderList.orders[0].totalAmount}")
                helper.setText(R.id.tv_num, "共${orderList.orders[0].totalNum}件")
                val iv = helper.getView<ImageView>(R.id.iv)
                iv.isSelected = orderList.orders[0].payType != "1"
                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                rvItem.removeAllViews()
                val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = orderList.orders[0].orderItem.productName
                tvTitle.visibility = View.VISIBLE
                GlideCenter.get().showCrossFadeImage(ivIcon, orderList.orders[0].orderItem.productPic)
                rvItem.addView(item)
                helper.addOnClickListener(R.id.rvInsideItem)
            } //交易成功
            // Same binding as branch 3; it differs only in the status text chosen above.
            6 -> {
                helper.setText(R.id.tv_name, orderList.orders[0].shopName)
                helper!!.setText(R.id.tv_price, if (orderList.orders[0].payType != "1") "${orderList.orders[0].totalContryAmounnt}" else "${orderList.orders[0].totalAmount}")
                helper.setText(R.id.tv_num, "共${orderList.orders[0].totalNum}件")
                val iv = helper.getView<ImageView>(R.id.iv)
                iv.isSelected = orderList.orders[0].payType != "1"
                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                rvItem.removeAllViews()
                val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = orderList.orders[0].orderItem.productName
                tvTitle.visibility = View.VISIBLE
                GlideCenter.get().showCrossFadeImage(ivIcon, orderList.orders[0].orderItem.productPic)
                rvItem.addView(item)
                helper.addOnClickListener(R.id.rvInsideItem)
            }
            // Same binding as branches 3 and 6. No buttons beyond the goods area are wired,
            // whatever the layout contains.
            4 -> { //待评价
                helper.setText(R.id.tv_name, orderList.orders[0].shopName)
                helper!!.setText(R.id.tv_price, if (orderList.orders[0].payType != "1") "${orderList.orders[0].totalContryAmounnt}" else "${orderList.orders[0].totalAmount}")
                helper.setText(R.id.tv_num, "共${orderList.orders[0].totalNum}件")
                val iv = helper.getView<ImageView>(R.id.iv)
                iv.isSelected = orderList.orders[0].payType != "1"
                val rvItem = helper.getView<LinearLayout>(R.id.rvInsideItem)
                rvItem.removeAllViews()
                val item = mLayoutInflater.inflate(R.layout.item_create_order_goods, rvItem, false)
                val ivIcon = item.findViewById<ImageView>(R.id.iv_icon)
                val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = orderList.orders[0].orderItem.productName
                tvTitle.visibility = View.VISIBLE
                GlideCenter.get().showCrossFadeImage(ivIcon, orderList.orders[0].orderItem.productPic)
                rvItem.addView(item)
                helper.addOnClickListener(R.id.rvInsideItem)
            }
        }
    }
}
