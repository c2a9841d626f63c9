/*
 * Lists bank cards and an add-card entry in one multi-type RecyclerView. The init block maps each
 * type to a layout, and convert fills only card rows; ITEM_ADD rows show their layout with nothing
 * bound.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.Card
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class CreditCardAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        const val ITEM_CARD = 0
        const val ITEM_ADD = 1
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        when (item?.itemType) {
            ITEM_CARD -> {
                val data = item.data as Card
                val tvBankName = helper?.getView<TextView>(R.id.tvBankName)
                val tvCardNumber = helper?.getView<TextView>(R.id.tvCardNumber)
                val tvCardType = helper?.getView<TextView>(R.id.tvCardType)
                val ivBankLogo = helper?.getView<ImageView>(R.id.ivFlag)
                val ivBg = helper?.getView<ImageView>(R.id.ivBg)
                tvBankName?.text = data.bank_name
                // The type label is the same bank_card string for every card, read through the
                // application instance.
                tvCardType?.text = MyApplication.instance().getString(R.string.bank_card)
                // The raw number is first starred by replaceWithStar with arguments 0 and 4, and
                // only that result is grouped by formatCreditCard, so the shown text is the
                // formatted starred form.
                val card = StringUtil.replaceWithStar(data.card, 0, 4)
                val cardNo = StringUtil.formatCreditCard(card)
                tvCardNumber?.text = cardNo
                // The logo loads as a circle and the background with plain showImage, both through
                // the shared GlideCenter instance.
                GlideCenter.get().showCircleImage(ivBankLogo, data.bank_logo)
                GlideCenter.get().showImage(ivBg, data.bank_back)
            }
        }
    }

    init {
        addItemType(ITEM_CARD, R.layout.item_credit_card)
        addItemType(ITEM_ADD, R.layout.item_credit_card_add)
    }
}
