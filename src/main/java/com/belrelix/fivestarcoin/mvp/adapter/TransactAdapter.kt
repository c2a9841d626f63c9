/*
 * Renders a mixed list of money records in one adapter. init binds each itemType to a layout, and
 * convert casts the item's data to the entity that type expects, then fills that layout. Three
 * bill types share item_bill: ITEM_BILL and ITEM_BILL_3 read TransactionDetai, and ITEM_BILL_2
 * reads OrderDetail. Shop finance entries and replace records each have their own layout. In the
 * money rows, an earnPay or type of 1 gives a plus sign, 2 gives a minus sign, and any other value
 * gives no sign. All avatars are loaded as circles through GlideCenter.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.OrderDetail
import com.belrelix.fivestarcoin.mvp.entity.ReplaceData
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceResultItem
import com.belrelix.fivestarcoin.mvp.entity.TransactionDetai
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

/***
 * 生意流水
 */
class TransactAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    init {
        // Several type ids share one layout file, but the data class that convert casts to still
        // depends on the type id.
        addItemType(ITEM_BILL, R.layout.item_bill)
        addItemType(ITEM_BILL_2, R.layout.item_bill)
        addItemType(ITEM_BILL_3, R.layout.item_bill)
        addItemType(ITEM_SHOP_TRANSACT, R.layout.item_shop_transact)
        addItemType(TAB_REPLACE, R.layout.item_replace)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        when (item?.itemType) {
            ITEM_BILL ->{
                var data = item?.data as TransactionDetai
                val ivAvatar = helper?.getView(R.id.ivAvatar) as RoundImageView?
                GlideCenter.get().showCircleImage(ivAvatar, data.avatar)
                helper?.getView<TextView>(R.id.tvName)?.text = data.remark
                helper?.getView<TextView>(R.id.tvTime)?.text = data.createTime
                // Sign prefix: earnPay 1 gives "+", 2 gives "-", and anything else gives an empty
                // prefix. For example, earnPay 1 with money 12.5 shows "+" followed by the
                // transformSuffix text for 12.5.
                var mark = ""
                when(data.earnPay){
                    1->{
                        mark = "+"
                    }
                    2->{
                        mark = "-"
                    }
                }
                helper?.getView<TextView>(R.id.tvValue)?.text = mark+StringUtil.transformSuffix(data.money)
                // The text color follows the same flag, but only 1 gets the first color; 2 and
                // every other value share the second.
                if(data.earnPay == 1) {
                    helper?.getView<TextView>(R.id.tvValue)?.setTextColor(Color.parseColor("#EF4032"))
                }else{
                    helper?.getView<TextView>(R.id.tvValue)?.setTextColor(Color.parseColor("#252525"))
                }
            }
            ITEM_BILL_2 -> {
                var data = item?.data as OrderDetail
                val ivAvatar = helper?.getView(R.id.ivAvatar) as RoundImageView?
                GlideCenter.get().showCircleImage(ivAvatar, if (data.tarGetAvatar != null) data.tarGetAvatar else data.avatar)
                helper?.getView<TextView>(R.id.tvName)?.text = data.content
                // The remark line is hidden when record is null or empty and shown otherwise. Both
                // branches set visibility because a recycled view keeps the state of the row it
                // showed before.
                if (!data.record.isNullOrEmpty()) {
                    helper?.getView<TextView>(R.id.tvRemark)?.visibility = View.VISIBLE
                    helper?.getView<TextView>(R.id.tvRemark)?.text = data.record
                } else {
                    helper?.getView<TextView>(R.id.tvRemark)?.visibility = View.GONE
                }
                helper?.getView<TextView>(R.id.tvTime)?.text = data.time
                var mark = ""
                when(data.earnPay){
                    1->{
                        mark = "+"
                    }
                    2->{
                        mark = "-"
                    }
                }
                if(data.earnPay == 1) {
                    helper?.getView<TextView>(R.id.tvValue)?.setTextColor(Color.parseColor("#EF4032"))
                }else{
                    helper?.getView<TextView>(R.id.tvValue)?.setTextColor(Color.parseColor("#252525"))
                }
                // money is converted to Double before it is formatted.
                helper?.getView<TextView>(R.id.tvValue)?.text = mark+StringUtil.transformSuffix(data.money.toDouble())
            }
            ITEM_SHOP_TRANSACT ->{
                var data = item?.data as ShopFinanceResultItem
                val ivAvatar = helper?.getView(R.id.ivAvatar) as RoundImageView?
                GlideCenter.get().showCircleImage(ivAvatar, data.avatar)
                helper?.getView<TextView>(R.id.tvContent)?.text = data.content
                helper?.getView<TextView>(R.id.tvName)?.text = data.nickname
                helper?.getView<TextView>(R.id.tvTime)?.text = data.time
                // This layout shows the amount without a sign. The sign goes into the separate
                // tvMark view and is taken from type rather than earnPay.
                helper?.getView<TextView>(R.id.tvValue)?.text = StringUtil.transformSuffix(data.money)
                var mark = ""
                when(data.type){
                    1-> {
                        mark = "+"
                    }
                    2->{
                        mark = "-"
                    }
                }
                helper?.getView<TextView>(R.id.tvMark)?.text = mark
                // The pay type icon is selected only when paytype is 1; any other paytype clears
                // the selection.
                var payImg = helper?.getView(R.id.ivType) as ImageView?
                payImg?.isSelected = (data.paytype==1)
            }
            // Binds the same fields in the same way as ITEM_BILL from TransactionDetai, under a
            // separate type id that shares the same layout.
            ITEM_BILL_3 ->{
                val data = item?.data as TransactionDetai
                val ivAvatar = helper?.getView(R.id.ivAvatar) as RoundImageView?
                GlideCenter.get().showCircleImage(ivAvatar, data.avatar)
                helper?.getView<TextView>(R.id.tvName)?.text = data.remark
                helper?.getView<TextView>(R.id.tvTime)?.text = data.createTime
                var mark = ""
                when(data.earnPay){
                    1->{
                        mark = "+"
                    }
                    2->{
                        mark = "-"
                    }
                }
                helper?.getView<TextView>(R.id.tvValue)?.text = mark+StringUtil.transformSuffix(data.money)
                if(data.earnPay == 1) {
                    helper?.getView<TextView>(R.id.tvValue)?.setTextColor(Color.parseColor("#EF4032"))
                }else{
                    helper?.getView<TextView>(R.id.tvValue)?.setTextColor(Color.parseColor("#252525"))
                }

            }
            TAB_REPLACE -> {
                var data = item?.data as ReplaceData
                val ivAvatar = helper?.getView(R.id.ivAvatar) as RoundImageView?
                GlideCenter.get().showCircleImage(ivAvatar, data.avatar)
                helper?.getView<TextView>(R.id.tvName)?.text = data.nickName
                helper?.getView<TextView>(R.id.tvMobile)?.text = data.mobile
                // The start and end times are prefixed with fixed label strings written as Unicode
                // escapes.
                helper?.getView<TextView>(R.id.tvBegin)?.text = "\u5f00\u59cb\uff1a"+data.startTime
                helper?.getView<TextView>(R.id.tvEnd)?.text = "\u7ed3\u675f\uff1a"+data.endTime
            }
        }
    }

    companion object {
        /**
         * The type ids are not in declaration order. Each value must stay unique, since it selects
         * both the layout and the data class.
         */
        const val ITEM_BILL = 0
        const val ITEM_BILL_2 = 2
        const val ITEM_BILL_3 = 4
        const val ITEM_SHOP_TRANSACT = 1
        const val TAB_REPLACE = 3
    }
}
