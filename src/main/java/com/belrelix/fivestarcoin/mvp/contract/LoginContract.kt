/*
 * Handles mobile-number login and verification-code requests, both taking an area string. Each has
 * a success callback with no data and a failure callback with a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface LoginContract {
    interface View : BaseView {
        fun loginSuccess()
        fun loginFailed(message: String)
        fun getValidCodeSuccess()
        fun getValidCodeFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun userLogin(mobile: String, password: String, area: String)
        fun getValidCode(mobile: String, area: String)
    }
}
