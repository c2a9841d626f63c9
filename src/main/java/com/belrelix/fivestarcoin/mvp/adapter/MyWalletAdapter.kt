/*
 * Binds wallet screens from one multi-type adapter: a country-currency header, recharge-result
 * rows, and exchangeable and non-exchangeable country rows. convert switches on itemType and casts
 * the data to the class each type expects, so a list must pair each type with that class or the
 * cast throws. A null item matches no branch and binds nothing. The header registers child clicks
 * on the recharge and withdraw views, which reach the adapter's child-click listener.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.DigitalCurrencyWalletVO
import com.belrelix.fivestarcoin.mvp.entity.ExchangeCountry
import com.belrelix.fivestarcoin.mvp.entity.ResultDesc
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

/**
 * 我的钱包适配器
 */
class MyWalletAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        //header
        const val COUNTRY_CURRENCY_ITEM = 0
        const val RECHARGE_RESULT_ITEM = 1
        const val DUIHUAN_ITEM = 2
        const val NODUIHUAN_ITEM = 3
    }

    init {
        addItemType(COUNTRY_CURRENCY_ITEM, R.layout.item_country_currency)
        addItemType(RECHARGE_RESULT_ITEM, R.layout.item_recharge_result)
        addItemType(DUIHUAN_ITEM, R.layout.item_duihuan)
        addItemType(NODUIHUAN_ITEM, R.layout.item_noduihuan)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        when (item?.itemType) {
            COUNTRY_CURRENCY_ITEM -> {//头部
                val data = item.data as DigitalCurrencyWalletVO
                // setText returns the holder, so the calls chain, and run applies the third
                // setText to that same holder.
                helper?.setText(R.id.tvBalance, data.amount)?.setText(R.id.tvCurrencyName, data.moneyTypeAbbreviation)?.run {
                    setText(R.id.tvCountry, data.areaName)
                }
                helper?.addOnClickListener(R.id.tvRecharge)
                helper?.addOnClickListener(R.id.tvWithdraw)

                GlideCenter.get().showImage(helper?.getView<ImageView>(R.id.ivIcon), data.areaImage)//国旗
                // A null backGroundImge is passed on as an empty string.
                GlideCenter.get().showImage(helper?.getView<ImageView>(R.id.ivCountryLogo), data.backGroundImge
                        ?: "")//背景图
            }
            RECHARGE_RESULT_ITEM -> {//充值结果
                val data = item.data as ResultDesc
                helper?.setText(R.id.tvName, data.title)?.run {
                    setText(R.id.tvDesc, data.desc)

                }
            }
            DUIHUAN_ITEM -> {//兑换

                val data = item.data as ExchangeCountry
                val view = helper?.getView<ImageView>(R.id.ivIcon)
                GlideCenter.get().showImage(view, data.imge)
                helper?.setText(R.id.tvAreaName, data.name)?.run {
                    // The label is the balance string followed directly by money, with no
                    // separator added here.
                    setText(R.id.tvBalance, helper.itemView.context.getString(R.string.balance) + data.money)
                }
                helper?.addOnClickListener()

            }

            // Same binding as DUIHUAN_ITEM, but without the addOnClickListener call.
            NODUIHUAN_ITEM -> {//非兑换
                val data = item.data as ExchangeCountry
                val view = helper?.getView<ImageView>(R.id.ivIcon)
                GlideCenter.get().showImage(view, data.imge)
                helper?.setText(R.id.tvAreaName, data.name)?.run {
                    setText(R.id.tvBalance, helper.itemView.context.getString(R.string.balance) + data.money)
                }

            }
        }
    }
}
