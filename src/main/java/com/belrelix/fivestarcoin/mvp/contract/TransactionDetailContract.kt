/*
 * Declares an empty presenter and view pair whose members all come from BasePresenter and
 * BaseView.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface TransactionDetailContract {
    interface Presenter : BasePresenter
    interface View : BaseView
}
