/*
 * Contract for logging out: getExitLogin takes no arguments, and the View gets a bare success
 * callback or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface SettingContract {

    interface View : BaseView {

        fun getExitLoginSuccess()
        fun getExitLoginFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getExitLogin()
    }
}
