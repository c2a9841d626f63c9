/*
 * Submits feedback with a numeric type, optional content text and a boolean isSolidToken flag, and
 * reports back to the View only success or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface FeedbackContract {
    interface View : BaseView {
        fun feedBackSuccess()
        fun feedBackFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun feedBack(isSolidToken: Boolean, type: Int, content: String?)
    }
}
