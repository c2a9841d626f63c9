/*
 * Handles friend requests: fetching a list of IMFriend entries, updating a friend count, and
 * answering an application with a nullable status and id.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.IMFriend

interface NewFriendContract {
    interface View : BaseView {
        fun updateFriendCountSuccess()
        fun updateFriendCountFailed(message : String)

        fun getFriendRequestListSuccess(result : List<IMFriend>)
        fun getFriendRequestListFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getFriendRequestList()
        fun updateFriendCount()
        /**
         * agreeFriendApply has no View callback of its own in this contract.
         */
        fun agreeFriendApply(status : Int? , id : String?)
    }
}
