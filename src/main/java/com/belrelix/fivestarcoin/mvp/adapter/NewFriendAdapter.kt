/*
 * Binds friend-request rows from IMFriend data: avatar, nickname, the agree control's state and a
 * flag for the friend's area. Rows are recycled, so the agree control's look and listener are set
 * explicitly for each state.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

/**
 * 新的朋友适配器
 */
class NewFriendAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        //添加好友
        const val ITEM_ADD_FRIEND = 0
    }

    init {
        addItemType(ITEM_ADD_FRIEND, R.layout.item_new_friend)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // A null item or non-IMFriend data makes this cast throw.
        val data = item?.data as IMFriend

        val civHead = helper.getView<RoundImageView>(R.id.civHead)
        GlideCenter.get().showCrossFadeImage(civHead as ImageView, data.avatar)
        helper.setText(R.id.tvNickName, data.nickName)

        val tvAgree = helper.getView<TextView>(R.id.tvAgree)

        when (data.applyState) { //0未处理 1同意 2拒绝
            1 -> {//已同意
                // Clearing the background and listener undoes what a state-0 binding may have left
                // on this recycled view.
                tvAgree.background = null
                tvAgree.text = mContext.getText(R.string.has_agree)
                tvAgree.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGrey))
                tvAgree.setOnClickListener(null)
            }
            0 -> {//未处理==>去同意
                tvAgree.background = ContextCompat.getDrawable(mContext, R.drawable.shape_agree_button)
                tvAgree.text = mContext.getText(R.string.agree)
                tvAgree.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                // The tap reaches the adapter's child-click listener rather than a listener set
                // here.
                helper.addOnClickListener(R.id.tvAgree)
            }
            // Nothing is set for state 2, so tvAgree keeps what the layout or an earlier binding
            // of this holder gave it.
            2 -> {//已拒绝

            }
        }

        val ivNationalFlag = helper.getView<ImageView>(R.id.ivNationalFlag)
        // A return of 0 means no flag resource was found, and then no image load is made.
        val resId = NationalUtils.getCountryFlagByShort(mContext, data.area)
        if (resId != 0)
            GlideCenter.get().showImage(ivNationalFlag, resId)
    }
}
