/*
 * Pairs two account queries, each keyed by a string type, with view callbacks. Both have a success
 * callback taking a mutable list of AccountInfo and a failure callback taking a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AccountInfo

interface AccountContract {
    interface View : BaseView {
        fun getTotalAccountWalletInfoSuccess(result: MutableList<AccountInfo>)
        fun getTotalAccountWalletInfoFailed(message: String)
        fun getTotalAccountTransactionDetailSuccess(result: MutableList<AccountInfo>)
        fun getTotalAccountTransactionDetailFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getTotalAccountWalletInfo(type: String)
        fun getTotalAccountTransactionDetail(type: String)
    }
}
