/*
 * Declares one paged, filtered transaction-list request; the view receives either a nullable
 * TransactionResult or an error message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.TransactionResult

interface TransactionDetailTabContract {
    interface Presenter : BasePresenter {
        /**
         * Page, page size, type, year and month are required, while walletType and remark may be
         * null.
         */
        fun getTransactionList(
            page: Int,
            pageSize: Int,
            type: Int,
            year: String,
            month: String,
            walletType: String?,
            remark: String?
        )
    }

    interface View : BaseView {
        fun getTransactionListSuccess(result: TransactionResult?)
        fun getTransactionListFailed(message: String)
    }
}
