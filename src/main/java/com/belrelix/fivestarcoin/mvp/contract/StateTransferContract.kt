/*
 * Contract for a transfer: the Presenter takes target id, amount, target user type, password and
 * remark, all nullable strings, and the View gets a success or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface StateTransferContract {

    interface View : BaseView {
        fun transferSuccess(message: String)
        fun transferFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun transfer(targetId: String?, money: String?, targetUserType: String?, password: String?, remark: String?)
    }
}
