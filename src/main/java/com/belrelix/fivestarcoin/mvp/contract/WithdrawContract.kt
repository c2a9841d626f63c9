/*
 * Declares one withdrawal request taking bank id, amount and password as nullable strings. Success
 * carries no data, and failure carries a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface WithdrawContract {
    interface Presenter : BasePresenter {
        fun withdraw(bankId: String?, money: String?, password: String?)
    }

    interface View : BaseView {
        fun withdrawSuccess()
        fun withdrawFailed(message: String)
    }
}
