/*
 * Requests the after-sale service list with no parameters. The view receives the whole result as
 * one OrderTypeResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.OrderTypeResult

interface AfterSaleListContract {
    interface View : BaseView {
        fun getAfterSaleServiceSuccess(result: OrderTypeResult)
        fun getAfterSaleServiceFailed(message: String)
    }

    interface Presenter : BasePresenter {

        fun getAfterSaleServiceList()
    }
}
