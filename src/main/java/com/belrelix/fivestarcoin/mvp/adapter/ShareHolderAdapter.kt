/*
 * Binds a ranked list of share holders into a RecyclerView using one layout, registered as type 0.
 * Each MultiTypeItem's data is expected to be a ShareHolderItem.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.ShareHolderItem
import com.belrelix.fivestarcoin.utils.StringUtil

class ShareHolderAdapter() : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ITEM_SHARE_HOLDER = 0
    }

    init {
        addItemType(ITEM_SHARE_HOLDER, R.layout.item_share_holder)
    }


    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        // The item and its data must both be non-null, and the data must be a ShareHolderItem,
        // otherwise this cast throws.
        val data = item?.data as ShareHolderItem
        helper?.setText(R.id.tvSort, data.sort.toString())
        helper?.setText(R.id.tvUser, data.username)
        helper?.setText(R.id.tvAmount, StringUtil.transformSuffix(data.money))

    }

}
