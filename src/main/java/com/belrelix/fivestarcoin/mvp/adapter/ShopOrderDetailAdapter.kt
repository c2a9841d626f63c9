/*
 * Binds order summary rows, each carrying an Orders entity, to the item_order_goods layout. Each
 * row shows the product picture, name, attributes, quantity and amount.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.Orders
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class ShopOrderDetailAdapter() : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ORDER_TYPE_SURE = 0
    }

    init {
        addItemType(3, R.layout.item_order_goods)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        val data = item?.data as Orders

        // A payType of "1" shows totalAmount. Any other value, null included, shows
        // totalContryAmounnt.
        helper.setText(R.id.tvCurrency, if (data.payType == "1") data.totalAmount.toString() else data.totalContryAmounnt.toString())
        // The count is shown as 共N件, so a productQuantity of 2 gives 共2件.
        helper.setText(R.id.tvAmount, "共${data.orderItem.productQuantity}件")
        helper.setText(R.id.tvSpec, data.orderItem.productAttr)
        helper.setText(R.id.tvName, data.orderItem.productName)
        GlideCenter.get().showCrossFadeImage(helper.getView(R.id.imageView), data.orderItem.productPic)
        val orderSureBox = helper.getView<ImageView>(R.id.ivSure)

    }

}
