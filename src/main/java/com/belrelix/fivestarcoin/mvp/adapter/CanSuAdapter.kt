/*
 * Lists product parameters as key/value rows in the item_cansu layout, with each item's data cast
 * to ProductParam.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.ProductParam

class CanSuAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        const val ITEM_CanSu = 0
    }

    init {
        addItemType(ITEM_CanSu, R.layout.item_cansu)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        val productParam = item?.data as ProductParam
        // paramName fills tvKey and paramValue fills tvValue; a null item or non-ProductParam data
        // makes the cast above throw.
        helper.setText(R.id.tvKey, productParam.paramName)
            .setText(R.id.tvValue, productParam.paramValue)
    }
}
