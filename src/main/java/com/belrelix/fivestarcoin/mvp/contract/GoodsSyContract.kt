/*
 * Both View and Presenter are empty, inheriting only BaseView and BasePresenter.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface GoodsSyContract {
    interface View : BaseView {
    }

    interface Presenter : BasePresenter {
    }
}
