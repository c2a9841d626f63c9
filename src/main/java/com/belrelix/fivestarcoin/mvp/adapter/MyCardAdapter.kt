/*
 * Shows ID-document rows: the item type picks one of five layouts, and convert fills each with the
 * Row's card number and a label chosen from cardType. Item type and cardType are separate values:
 * the first only chooses the layout, and the second only chooses the label text.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.Row

/**
 * 我的证件
 */
class MyCardAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        const val ITEM_MYCARD_SHENFEN = 0   //身份证
        const val ITEM_MYCARD_HUZHAO = 1    //护照
        const val ITEM_MYCARD_JIASHI = 2    //驾驶证
        const val ITEM_MYCARD_XINGSHI = 3   //行驶证
        const val ITEM_MYCARD_QITA = 4      //其他证件


    }

    init {
        addItemType(ITEM_MYCARD_SHENFEN, R.layout.item_my_card_shenfen)
        addItemType(ITEM_MYCARD_HUZHAO, R.layout.item_my_card_huzhao)
        addItemType(ITEM_MYCARD_JIASHI, R.layout.item_my_card_jiashi)
        addItemType(ITEM_MYCARD_XINGSHI, R.layout.item_my_card_xingshi)
        addItemType(ITEM_MYCARD_QITA, R.layout.item_my_card_qita)
    }

    /**
     * Every row, whatever its type, is read for tvName and tvIdCardNum, so each of the five
     * layouts needs both ids. A null item or non-Row data makes the cast throw.
     */
    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        val data = item?.data as Row
        val tvIdCardName = helper.getView<TextView>(R.id.tvName) //证件类型名称
        val tvIdCardNum = helper.getView<TextView>(R.id.tvIdCardNum) //证件号
        tvIdCardNum.text = data.cardNo

        // Stays empty for any cardType outside 0 to 7, which leaves the name view blank.
        var cardString = ""

        //按证件类型显示名称
        when (data.cardType) {
            // Cases 0, 1 and 2 all map to the same id_document string.
            0 -> {
                cardString = helper.itemView.context.getString(R.string.id_document)
            }
            1 -> {
                cardString = helper.itemView.context.getString(R.string.id_document)
            }
            2 -> {
                cardString = helper.itemView.context.getString(R.string.id_document)
            }
            3 -> {
                cardString = helper.itemView.context.getString(R.string.student)
            }
            4 -> {
                cardString = helper.itemView.context.getString(R.string.otrher)
            }
            5 -> {
                cardString = helper.itemView.context.getString(R.string.junguan)
            }
            6 -> {
                cardString = helper.itemView.context.getString(R.string.driver)
            }
            7 -> {
                cardString = helper.itemView.context.getString(R.string.xingshi)
            }
        }
        tvIdCardName?.text = cardString

    }
}
