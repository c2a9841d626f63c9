/*
 * Loads a list of StateUser entries for a non-null mobile string; the View receives the list or a
 * failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.StateUser

interface RechargeResultContract {
    interface View : BaseView {
        fun getListSuccess(list : List<StateUser>)
        fun getListFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun getList(mobile : String)
    }
}
