/*
 * Declares two paged list requests, one for transaction details returned as TransationDetailDTO
 * and one for a ReplaceList, each with its own success and failed callback on the view.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ReplaceList
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO

interface TransactionDetailTabContract2 {
    interface Presenter : BasePresenter {
        /**
         * Adds gradingWalletId, moneyType and a second nullable integer, type2, next to the
         * required type.
         */
        fun getTransactionList(
            page: Int,
            pageSize: Int,
            type: Int,
            year: String,
            month: String,
            walletType: String?,
            gradingWalletId: String?,
            remark: String?,
            moneyType: String?,
            type2: Int?
        )

        /**
         * Here type is a nullable String rather than an Int, so callers pass it as text.
         */
        fun getReplaceList(
            page: Int,
            pageSize: Int,
            id: String?,
            type: String?,
            nickName: String?,
            gradingWalletId: String?,
            type3: String?
        )
    }

    interface View : BaseView {
        fun getTransactionListSuccess(result: TransationDetailDTO?)
        fun getTransactionListFailed(message: String)
        fun getReplaceListSuccess(result: ReplaceList?)
        fun getReplaceListFailed(message: String)
    }
}
