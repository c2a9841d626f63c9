/*
 * Asks for the friend count with no arguments. The view receives it as a nullable Int, so it must
 * handle a missing count.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface ConversationContract {
    interface View : BaseView {
        fun getFriendCountSuccess(count: Int?)
        fun getFriendCountFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getFriendCount()
    }
}
