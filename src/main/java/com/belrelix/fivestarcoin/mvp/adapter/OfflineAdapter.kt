/*
 * Shows offline remittance-contact rows. For its single item type it fills the payee name, bank
 * card number and bank name from an OfflineHumanListResult. It also registers the edit icon as a
 * child click for the adapter's listener.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult

/**
 * 离线适配器
 */
class OfflineAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        //离线
        const val ITEM_OFFLINE = 0
    }

    init {
        addItemType(ITEM_OFFLINE, R.layout.item_offline)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        when (item?.itemType) {
            ITEM_OFFLINE -> {
                // Any data class other than OfflineHumanListResult makes this cast throw.
                val data = item.data as OfflineHumanListResult
                helper.setText(R.id.tvPayee, data.remitContactName)
                        .setText(R.id.etPayBankCard, data.bankNo)
                        .setText(R.id.bankName, data.bankName)

                helper.addOnClickListener(R.id.ivEdit)
            }
        }
    }
}
