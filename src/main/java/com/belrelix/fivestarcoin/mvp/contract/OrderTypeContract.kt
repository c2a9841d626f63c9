/*
 * Declares empty View and Presenter interfaces that add nothing to BaseView and BasePresenter.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface OrderTypeContract {
    interface View : BaseView {

    }

    interface Presenter : BasePresenter {

    }
}
