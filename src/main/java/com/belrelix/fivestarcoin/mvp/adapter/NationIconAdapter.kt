/*
 * Registers two item types, a nation icon and a "more nations" expand cell, each with its own
 * layout. convert branches on the type, but both branches are empty, so rows show only what their
 * layouts hold.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem

/**
 * 国家图标适配器
 */
class NationIconAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        //国家图标
        const val ITEM_NATION_ICON = 0

        //更多国家
        const val ITEM_NATION_MORE = 1
    }

    init {
        addItemType(ITEM_NATION_ICON, R.layout.item_nation_icon)
        addItemType(ITEM_NATION_MORE, R.layout.item_nation_icon_expand)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {

        when (item?.itemType) {
            ITEM_NATION_ICON -> {

            }

            ITEM_NATION_MORE -> {
            }
        }
    }
}
