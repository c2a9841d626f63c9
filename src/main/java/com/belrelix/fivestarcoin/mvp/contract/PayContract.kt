/*
 * Pays against a qrToken with a gjbAmount and a deal password, all of them nullable; the View gets
 * paySuccess or payFailed.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface PayContract {
    interface View : BaseView {
        fun paySuccess()
        fun payFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun pay(qrToken: String?, gjbAmount: String?, dealPassword: String?)
    }
}
