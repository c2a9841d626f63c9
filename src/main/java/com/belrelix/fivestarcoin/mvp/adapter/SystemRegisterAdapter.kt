/*
 * Shows a register list grouped by letter: letter divider rows holding String data are mixed with
 * SystemRegisterItem rows in one adapter data list. Each itemType maps to its own layout, and
 * convert casts the data to match that type. getPositionByLetter scans the same list so that a
 * caller can jump to a letter's divider.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.SystemRegisterItem
import com.belrelix.fivestarcoin.utils.StringUtil

/**
 * 系统注册
 */
class SystemRegisterAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    init {
        //复杂布局布局
        addItemType(ITEM_SYSTEM_REGISTER, R.layout.item_system_register)

        addItemType(ITEM_SYSTEM_REGISTER_DECORATION, R.layout.item_system_decoration)

    }
    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        when (item?.itemType) {

            ITEM_SYSTEM_REGISTER -> {
                val data = item?.data as SystemRegisterItem
                helper?.setText(R.id.tvName, data.name)
                // The count is formatted by StringUtil.transformSuffix6, and the localized people
                // string is appended after it.
                helper?.setText(R.id.tvRegisterNum, StringUtil.transformSuffix6(data.cartNum) + mContext.getString(R.string.people))
                helper?.setText(R.id.tvValue, StringUtil.transformSuffix2(data.money))
            }

            ITEM_SYSTEM_REGISTER_DECORATION -> {
                val data = item?.data as String
                helper?.setText(R.id.tvLetter, data)
            }
        }
    }
    /**
     * 获取该字母所在的position
     */
    fun getPositionByLetter(letter:String):Int{
        // Returns the index of the first divider whose text matches the letter, ignoring case. For
        // example, data [divider "A", row, row, divider "B"] with letter "b" returns 3.
        data.forEachIndexed { index, multiTypeItem ->
            if (multiTypeItem.itemType == ITEM_SYSTEM_REGISTER_DECORATION) {
                if ((multiTypeItem.data as String).equals(letter, true)) {
                    return index
                }
            }
        }
        // Returns -1 when no divider matches, and also for an empty list.
        return -1
    }
    companion object {
        const val ITEM_SYSTEM_REGISTER = 0
        const val ITEM_SYSTEM_REGISTER_DECORATION = 1
    }
}
