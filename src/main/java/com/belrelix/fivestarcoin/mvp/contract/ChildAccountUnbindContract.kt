/*
 * Unbinding takes two steps: request a validation code for a mobile and area, then call
 * unBindAccount with the token, the mobile and the received captcha.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface ChildAccountUnbindContract {
    interface View : BaseView {
        fun getValidCodeSuccess()
        fun getValidCodeFailed(message: String)
        fun unBindAccountSuccess(message: String)
        fun unBindAccountFailed(message: String)
    }

    interface Presenter : BasePresenter {

        fun getValidCode(mobile: String,area: String)
        fun unBindAccount(token: String ,mobile: String, captcha: String)
    }
}
