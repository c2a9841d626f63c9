/*
 * Shows favorited goods and favorited shops in four item types, with a normal and a management
 * layout for each kind. convert casts the data to CollectionGoodsResultItem for both goods types
 * and to CollectionShopGood for both shop types. It then fills the shared fields through setGoods
 * or setShop. The management variants also copy the bean's isSelected onto ivDot, so each item's
 * itemType decides whether it appears in management form.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.CollectionGoodsResultItem
import com.belrelix.fivestarcoin.mvp.entity.CollectionShopGood
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class CollectionAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        //收藏的商品 默认显示
        const val COLLECTION_GOODS_COMMON = 0
        //收藏的商品在管理中显示
        const val COLLECTION_GOODS_MANAGEMENT = 1
        //收藏的店铺 默认显示
        const val COLLECTION_SHOP_COMMON = 2
        //收藏的店铺在管理中显示
        const val COLLECTION_SHOP_MANAGEMENT = 3
    }

    init {
        addItemType(
            COLLECTION_GOODS_COMMON,
            R.layout.item_collection_goods
        )
        addItemType(
            COLLECTION_GOODS_MANAGEMENT,
            R.layout.item_collection_goods_management
        )
        addItemType(
            COLLECTION_SHOP_COMMON,
            R.layout.item_collection_shop
        )
        addItemType(
            COLLECTION_SHOP_MANAGEMENT,
            R.layout.item_collection_shop_management
        )
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // A null item gives a null type that matches no branch, so nothing is bound; a type
        // outside 0 to 3 is also ignored.
        when (item?.itemType) {
            COLLECTION_GOODS_COMMON -> {
                val bean = item.data as CollectionGoodsResultItem
                setGoods(helper, bean)
            }
            COLLECTION_GOODS_MANAGEMENT -> {
                val bean = item.data as CollectionGoodsResultItem
                // Selection is only read from the bean here; toggling it and refreshing the row is
                // left to the caller.
                val ivDot = helper.getView<ImageView>(R.id.ivDot)
                ivDot.isSelected = bean.isSelected
                setGoods(helper, bean)
            }
            COLLECTION_SHOP_COMMON -> {
                val bean = item.data as CollectionShopGood
                setShop(helper, bean)
            }
            COLLECTION_SHOP_MANAGEMENT -> {
                val bean = item.data as CollectionShopGood
                val ivDot = helper.getView<ImageView>(R.id.ivDot)
                ivDot.isSelected = bean.isSelected
                setShop(helper, bean)
            }
        }
    }

    /**
     * Shared by both goods types, so a field added here appears in the normal and the management
     * layouts.
     */
    private fun setGoods(helper: BaseViewHolder, bean: CollectionGoodsResultItem) {
        val ivGoodsPic = helper.getView<ImageView>(R.id.ivGoodsPic)
        // Goods pictures load with a cross-fade, while shop pictures in setShop load with a
        // circular crop.
        GlideCenter.get().showCrossFadeImage(  ivGoodsPic, bean.defaultPicUrl)
        helper.setText(R.id.tvGoodsName, bean.title)
            .setText(R.id.tvGoodsPrice, bean.price.toString())
    }

    private fun setShop(helper: BaseViewHolder, bean: CollectionShopGood) {
        val ivShopPic = helper.getView<RoundImageView>(R.id.ivShopPic)
        // The view is fetched as RoundImageView and then passed as ImageView, the type
        // showCircleImage takes.
        GlideCenter.get().showCircleImage( ivShopPic as ImageView, bean.defaultPicUrl)
        helper.setText(R.id.tvShopName, bean.title)
    }
}
