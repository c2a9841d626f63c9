/*
 * Shows a mixed list of country rows, letter header rows and area rows in one RecyclerView. The
 * init block maps each type constant to its layout. convert binds a row by its itemType after
 * casting the item's data to that type's payload. getPositionByLetter scans the same data list to
 * find a header.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class CountryAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        /**
         * Each item's itemType must be one of these; a nation row needs Country data, a header a
         * String and an area row an AreaSelectBean, or the casts in convert throw
         * ClassCastException.
         */
        const val ITEM_NATION = 0
        const val ITEM_NATION_DECORATE = 1
        const val ITEM_AREA = 2
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        when (item?.itemType) {
            ITEM_NATION -> {
                val data = item.data as Country
                val ivFlag = helper?.getView<RoundImageView>(R.id.ivFlag)
                GlideCenter.get().showCrossFadeImage(ivFlag, data.imge)
                helper?.setText(R.id.tvName, data.name)
                helper?.getView<ImageView>(R.id.ivDot)?.isSelected = data.isSelected
            }
            ITEM_NATION_DECORATE -> {
                val data = item.data as String
                helper?.setText(R.id.tvLetter, data)
            }
            ITEM_AREA -> {
                val data = item.data as AreaSelectActivity.AreaSelectBean
                helper?.setText(R.id.tvName, data.name)
            }
        }
    }

    init {
        addItemType(ITEM_NATION, R.layout.item_nation)
        addItemType(ITEM_NATION_DECORATE, R.layout.item_nation_decoration)
        addItemType(ITEM_AREA, R.layout.item_area)
    }

    fun getPositionByLetter(letter: String): Int {
        // Returns the index of the first header whose letter equals the argument ignoring case,
        // e.g. headers "A" at 0 and "B" at 5 give 5 for "b"; yields -1 when nothing matches or the
        // list is empty.
        data.forEachIndexed { index, item ->
            if (item.itemType == ITEM_NATION_DECORATE) {
                val string = item.data as String
                if (string.equals(letter, true)) {
                    return index
                }
            }
        }
        return -1
    }
}
