/*
 * Declares a paged request with nullable page and size, answered on the view by either a nullable
 * TotalRate or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.TotalRate

interface TotalRateContract {
    interface Presenter : BasePresenter {
        fun getSystemTotal(page: Int?, size: Int?)
    }

    interface View : BaseView {
        fun getSystemTotalSuccess(result: TotalRate?)
        fun getSystemTotalFailed(message: String)
    }
}
