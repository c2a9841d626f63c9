/*
 * Lets a presenter fetch a StateUser list filtered by mobile, userDataType, gradeId and id, with
 * the list or an error message sent back to the view.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.StateUser

interface AccountPeopleContract {
    interface View : BaseView {
        fun getListSuccess(list: MutableList<StateUser>)
        fun getListFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getList(mobile: String, userDataType: String, gradeId: String, id: String)
    }
}
