/*
 * Binds phone-contact rows in four layouts chosen by itemType. Two cover contacts who already use
 * the app (not yet added or already added), and two cover contacts who do not (not yet invited or
 * already invited). Every row shows the avatar and phone number from
 * PhoneContactActivity.AdapterContacts. The nickname is prefixed with an app-nickname label for
 * users of the app and with a contact-nickname label otherwise. Only the two pending states
 * register a child click, on tvHandle or tvInvite, so the hosting screen reacts to add and invite
 * taps through the child-click listener.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.view.chat.PhoneContactActivity
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class PhoneContactAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    companion object {
        const val ITEM_CONTACT_NOT_ADD = 0
        const val ITEM_CONTACT_HAS_ADD = 1
        const val ITEM_CONTACT_NOT_INVITE = 2
        const val ITEM_CONTACT_HAS_INVITE = 3
    }

    init {
        addItemType(ITEM_CONTACT_NOT_ADD, R.layout.item_contact_friend_not_add)
        addItemType(ITEM_CONTACT_HAS_ADD, R.layout.item_contact_friend_has_add)
        addItemType(ITEM_CONTACT_NOT_INVITE, R.layout.item_contact_friend_not_invite)
        addItemType(ITEM_CONTACT_HAS_INVITE, R.layout.item_contact_friend_has_invite)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // The cast fails for a null item or another payload type, which also keeps the later
        // item!! from being reached with null.
        val body = item?.data as PhoneContactActivity.AdapterContacts
        val ivHead = helper.getView<RoundImageView>(R.id.ivHead)
        GlideCenter.get().showCrossFadeImage(ivHead, body.avatar)
        helper.setText(R.id.tvPhone, body.phoneNum)
        // The already-added and already-invited branches set only the nickname and register no
        // click, so those rows offer no action.
        when (item!!.itemType) {
            ITEM_CONTACT_NOT_ADD -> {
                helper.setText(R.id.tvNickname, mContext.getString(R.string.app_nickname) + body.nickName)
                helper.addOnClickListener(R.id.tvHandle)
            }
            ITEM_CONTACT_HAS_ADD -> {
                helper.setText(R.id.tvNickname, mContext.getString(R.string.app_nickname) + body.nickName)
            }
            ITEM_CONTACT_NOT_INVITE -> {
                helper.setText(R.id.tvNickname, mContext.getString(R.string.contact_nickname) + body.nickName)
                helper.addOnClickListener(R.id.tvInvite)
            }
            ITEM_CONTACT_HAS_INVITE -> {
                helper.setText(R.id.tvNickname, mContext.getString(R.string.contact_nickname) + body.nickName)
            }
        }
    }
}
