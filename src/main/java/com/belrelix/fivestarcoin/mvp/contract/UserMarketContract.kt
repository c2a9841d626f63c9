/*
 * Declares an empty presenter and view pair with only the inherited base members.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface UserMarketContract {
    interface Presenter : BasePresenter
    interface View : BaseView
}
