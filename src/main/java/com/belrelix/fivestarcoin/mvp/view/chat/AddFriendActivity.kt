/*
 * Shows one chat contact's profile, passed in as the "user_info" IMFriend extra, and switches its
 * controls between friend and non-friend modes. Friend mode opens a private Rong conversation,
 * deletes the friend or edits their note. Non-friend mode sends a friend request. Each request
 * shows a loading dialog and calls the presenter. The presenter answers through the success and
 * failed callbacks, which hide the dialog and, on success, update the views. One display-name
 * rule, a non-blank note before the nickname, drives the header, the conversation title and the
 * note update.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.AddFriendContract
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.presenter.AddFriendPresenter
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier

import kotlinx.android.synthetic.main.activity_add_friend.*

class AddFriendActivity : BaseMvpActivity<AddFriendPresenter>(), AddFriendContract.View {

    // Null when the extra is missing; the views then get null text and the non-friend mode is
    // chosen.
    private var currentUser: IMFriend? = null
    // Holds the text last sent to the presenter, so modifyNoteSuccess can write exactly that text
    // into currentUser.
    var modifyNote: String = ""

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_add_friend
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.visibility = View.GONE
        val obj = intent.getParcelableExtra<IMFriend?>("user_info")
        currentUser = obj

        GlideCenter.get().showCrossFadeImage(ivAvatar, currentUser?.avatar)
        // A blank or whitespace-only note counts as no note: the nickname becomes the title and
        // the nickname line is hidden. Otherwise the note is the title and the nickname moves
        // below it.
        if (StringUtils.isTrimEmpty(currentUser?.friendNotes)) {
            tvUserName.text = currentUser?.nickName
            tvNickName.visibility = View.GONE
            tvNote.text = getString(R.string.add_note)
        } else {
            tvUserName.text = currentUser?.friendNotes
            tvNickName.visibility = View.VISIBLE
            tvNickName.text = getString(R.string.nick_name) + currentUser?.nickName
            tvNote.text = getString(R.string.modify_note)
        }
        tvPhone.text = String.format(getString(R.string.phone_num_), currentUser?.mobile)
        tvArea.text = String.format(
            getString(R.string.area_),
            NationalUtils.getCountryNameByShort(this, currentUser?.area)
        )
        // Only applyState 1 means already friends; any other value, including null, shows the
        // add-contact mode.
        when (currentUser?.applyState) {
            1 -> setStateFriend()
            else -> setStateNotFriend()
        }
    }

    private fun setStateFriend() {
        tvButton.text = getString(R.string.chat_now)
        // Opens a private conversation keyed by the friend's id, titled by getNames, then finishes
        // this screen.
        tvButton.setOnClickListener {
            val id = currentUser?.id
            val conversationIdentifier =
                ConversationIdentifier(Conversation.ConversationType.PRIVATE, id)
            val bundle = Bundle()
            //备注 > 昵称
            bundle.putString("title", getNames(currentUser))
            RouteUtils.routeToConversationActivity(this, conversationIdentifier, false, bundle)

            finish()
        }
        tvDelete.visibility = View.VISIBLE
        tvDelete.setOnClickListener { showDeleteDialog() }
        tvNote.visibility = View.VISIBLE
        tvNote.setOnClickListener { showNoteDialog() }
    }

    // Returns the note when it has non-whitespace text, otherwise the nickname, and null when bean
    // is null. For example, note "  " with nickname "Ann" gives "Ann".
    private fun getNames(bean: IMFriend?): String? {
        // 备注 > 昵称
        return if (StringUtils.isTrimEmpty(bean?.friendNotes)) {
            bean?.nickName
        } else {
            bean?.friendNotes
        }
    }

    // Also used after a delete succeeds, so it replaces the button text and listener and hides the
    // delete and note controls that friend mode showed.
    private fun setStateNotFriend() {
        tvButton.text = getString(R.string.add_to_contact)
        tvButton.setOnClickListener {
            showLoadingDialog()
            // The request is keyed by mobile number, not by id. The answer comes back in
            // requestFriendSuccess or requestFriendFailed.
            presenter.requestFriendApply(currentUser?.mobile)
        }
        tvDelete.visibility = View.GONE
        tvNote.visibility = View.GONE
    }

    override fun requestFriendSuccess() {
        hideLoadingDialog()
        tvButton.text = getString(R.string.friend_apply_has_send)
        // Nothing in this screen enables the button again, so one request is sent per visit.
        tvButton.isEnabled = false
        showSuccessDialog()
    }

    override fun requestFriendFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun deleteUserSuccess() {
        // Clears the conversation for this id through RYManager before switching to the non-friend
        // controls.
        RYManager.deleteConversation(currentUser?.id)
        setStateNotFriend()
        hideLoadingDialog()
        toast(getString(R.string.delete_success))
    }

    override fun deleteUserFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    // Applies the accepted note to currentUser and rebuilds the header with the same blank-note
    // rule as initViewAndEvent.
    override fun modifyNoteSuccess() {
        hideLoadingDialog()
        dialogNote?.dismiss()
        currentUser?.friendNotes = modifyNote
        tvUserName.text = getNames(currentUser)
        // A note of "   " passes the empty check and is saved. Here it counts as no note: the
        // title falls back to the nickname, the nickname line hides and tvNote reads add_note.
        val hasNote = !StringUtils.isTrimEmpty(modifyNote)
        tvNickName.visibility = if (hasNote) View.VISIBLE else View.GONE
        tvNickName.text = getString(R.string.nick_name) + currentUser?.nickName
        tvNote.text = getString(if (hasNote) R.string.modify_note else R.string.add_note)
    }

    override fun modifyNoteFailed(message: String) {
        hideLoadingDialog()
        dialogNote?.dismiss()
        // The presenter's message is not shown; a fixed failure string is used, and the dialog
        // closes either way.
        toast(getString(R.string.cao_zuo_faild))
    }

    private fun showSuccessDialog() {
        SweetAlertDialog.Builder(this).setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.friend_apply_has_send)).setCancelable(true)
            .setNegativeButton(getString(R.string.done)) { dialog, _ -> dialog.dismiss() }.show()
    }

    private fun showDeleteDialog() {
        SweetAlertDialog.Builder(this).setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.delete_user_hint)).setCancelable(true)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
                // Deletion starts only after confirmation. The result arrives in deleteUserSuccess
                // or deleteUserFailed.
                showLoadingDialog()
                presenter.deleteFriend(currentUser?.id)
            }
            .show()
    }

    // Kept so the presenter callbacks can dismiss the note dialog, because autoDismiss(false)
    // leaves it open after confirm.
    private var dialogNote: MaterialDialog? = null

    private fun showNoteDialog() {
        dialogNote = MaterialDialog.Builder(this)
            .customView(R.layout.dialog_note_modify, true)
            .title(getString(R.string.hint))
            .positiveText(R.string.dialog_btn_confirm)
            .negativeText(R.string.cancel)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onPositive { dialog, _ ->
                val etNote = dialog.findViewById<EditText>(R.id.etNote)
                // Stored before the call so modifyNoteSuccess applies the same text that was sent.
                modifyNote = etNote.text.toString()
                // Only a truly empty string is rejected, and the dialog stays open for another
                // try.
                if (modifyNote.isEmpty()) {
                    toast(getString(R.string.not_null))
                    return@onPositive
                }
                showLoadingDialog()
                presenter.modifyNote(currentUser?.id, modifyNote)
            }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .show()
        // Sets the dialog's heading to the add_note or modify_note label currently on tvNote.
        dialogNote?.findViewById<TextView>(R.id.tvTitle)?.text = tvNote.text
    }

}
