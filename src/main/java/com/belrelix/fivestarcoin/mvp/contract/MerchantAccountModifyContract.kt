/*
 * Changes a merchant login password or phone number using a verification code, and requests that
 * code. The View has one modifySuccess/modifyFailed pair for both modify calls, while getValidCode
 * has its own pair.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface MerchantAccountModifyContract {
    interface View : BaseView {
        fun modifySuccess()
        fun modifyFailed(message: String)
        fun getValidCodeSuccess()
        fun getValidCodeFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun modifyLoginPassword(
            mobile: String,
            code: String,
            password: String
        )

        fun modifyPhone(
            oldPhone: String,
            phone: String,
            code: String
        )

        /**
         * Only type is nullable; phone and area must be given.
         */
        fun getValidCode(phone: String, type: String?, area: String)
    }
}
