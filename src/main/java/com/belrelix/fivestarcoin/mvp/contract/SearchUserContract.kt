/*
 * Declares empty View and Presenter interfaces that add no members to BaseView and BasePresenter.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface SearchUserContract {

    interface View : BaseView {

    }

    interface Presenter : BasePresenter  {
    }
}
