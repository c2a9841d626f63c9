/*
 * Declares the about-us screen's MVP pairing: getAboutUs is answered by an AboutUs result or a
 * failure message on the view.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AboutUs

interface AboutUsContract {
    interface View : BaseView {
        fun getAboutUsSuccess(result: AboutUs)
        fun getAboutUsFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getAboutUs()
    }
}
