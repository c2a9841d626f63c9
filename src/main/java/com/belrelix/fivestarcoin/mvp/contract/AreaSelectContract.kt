/*
 * Loads the selectable areas with no arguments and hands them to the view as a mutable list of
 * Country, or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.Country

interface AreaSelectContract {
    interface View : BaseView {
        fun getAreaSuccess(areas: MutableList<Country>)
        fun getAreaFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun areaList()
    }
}
