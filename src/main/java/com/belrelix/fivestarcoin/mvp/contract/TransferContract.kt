/*
 * Declares loading a Country list and sending a transfer, each answered by a matching success or
 * failed view callback. A successful transfer returns a message string rather than a result
 * object.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.Country

interface TransferContract {
    interface Presenter : BasePresenter {
        fun getCountryList()
        fun transfer(targetId: String?, money: String?, password: String?, remark: String?,targetUserType: String?)
    }

    interface View : BaseView {
        fun getCountryListSuccess(result: List<Country>)
        fun getCountryListFailed(message: String)
        fun transferSuccess(message: String)
        fun transferFailed(message: String)
    }
}
