/*
 * Both nested interfaces are empty, so this contract only names the web view screen's view and
 * presenter types.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface CommonWebViewContract {
    interface View : BaseView {

    }

    interface Presenter : BasePresenter {

    }
}
