/*
 * Contract for a system register list paged by nullable page and size, answered with a
 * SystemRegisterResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.SystemRegisterResult

interface SystemRegisterContract {

    interface View : BaseView {
        fun getSystemRegisterSuccess(result: SystemRegisterResult)
        fun getSystemRegisterFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        fun getSystemRegister(page: Int?, size: Int?)
    }
}
