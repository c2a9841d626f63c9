/*
 * Renders several kinds of account rows in one list: linked accounts, linked-account applications
 * with a status label, selectable main and child accounts, and selectable adult entries. The init
 * block maps each of the five type constants to a layout, and convert switches on itemType to cast
 * the data and fill that layout. For the first two kinds, the current user's pid from UserManager
 * picks the title. Pid 0 shows the child-account title and any other pid shows the main-account
 * title. Selection rows only copy the data's isSelected flag onto ivDot, and the adapter never
 * changes that flag itself.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.AccountSonList
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountItem
import com.belrelix.fivestarcoin.mvp.view.account.FaceLoginActivity

class ChildAccountAdapter :
    BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    /**
     * These values must match the itemType each MultiTypeItem carries. Types 2 and 3 share one
     * binding branch but use separate layouts.
     */
    companion object {
        const val ITEM_CHILD_ACCOUNT = 0
        const val ITEM_CHILD_ACCOUNT_APPLY = 1
        const val ITEM_CHILD_ACCOUNT_SELECT_MAIN = 2
        const val ITEM_CHILD_ACCOUNT_SELECT_CHILD = 3
        const val ITEM_ADULT = 4
    }

    init {
        addItemType(ITEM_CHILD_ACCOUNT, R.layout.item_child_account)
        addItemType(ITEM_CHILD_ACCOUNT_APPLY, R.layout.item_child_account_apply)
        addItemType(ITEM_CHILD_ACCOUNT_SELECT_MAIN, R.layout.item_account_main)
        addItemType(ITEM_CHILD_ACCOUNT_SELECT_CHILD, R.layout.item_account_child)
        addItemType(ITEM_ADULT, R.layout.item_adult)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>) {
        when (item.itemType) {
            ITEM_CHILD_ACCOUNT -> {
                val bean = item.data as ChildAccountItem
                val tvDisable = helper.getView<TextView>(R.id.tvDisable)
                val tvUnBind = helper.getView<TextView>(R.id.tvUnBind)
                // With pid 0 the row shows the disable and unbind buttons and registers child
                // clicks on them and on tvExchange. With any other pid both buttons are hidden and
                // no child clicks are registered.
                if (UserManager.getUserInfo().pid == 0) {
                    helper.setText(R.id.tvTitle, mContext.getString(R.string.child_account))
                    helper.setText(R.id.tvAccountName, bean.username)
                    tvDisable.visibility = View.VISIBLE
                    tvUnBind.visibility = View.VISIBLE
                    helper.addOnClickListener(R.id.tvDisable, R.id.tvUnBind, R.id.tvExchange)
                } else {
                    helper.setText(R.id.tvTitle, mContext.getString(R.string.main_account))
                    helper.setText(R.id.tvAccountName, bean.username)
                    // Rows are recycled, so both branches set visibility explicitly; otherwise a
                    // reused row could keep the other state's buttons.
                    tvDisable.visibility = View.GONE
                    tvUnBind.visibility = View.GONE
                }
            }
            ITEM_CHILD_ACCOUNT_APPLY -> {
                val bean = item.data as ChildAccountItem
                if (UserManager.getUserInfo().pid == 0) {
                    helper.setText(R.id.tvTitle, mContext.getString(R.string.child_account))
                    helper.setText(R.id.tvAccountName, bean.username)
                } else {
                    helper.setText(R.id.tvTitle, mContext.getString(R.string.main_account))
                    helper.setText(R.id.tvAccountName, bean.username)
                }
                val tvStatus = helper.getView<TextView>(R.id.tvStatus)
                // Each status both colors tvStatus and yields its text. 0 gives the primary color
                // with the auditing text. 2, 3 and 4 give red with the rejected, disabled and
                // unbound texts. Any other value, such as 1, falls back to red with the rejected
                // text.
                val status = when (bean.status) {
                    0 -> {
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        mContext.getString(R.string.auditing)
                    }
                    2 -> {
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red))
                        mContext.getString(R.string.has_reject)
                    }
                    3 -> {
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red))
                        mContext.getString(R.string.disabled)
                    }
                    4 -> {
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red))
                        mContext.getString(R.string.has_unbind)
                    }
                    else -> {
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red))
                        mContext.getString(R.string.has_reject)
                    }
                }
                // The color is set inside the when and the text here, so every branch above must
                // end with a string.
                helper.setText(R.id.tvStatus, status)
            }
            ITEM_CHILD_ACCOUNT_SELECT_MAIN, ITEM_CHILD_ACCOUNT_SELECT_CHILD -> {
                val bean = item.data as AccountSonList
                helper.setText(R.id.tvAccountName, bean.nickName)
                val ivDot = helper.getView<ImageView>(R.id.ivDot)
                // A row's dot changes only after the caller updates isSelected in the data and
                // notifies the adapter.
                ivDot.isSelected = bean.isSelected
            }
            ITEM_ADULT -> {
                // Adult rows use the AdultItem type nested in FaceLoginActivity and read only its
                // name and isSelected.
                val adultItem = item.data as FaceLoginActivity.AdultItem
                helper.setText(R.id.tvAccountName, adultItem.name)
                val ivDot = helper.getView<ImageView>(R.id.ivDot)
                ivDot.isSelected = adultItem.isSelected
            }
        }
    }
}
