/*
 * Lists sub-account nicknames from SonInfoResult data in a single-layout RecyclerView.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.SonInfoResult

class SonAccountAdapter() : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ITEM_SONACCOUNT = 0
    }

    init {
        addItemType(ITEM_SONACCOUNT, R.layout.item_son_account)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        helper.setText(R.id.tvAccount, (item?.data as SonInfoResult).nickName)
        // Removal is not done here. Taps on tvRemove go to the adapter's child-click listener,
        // which the host screen registers.
        helper.addOnClickListener(R.id.tvRemove)
    }

}
