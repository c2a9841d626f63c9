/*
 * Acts on phone contacts: it checks contact status for a number, sends an invite message with an
 * area, and requests a friend by mobile number, each with success and failure callbacks.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ContactStatusItem

interface PhoneContactContract {
    interface View : BaseView {
        fun checkPhoneContactSuccess(result : List<ContactStatusItem>)
        fun checkPhoneContactFailed(message : String)

        /**
         * On success the View gets a phone number string rather than a result object.
         */
        fun sendInviteMessageSuccess(phoneNum : String)
        fun sendInviteMessageFailed(message : String)

        fun requestFriendSuccess()
        fun requestFriendFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun checkPhoneContactStatus(phoneNum : String?)
        fun sendInviteMessage(phoneNum : String,area : String?)
        fun requestFriendApply(userMobile : String?)
    }
}
