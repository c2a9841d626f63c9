/*
 * Lists futures markets in two modes that share the item_futures_market layout. convert casts the
 * data to MarketItem, binds title and icon for both modes, then fills times, unit and price by
 * itemType. The market mode shows price, and the user mode shows pay_price, the order time and a
 * quantity.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.MarketItem
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import java.text.SimpleDateFormat
import java.util.Locale

class FuturesMarketAdapter :
    BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        const val ITEM_FUTURES_MARKET = 0
        const val ITEM_USER_FUTURES_MARKET = 1
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        // The cast runs before any type check, so every item must be non-null and carry a
        // MarketItem.
        val data = item?.data as MarketItem
        helper?.setText(R.id.tvName, data.title)
        val ivIcon = helper?.getView<ImageView>(R.id.iv_icon)
        GlideCenter.get().showCrossFadeImage(ivIcon, data.image)
        when (item.itemType) {
            ITEM_FUTURES_MARKET -> {
                helper?.setText(
                    R.id.tvHandoverTime,
                    mContext.getString(R.string.sh_time) + sdf.format(data.sh_time * 1000L)
                )
                helper?.setText(R.id.tvAttr, mContext.getString(R.string.attr) + ":" + data.danwei)
                helper?.setText(R.id.tvPrice, data.price.toString())
            }
            ITEM_USER_FUTURES_MARKET -> {
                helper?.setText(
                    R.id.tvHandoverTime,
                    mContext.getString(R.string.sh_time) + sdf.format(data.sh_time * 1000L)
                )
                helper?.setText(
                    R.id.tvAddTime,
                    mContext.getString(R.string.order_time) + sdf.format(data.ordertime * 1000L)
                )
                helper?.setText(R.id.tvAttr, mContext.getString(R.string.attr) + ":" + data.danwei)
                helper?.setText(R.id.tvPrice, data.pay_price.toString())
                // The quantity gets an x prefix, so a pay_num of 3 reads x3.
                helper?.setText(R.id.tvLimitAmount, "x${data.pay_num}")
            }
        }
    }

    /**
     * One default-locale, date-only formatter is shared by all rows and is assigned during
     * construction, before convert can run.
     */
    private var sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    init {
        addItemType(ITEM_FUTURES_MARKET, R.layout.item_futures_market)
        addItemType(ITEM_USER_FUTURES_MARKET, R.layout.item_futures_market)
    }
}
