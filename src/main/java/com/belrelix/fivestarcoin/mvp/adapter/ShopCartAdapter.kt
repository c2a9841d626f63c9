/*
 * Renders cart and order-confirmation lists that mix shop header rows (CartListVOList) with
 * product rows (CartList), all wrapped as MultiTypeItems. The itemType picks both the layout and
 * the data class the row expects. Editable cart product rows hold an AmountSelectView, and its
 * changes go to the single OnAmountChangeListener set by the host screen, together with the cart
 * id and the row position. Selection dots only mirror each entity's isSelected flag, so the host
 * changes that flag and refreshes the row.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.CartList
import com.belrelix.fivestarcoin.mvp.entity.CartListVOList
import com.belrelix.fivestarcoin.mvp.widget.AmountSelectView
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class ShopCartAdapter() : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ITEM_COMMON_SHOP = 0
        const val ITEM_COMMON_GOODS = 1
        const val ITEM_CREATE_ORDER_GOODS = 2
        const val ITEM_CREATE_ORDER_SHOP = 3
    }

    init {
        addItemType(ITEM_COMMON_SHOP, R.layout.item_cart_shop)
        addItemType(ITEM_COMMON_GOODS, R.layout.item_cart_goods)
        addItemType(ITEM_CREATE_ORDER_GOODS, R.layout.item_create_order_detail_goods)
        addItemType(ITEM_CREATE_ORDER_SHOP, R.layout.item_create_order_shop)
    }

    /**
     * One listener is shared by all rows and is read when a change fires, so a listener set after
     * binding still gets later changes.
     */
    var onAmountChangeListener: OnAmountChangeListener? = null

    interface OnAmountChangeListener {
        /**
         * cartId is CartList.id, and amount and lastAmount are the new and previous quantities.
         * view is the row's own control, and adapterPosition locates the row.
         */
        fun onAmountChange(cartId: Int, amount: Int, lastAmount: Int, view: AmountSelectView, adapterPosition: Int)
    }

    // 修改数量
    fun setOnAmountSelectListener(listener: OnAmountChangeListener) {
        this.onAmountChangeListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // A null item or an unregistered type matches no branch, and the row is left unbound.
        when (item?.itemType) {
            ITEM_COMMON_SHOP -> {
                // 商家
                val data = item.data as CartListVOList
                helper.setText(R.id.tvShop, data.shopName)

                val dot = helper.getView<ImageView>(R.id.ivShopDot)
                dot.isSelected = data.isSelected

            }

            ITEM_CREATE_ORDER_SHOP -> {
                // 商家
                val data: CartListVOList = item.data as CartListVOList
                helper.setText(R.id.tvShop, data.shopName)
            }

            ITEM_CREATE_ORDER_GOODS -> {
                // 订单详情页
                val data: CartList = item.data as CartList
                val imageView = helper.getView<ImageView>(R.id.imageView)
                GlideCenter.get().showCrossFadeImage(imageView, data.productPic)
                helper.setText(R.id.tvTitle, data.productName)
                helper.setText(R.id.tvSpec, data.productAttr)
                helper.setText(R.id.tvCurrency, data.price.toString())
                helper.setText(R.id.tvPrice, data.moneyTypeSymbol + data.skuContryPriceNow )
                helper.setText(R.id.tvAmount, "x" + data.quantity)
            }
            ITEM_COMMON_GOODS -> {
                // 商品
                val data = item.data as CartList
                val imageView = helper.getView<ImageView>(R.id.imageView)
                GlideCenter.get().showCrossFadeImage(imageView, data.productPic)
                helper.setText(R.id.tvTitle, data.productName)
                helper.setText(R.id.tvSpec, data.productAttr)
                helper.setText(R.id.tvCurrency, data.price.toString())
                helper.setText(R.id.tvPrice, data.moneyTypeSymbol + data.skuContryPriceNow )
                // 数量
                val amountView = helper.getView<AmountSelectView>(R.id.amountSelectView)
                // Quantity is bounded to 1..99 in steps of 1. The bounds are set again on every
                // bind because views are recycled between rows.
                amountView.setMaxAmount(99)
                amountView.setMinAmount(1)
                amountView.setStep(1)
                amountView.setAmount(data.quantity, false)
                // A listener is registered on each bind and captures this item's id.
                // helper.adapterPosition is read when a change fires, so it gives the row's
                // position at that moment.
                amountView.setOnAmountChangeListener(object : AmountSelectView.OnAmountChangeListener {
                    override fun onAmountChange(amount: Int, lastAmount: Int) {
                        onAmountChangeListener?.onAmountChange(data.id, amount, lastAmount, amountView, helper.adapterPosition)
                    }
                })

                val dot = helper.getView<ImageView>(R.id.ivDot)
                dot.isSelected = data.isSelected

                // Taps on the quantity control also go to the adapter's child-click callback.
                helper.addOnClickListener(R.id.amountSelectView)
            }
        }

    }

}
