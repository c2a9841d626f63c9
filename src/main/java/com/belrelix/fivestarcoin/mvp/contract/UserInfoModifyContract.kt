/*
 * Declares code sending plus email, phone and nickname changes. The three changes share one
 * modifySuccess and modifyFailed pair, and only modifyPhone requires a non-null code.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface UserInfoModifyContract {
    interface Presenter : BasePresenter {
        fun getValidCode(mobile: String?, area: String?)
        fun modifyEmail(email: String?)
        fun modifyPhone(phone: String?, code: String)
        fun modifyNickname(nickName: String?)
    }

    interface View : BaseView {
        fun getValidCodeSuccess()
        fun getValidCodeFailed(message: String)
        fun modifySuccess()
        fun modifyFailed(message: String)
    }
}
