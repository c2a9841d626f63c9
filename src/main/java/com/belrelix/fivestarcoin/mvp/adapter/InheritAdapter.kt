/*
 * Renders a mixed list of two row types, each with its own layout: executor rows bound from
 * JiChengData and notice rows bound from NoticeListItem. convert() picks the branch by itemType,
 * casts the data to the matching entity and fills the views by id. Both layouts reuse the ids
 * tvName, tvPhone and tvTime.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.JiChengData
import com.belrelix.fivestarcoin.mvp.entity.NoticeListItem

class InheritAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    init {
        addItemType(ITEM_INHERIT,R.layout.item_inherit)
        addItemType(ITEM_NOTICE,R.layout.item_notice)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        helper.apply {
            // A null item yields a null type, which matches neither branch, so nothing is bound.
            when(item?.itemType){
                ITEM_INHERIT->{
                    val dataFi=item?.data as JiChengData
                    setText(R.id.tvName,dataFi.testamentUserNickName)
                            .setText(R.id.tvPhone,dataFi.testamentUserMobile)
                            .setText(R.id.tvState,dataFi.stateName)
                            .setText(R.id.tvTime,dataFi.createTime)
                    val tvState=getView<TextView>(R.id.tvState)
                    // Only states 0, 1 and 2 set a colour, each a different one; other values
                    // leave the text colour as it is.
                    when(dataFi.state){
                        0->{
                            tvState.setTextColor(Color.parseColor("#9A9A9A"))
                        }
                        1->{
                            tvState.setTextColor(Color.parseColor("#F18233"))
                        }
                        2->{
                            tvState.setTextColor(Color.parseColor("#EF4032"))
                        }
                    }
                }
                ITEM_NOTICE->{
                    val listDataSe=item?.data as NoticeListItem
                    // Notice rows put the title in tvName and the body in tvPhone, and they have
                    // no state field.
                    setText(R.id.tvName,listDataSe.title)
                            .setText(R.id.tvPhone,listDataSe.content)
                            .setText(R.id.tvTime,listDataSe.createTime)
                }
            }
        }
    }

    companion object {
        const val ITEM_INHERIT=0//遗产执行人
        const val ITEM_NOTICE=1//公告
    }
}
