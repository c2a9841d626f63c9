/*
 * Contract combining a paged system total, returning SystemTotalResult, with a transaction detail
 * list, each matched by a success and a failure callback.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO

interface TotalDataContract {

    interface View : BaseView {
        fun getSystemTotalSuccess(result: SystemTotalResult)
        fun getSystemTotalFailed(message: String)

        fun getTransactionDetailListSuccess(result: TransationDetailDTO)
        fun getTransactionDetailListFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        fun getSystemTotal(page: Int?, size: Int?)
        /**
         * This transaction list variant filters by remark, wallet type and money type, all
         * nullable, beside a nullable page.
         */
        fun getTransactionDetailList(page: Int?, remark: String?, walletType: String?, moneyType: String?)
    }
}
