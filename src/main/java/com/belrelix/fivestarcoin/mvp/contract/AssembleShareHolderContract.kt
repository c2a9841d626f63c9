/*
 * Both nested interfaces are empty, adding nothing beyond BaseView and BasePresenter.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface AssembleShareHolderContract {
    interface View : BaseView {

    }

    interface Presenter : BasePresenter {

    }
}
