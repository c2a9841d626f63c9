/*
 * Binds message-list rows. Three item types share the system-message layout, and one uses the
 * merchant layout. convert does not switch on itemType. It chooses by the runtime class of the
 * item's data: a Message fills the remark and date views, and anything else is bound as a
 * MerChantRows bill row with a signed amount.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.MerChantRows
import com.belrelix.fivestarcoin.mvp.entity.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 消息适配器
 */
class MessageAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        //系统消息
        const val ITEM_SYSTEM_MESSAGE = 1
        //订单消息
        const val ITEM_ORDER_MESSAGE = 2
        //商家消息
        const val ITEM_MERCHANT_MESSAGE = 3
        //交易消息
        const val ITEM_TRANSACT_MESSAGE = 4
    }

    /**
     * Built once per adapter from a string-resource pattern and the default locale, then reused
     * for every row this adapter binds.
     */
    var sdf: SimpleDateFormat =
            SimpleDateFormat(MyApplication.instance().getString(R.string.format_bill_detail), Locale.getDefault())

    init {
        addItemType(ITEM_SYSTEM_MESSAGE, R.layout.item_system_message)
        addItemType(ITEM_ORDER_MESSAGE, R.layout.item_system_message)
        addItemType(ITEM_MERCHANT_MESSAGE, R.layout.item_merchant_message)
        addItemType(ITEM_TRANSACT_MESSAGE, R.layout.item_system_message)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        // A system message (MessageActivity): its text and the time it was made, in seconds.
        val message = item?.data as? Message
        if (message != null) {
            helper?.getView<TextView>(R.id.tvRemark)?.text = message.content
            // createtime is in seconds while Date takes milliseconds, so a createtime of 60
            // becomes Date(60000).
            helper?.getView<TextView>(R.id.tvDate)?.text = sdf.format(Date(message.createtime * 1000))
            // Returning here keeps the MerChantRows cast below from running on a Message.
            return
        }
        // A null item, or data that is neither a Message nor MerChantRows, makes this cast throw.
        val data = item?.data as MerChantRows

        val tvDate = helper?.getView<TextView>(R.id.tvDate) //日期
        val tvDesc = helper?.getView<TextView>(R.id.tvRemark) //描述
        val tvAmount = helper?.getView<TextView>(R.id.tvBalance) //金额
        // optType 0 gets a plus prefix and any other value a minus, so amount 12.5 with optType 1
        // shows "-￥12.5".
        tvAmount?.text = (if (data.optType == 0) "+￥" else "-￥") + data.amount
        tvDate?.text = data.createTime
        tvDesc?.text = data.remark


    }
}
