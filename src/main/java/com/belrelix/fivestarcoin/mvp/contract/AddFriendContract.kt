/*
 * Groups three friend actions: sending a request by mobile number, editing a friend's note and
 * deleting a friend. Each has its own payload-free success callback and a failure callback with a
 * message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface AddFriendContract {
    interface View : BaseView {
        fun requestFriendSuccess()
        fun requestFriendFailed(message: String)
        fun modifyNoteSuccess()
        fun modifyNoteFailed(message: String)
        fun deleteUserSuccess()
        fun deleteUserFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun requestFriendApply(userMobile: String?)
        fun modifyNote(friendId: String?, friendNotes: String?)
        fun deleteFriend(targetId: String?)
    }
}
