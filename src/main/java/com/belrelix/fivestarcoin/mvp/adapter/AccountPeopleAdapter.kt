/*
 * Binds a list of accounts to the single item_account_people row layout. The data of each item is
 * cast to StateUser; its isDisabled flag picks the row background, and its avatar, nickname and
 * mobile fill the head image and the two text fields.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class AccountPeopleAdapter:
    BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    init {
        // An item must carry ITEM_PEOPLE as its itemType to get this row layout.
        addItemType(ITEM_PEOPLE, R.layout.item_account_people)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // A null item or data of another type makes this cast throw, so the list may hold only
        // StateUser data.
        val user = item?.data as StateUser
        val rl1 = helper.getView<RelativeLayout>(R.id.rl1)
        // Only 0 gets the white rounded shape; any other value, such as 1, gets the gray one.
        if (user.isDisabled == 0) {
            rl1.background = ContextCompat.getDrawable(mContext, R.drawable.shape_white_radius_14)
        } else {
            rl1.background = ContextCompat.getDrawable(mContext, R.drawable.shape_gray_radius_14)
        }
        GlideCenter.get().showCrossFadeImage(helper.getView<ImageView>(R.id.ivHead), user.avatar)
        helper.setText(R.id.tvName, user.nickName)
            .setText(R.id.tvAccount, user.mobile)
    }

    companion object {
        const val ITEM_PEOPLE = 0
    }
}
