/*
 * Displays a mixed contact and user list in a RecyclerView, where each row's integer type picks
 * both a layout and how the row is filled. The init block maps each type constant from the
 * companion object to a layout. convert then casts the row's data to the class that type expects
 * (IMFriend, CountryWallet or StateUser) and binds avatar, names, phone, balance or country flag.
 * Two private helpers work out display text: getNames picks the note or the nickname, and getType
 * turns a numeric user type into a role label.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

/**
 *
 * 联系人适配
 *
 */
class UserContactAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    /**
     * Several types share one layout (item_contact twice, item_account_people four times), so the
     * type decides only which fields convert fills, not the row's look.
     */
    init {
        addItemType(ITEM_CONTACT, R.layout.item_contact)
        addItemType(ITEM_CONTACT1, R.layout.item_contact)
        addItemType(ITEM_FENJI, R.layout.item_fenji)
        addItemType(ITEM_PEOPLE1, R.layout.item_account_people)
        addItemType(ITEM_PEOPLE2, R.layout.item_account_people)
        addItemType(ITEM_PEOPLE, R.layout.item_account_people)
        addItemType(ITEM_PEOPLE3, R.layout.item_account_people)
    }

    /**
     * A null item gives a null itemType, which matches no branch, so the row is left unbound.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiTypeItem<Any>?) {
        when (item?.itemType) {
            ITEM_CONTACT1 -> {
                // The cast must match the class stored for this type: putting a CountryWallet
                // under ITEM_CONTACT1 would throw ClassCastException when the row is bound.
                val friend = item.data as IMFriend
                GlideCenter.get().showCrossFadeImage(helper?.getView<RoundImageView>(R.id.ivLogo), friend.avatar)
                helper?.setText(R.id.tvNickName, friend.nickName)
                val head = helper?.getView<ImageView>(R.id.ivNation)
                val resourceId = NationalUtils.getCountryFlagByShort(
                    mContext,
                    friend.area
                )
                // A resource id of 0 means the lookup found no flag, so no image load is started
                // for the nation view.
                if (resourceId != 0) {
                    GlideCenter.get().showImage(head, resourceId)
                }

            }
            ITEM_CONTACT -> {
                val friend = item.data as CountryWallet
                GlideCenter.get().showCrossFadeImage(helper?.getView<RoundImageView>(R.id.ivLogo), friend.avatar)
                helper?.setText(R.id.tvNickName, friend.nickName)
                val head = helper?.getView<ImageView>(R.id.ivNation)
                val resourceId = NationalUtils.getCountryFlagByShort(
                    mContext,
                    friend.avatar
                )
                if (resourceId != 0) {
                    GlideCenter.get().showImage(head, resourceId)
                }

                // Registering the rl child lets the adapter's item-child click listener receive
                // taps on it; only ITEM_CONTACT and ITEM_FENJI rows register it.
                helper?.addOnClickListener(R.id.rl)
            }
            ITEM_FENJI -> {
                val friend = item.data as CountryWallet
                helper?.setText(R.id.tv_role_1, friend.nickName)
                    ?.setText(R.id.tvPhone, friend.mobile)
                    ?.setText(R.id.tv_role_3, helper.itemView.context.getString(R.string.balance) + friend.amount)
                GlideCenter.get().showCrossFadeImage(helper?.getView<RoundImageView>(R.id.ivLogo), friend.avatar)

                helper?.addOnClickListener(R.id.rl)
            }
            ITEM_PEOPLE -> {
                val friend = item.data as StateUser
                GlideCenter.get().showCrossFadeImage(helper?.getView(R.id.ivHead), friend.avatar)
                helper?.setText(R.id.tv_role_1, friend.nickName)?.setText(R.id.tvPhone, friend.mobile)
            }
            ITEM_PEOPLE2 -> {
                val friend = item.data as IMFriend
                GlideCenter.get().showCrossFadeImage(helper?.getView(R.id.ivHead), friend.avatar)
                // Here and in ITEM_PEOPLE1 the role column comes from getType, while ITEM_PEOPLE
                // and ITEM_PEOPLE3 leave tv_role_2 unset.
                helper?.setText(R.id.tv_role_1, friend.nickName)?.setText(R.id.tvPhone, friend.mobile)
                    ?.setText(R.id.tv_role_2, getType(helper.itemView.context, friend.type))
            }
            ITEM_PEOPLE1 -> {
                val friend = item.data as StateUser
                GlideCenter.get().showCrossFadeImage(helper?.getView(R.id.ivHead), friend.avatar)
                helper?.setText(R.id.tv_role_1, friend.nickName)
                    ?.setText(R.id.tvPhone, friend.mobile)
                    ?.setText(R.id.tv_role_2, getType(helper.itemView.context, friend.type))
            }
            ITEM_PEOPLE3 -> {
                val friend = item.data as IMFriend
                GlideCenter.get().showCrossFadeImage(helper?.getView(R.id.ivHead), friend.avatar)
                // The name column shows the friend's note when one exists and the nickname
                // otherwise.
                helper?.setText(R.id.tv_role_1, getNames(friend))?.setText(R.id.tvPhone, friend.mobile)

            }
        }
    }

    /**
     * isTrimEmpty treats null, an empty string and whitespace alone as no note. For example, a
     * note of three spaces falls back to the nickname, while a note of "Bob" is shown as it is.
     */
    private fun getNames(bean: IMFriend): String? {
        return if (StringUtils.isTrimEmpty(bean.friendNotes))//没备注
            bean.nickName
        else
            bean.friendNotes
    }

    //用户类型名称
    private fun getType(context: Context, type: Int?): String {
        // Only 0, 1 and 3 have their own fixed labels. Null and any other value, such as 2, fall
        // back to the localized person_user string.
        return when (type) {
            null -> {
                context.getString(R.string.person_user)
            }
            0 -> {
                "国家用户"
            }
            1 -> {
                "分级用户"
            }
            3 -> {
                "子分级用户"
            }
            else -> {
                context.getString(R.string.person_user)
            }
        }
    }

    /**
     * These values are the itemType keys that each MultiTypeItem must carry. They must stay
     * distinct, because addItemType maps each key to a single layout.
     */
    companion object {
        const val ITEM_CONTACT = 0
        const val ITEM_CONTACT1 = 3
        const val ITEM_FENJI = 2//分级用户
        const val ITEM_PEOPLE = 1
        const val ITEM_PEOPLE1 = 4
        const val ITEM_PEOPLE2 = 5
        const val ITEM_PEOPLE3 = 6
    }
}
