/*
 * Pairs a user search request with its result callbacks: the Presenter takes a nullable mobile
 * string, and the View receives either a list of IMFriend entries or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.IMFriend

interface SearchUserResultContract {

    interface View : BaseView {

        fun searchUserSuccess(searchUserResult: List<IMFriend>)
        fun searchUserFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun searchUser(userMobile :String?)
    }
}
