/*
 * Declares a verification-code request and five account changes: password reset, phone change,
 * login or deal password change, and forgotten password. Every change reports through the one
 * shared modifySuccess and modifyFailed pair, so the callback alone does not say which change
 * finished.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface UserAccountModifyContract {
    interface Presenter : BasePresenter {
        fun getValidCode(phone: String?, type: String?, area: String?)
        fun resetPassword(password: String?)
        fun modifyPhone(oldPhone: String?, phone: String?, code: String?)
        fun modifyLoginPassword(mobile: String?, code: String?, password: String?)
        fun modifyDealPassword(mobile: String?, code: String?, password: String?)
        fun forgetPassword(phone: String?, code: String?, password: String?)
    }

    interface View : BaseView {
        fun getValidCodeSuccess()
        fun getValidCodeFailed(message: String)
        fun modifySuccess()
        fun modifyFailed(message: String)
    }
}
