/*
 * Sets up a one-type list of shop goods with the item_collection_shop_goods layout, and casts each
 * item's data to CollectionShopGood in convert.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.CollectionShopGood
import com.belrelix.fivestarcoin.mvp.widget.SqRoundImageView

class CollectionShopGoodsAdapter :
    BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ITEM_COLLECTION_SHOP_GOODS = 0
    }

    init {
        addItemType(ITEM_COLLECTION_SHOP_GOODS, R.layout.item_collection_shop_goods)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // The cast throws on a null item or data of another type, so the list may hold only
        // CollectionShopGood data.
        val bean = item?.data as CollectionShopGood
        val ivGoodsPic = helper.getView<SqRoundImageView>(R.id.ivGoodsPic)
    }

}
