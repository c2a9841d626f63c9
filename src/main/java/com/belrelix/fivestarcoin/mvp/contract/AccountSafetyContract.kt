/*
 * Covers logging out: getExitLogin is answered by a success callback with no payload or a failure
 * callback with a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface AccountSafetyContract {
    interface View : BaseView {

        fun getExitLoginSuccess()
        fun getExitLoginFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getExitLogin()
    }
}
