/*
 * Registers one item type, ITEM_MINE, with the item_offline layout. convert's when has only an
 * empty else branch, so no data is bound and each row shows its layout as inflated.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem

/**
 * 个人中心适配器
 */
class MineAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        //离线
        const val ITEM_MINE = 0
    }

    init {
        addItemType(ITEM_MINE, R.layout.item_offline)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {

        when (item?.itemType) {

            else -> {
            }

        }
    }
}
