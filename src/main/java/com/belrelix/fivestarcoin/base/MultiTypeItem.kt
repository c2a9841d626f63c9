package com.belrelix.fivestarcoin.base

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of a multi-type list: the row type picks the row's layout in the adapter, data is what
 * the row shows.
 */
class MultiTypeItem<out T>(private val itemType: Int, val data: T) : MultiItemEntity {

    override fun getItemType(): Int = itemType
}
