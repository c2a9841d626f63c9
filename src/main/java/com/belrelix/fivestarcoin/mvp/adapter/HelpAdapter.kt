/*
 * Shows help questions as a single-type list, writing each QuestionResult's title into tvContent
 * of the item_question layout.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.QuestionResult

class HelpAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ITEM_QUESTION = 0// 问题
    }

    init {
        addItemType(ITEM_QUESTION, R.layout.item_question)// 问题
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        // A null item or non-QuestionResult data makes the cast throw, while a null helper just
        // skips setting the text.
        val data = item?.data as QuestionResult
        helper?.getView<TextView>(R.id.tvContent)?.setText(data.title)
    }
}
