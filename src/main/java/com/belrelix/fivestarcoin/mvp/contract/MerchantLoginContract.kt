/*
 * Logs a merchant in by mobile and password, with no area argument, reporting success without data
 * or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface MerchantLoginContract {
    interface View : BaseView {
        fun loginSuccess()
        fun loginFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun userLogin(mobile: String, password: String)
    }
}
