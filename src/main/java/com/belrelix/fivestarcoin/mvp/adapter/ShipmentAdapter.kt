/*
 * Renders shipment tracking entries (ShipDetailsList) in a RecyclerView. The item's itemType picks
 * one of three layouts, for the top, normal and bottom rows.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.ShipDetailsList

class ShipmentAdapter() : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ITEM_TRANS_TOP = 0
        const val ITEM_TRANS_NORMAL = 1
        const val ITEM_TRANS_BOTTOM = 2
    }

    init {
        addItemType(ITEM_TRANS_TOP, R.layout.item_shipment_top)
        addItemType(ITEM_TRANS_NORMAL, R.layout.item_shipment)
        addItemType(ITEM_TRANS_BOTTOM, R.layout.item_shipment_bottom)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>) {
        // All three types share the date and state fields, so they are bound before the type
        // switch. Every registered layout must therefore contain tvDate and tvState.
        val data = item.data as ShipDetailsList
        helper.setText(R.id.tvDate, data.acceptTime)
        helper.setText(R.id.tvState, data.acceptStation)

        when (item.itemType) {
            ITEM_TRANS_TOP -> {

            }
            ITEM_TRANS_NORMAL -> {

            }
            ITEM_TRANS_BOTTOM -> {

            }
        }
    }

}
