/*
 * Contract for the state coin screen: the Presenter requests the user's StateCoin, a ManageList
 * paged by page and size, and a transaction detail list, and the View has a success and a failure
 * callback for each.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ManageList
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO

interface StateCoinContract {

    interface View : BaseView {

        fun getUserStarCoinSuccess(result: StateCoin)
        fun getUserStarCoinFailed(message: String)

        fun getSystemTotalSuccess(result: ManageList)
        fun getSystemTotalFailed(message: String)

        fun getTransactionDetailListSuccess(result: TransationDetailDTO)
        fun getTransactionDetailListFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        fun getUserStarCoin()
        fun getSystemTotal(page: Int?, size: Int?)
        /**
         * Unlike StateCoin3Contract, this transaction list is filtered by an id and a money type
         * rather than by mobile.
         */
        fun getTransactionDetailList(page: Int?,id:String?,moneyType:String?)

    }
}
