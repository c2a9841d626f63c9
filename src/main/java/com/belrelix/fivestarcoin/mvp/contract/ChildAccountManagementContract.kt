/*
 * Lists child accounts, logs into one with a token and password, and disables one by token. Only
 * listing and login declare view callbacks; disabling has none here.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountItem

interface ChildAccountManagementContract {
    interface View : BaseView {

        fun getChildAccountSuccess(result: MutableList<ChildAccountItem>)
        fun getChildAccountFailed(message: String)
        fun childAccountLoginSuccess()
        fun childAccountLoginFailed(message: String)
    }

    interface Presenter : BasePresenter {

        fun getChildAccount()
        fun childAccountLogin(token: String,password: String)
        fun disableAccount(token: String)
    }
}
