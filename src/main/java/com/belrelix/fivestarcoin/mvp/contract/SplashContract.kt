/*
 * Contract for startup: userInit takes no arguments, and the View gets initSuccess or initFailed
 * with a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface SplashContract {

    interface View : BaseView {

        fun initSuccess()
        fun initFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        fun userInit()
    }
}
