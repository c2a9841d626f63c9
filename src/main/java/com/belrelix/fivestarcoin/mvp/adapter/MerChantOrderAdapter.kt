/*
 * Binds merchant order rows, choosing one of four layouts from the row's item type and filling it
 * from a MerChantOrderRows entity. convert() first derives a status label from the order status
 * and lets a refund state override it. It then fills the order number, product, quantity and total
 * fields and registers the action buttons for the item type, so taps reach the adapter's
 * child-click listener. Last, it loads the product picture. Several types share a layout and
 * differ only in which buttons are wired.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.MerChantOrderRows
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

/**
 * 商家订单adapter
 */

class MerChantOrderAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    init {
        addItemType(FinalParams.ORDER_TYPE_NOT_PAY,R.layout.item_merchant_order_not_pay)
        addItemType(FinalParams.ORDER_TYPE_NOT_SHIPMENT,R.layout.item_merchant_order_not_shipment)
        addItemType(FinalParams.ORDER_TYPE_NOT_RECEIVE,R.layout.item_merchant_order_not_receive)
        addItemType(FinalParams.ORDER_TYPE_HAS_REFUND,R.layout.item_merchant_order_has_refund)
        // Applied-refund and refunded orders share one layout; confirmed, cancelled and completed
        // orders reuse the awaiting-receipt layout.
        addItemType(FinalParams.ORDER_TYPE_APPLY_REFUND,R.layout.item_merchant_order_has_refund)
        addItemType(FinalParams.ORDER_TYPE_SURE,R.layout.item_merchant_order_not_receive)
        addItemType(FinalParams.ORDER_TYPE_CANCEL,R.layout.item_merchant_order_not_receive)
        addItemType(FinalParams.ORDER_TYPE_COMPLETE,R.layout.item_merchant_order_not_receive)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        helper.apply {

            // The item must be non-null and hold a MerChantOrderRows; a null item fails at this
            // cast.
            val orderData=item?.data as MerChantOrderRows
            // Statuses 3, 6 and 7 use literal text rather than string resources. Any unlisted
            // status, 4 included, shows the unknown string.
            val status=orderData.status

            //订单状态
            val orderStatus:String=when(status){
                0->{
                    mContext.getString(R.string.un_pay)
                }
                1->{
                    mContext.getString(R.string.un_shipping)
                }
                2->{
                    mContext.getString(R.string.un_receive)
                }
                3->{
                    "待结算"
                }
                5->{
                    mContext.getString(R.string.has_refund)
                }
                -4->{
                    mContext.getString(R.string.has_apply_refund)
                }
                6->{
                    "已完成"
                }
                7->{
                    "已取消"
                }
                else -> mContext.getString(R.string.unknown)
            }
            //退款状态
            if(orderData.refundState==-1){
                // With refundState -1, the order-status label is shown unchanged.
                setText(R.id.tvStatus,orderStatus)
            }else{
                // Any other refund state overrides the order label: 0, 2 and 3 select applied,
                // refunded and rejected, and other values fall back to the status label. Example:
                // status 1 with refundState 0 shows has_apply_refund instead of un_shipping.
                when(orderData.refundState){
                    0->{
                        setText(R.id.tvStatus,mContext.getString(R.string.has_apply_refund))
                    }
                    2->{
                        setText(R.id.tvStatus,mContext.getString(R.string.has_refund))
                    }
                    3->{
                        setText(R.id.tvStatus,mContext.getString(R.string.has_reject))
                    }
                    else->{
                        setText(R.id.tvStatus,orderStatus)
                    }
                }
            }

            // The product fields come from orderItem, which may be null. The quantity is shown as
            // "X" plus totalNum, and both prices carry the currency sign.
            val orderNum="订单号："+orderData.orderSn
            setText(R.id.tvOrderNum,orderNum)
                    .setText(R.id.tvTitle,orderData.orderItem?.productName)
                    .setText(R.id.tvAge,orderData.orderItem?.productAttr)
                    .setText(R.id.tvMoney,"￥"+orderData.orderItem?.productPrice)
                    .setText(R.id.tvNum,"X"+orderData.totalNum)
                    .setText(R.id.tvPriceAll,"￥"+orderData.totalContryAmounnt)

            // This wiring keys on raw item-type numbers, which must line up with the FinalParams
            // order types registered in init. A type that is not listed gets no child clicks.
            when(item!!.itemType){
                0->{
                    addOnClickListener(R.id.tvTixing,R.id.tvPayOrder)
                }
                1->{
                    addOnClickListener(R.id.tvFahuo,R.id.tvPayOrder)
                }

                2->{
                   addOnClickListener(R.id.tvPayOrder)
                }
                5->{
                    // Holders are recycled within a view type, so both branches set tvTuikuan's
                    // visibility and tvJujue's text explicitly. With refundState 0, both the
                    // accept and reject buttons are live; otherwise only tvJujue is live,
                    // relabelled with check_order.
                    if(orderData.refundState==0){
                        addOnClickListener(R.id.tvTuikuan,R.id.tvJujue)
                        setVisible(R.id.tvTuikuan,true)
                        setText(R.id.tvJujue,"拒绝退款")
                    }else{
                        setVisible(R.id.tvTuikuan,false)
                        val strOrder=this.itemView!!.context.getString(R.string.check_order)
                        setText(R.id.tvJujue,strOrder)
                        addOnClickListener(R.id.tvJujue)
                    }

                }
                -4->{
                   addOnClickListener(R.id.tvPayOrder)
                }
                3->{
                    addOnClickListener(R.id.tvPayOrder)
                }
                7->{
                    addOnClickListener(R.id.tvPayOrder)
                }
                6->{
                   addOnClickListener(R.id.tvPayOrder)
                }
            }
            // productPic is null when orderItem is null, and that null is passed straight to the
            // image loader.
            GlideCenter.get().showCrossFadeImage(getView<ImageView>(R.id.ivImg),orderData.orderItem?.productPic)
        }
    }
}
