/*
 * Declares an avatar upload from an image path; the success callback carries no data, and the
 * failed callback carries a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface UserInfoContract {
    interface Presenter : BasePresenter {
        fun uploadAvatar(imgPath: String?)
    }

    interface View : BaseView {
        fun uploadAvatarSuccess()
        fun uploadAvatarFailed(message: String)
    }
}
