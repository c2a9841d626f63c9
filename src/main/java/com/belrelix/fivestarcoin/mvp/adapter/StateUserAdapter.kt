/*
 * Binds user rows into a list, where each item is a MultiTypeItem whose data must be a StateUser.
 * The one registered view type inflates item_state_user, loads the avatar through GlideCenter with
 * a cross-fade, and fills in the nickname and phone fields.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class StateUserAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    init {
        //复杂布局布局
        addItemType(ITEM_ORDER_COMMENT_HAS, R.layout.item_state_user)

    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // The cast runs before the type check, so every item given to this adapter must carry
        // StateUser data, whatever its itemType.
        val data = item?.data as StateUser
        when (item.itemType) {

            ITEM_ORDER_COMMENT_HAS -> {
                val volcacy = helper.getView(R.id.imgHead) as ImageView
                GlideCenter.get().showCrossFadeImage(volcacy, data.avatar)
                helper.setText(R.id.tvTitle, data.nickName)//用户名
                helper.setText(R.id.tvPhone, data.mobile)//电话
            }
        }
    }

    companion object {

        const val ITEM_ORDER_COMMENT_HAS = 0
    }
}
