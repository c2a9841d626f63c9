/*
 * Handles a scan result: getScanResult takes money, a password and a userId, and the View's
 * success callback receives a TransferMessageExtra. It also loads UserStarCoin and WalletList
 * data.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessageExtra

interface ScanContract {
    interface View : BaseView {
        fun getScanResultSuccess(result : TransferMessageExtra)
        fun getScanResultFailed(message : String)
        fun getUserStarCoinSuccess(result: UserStarCoin)
        fun getUserStarCoinFailed(message: String)
        fun walletListSuccess(result: WalletList)
        fun walletListFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getScanResult(money: String?, password: String?, userId: String?)
        /**
         * These two methods match MyAccountContract's in name and types, so one class that
         * implements both contracts can satisfy each pair with a single method.
         */
        fun getUserStarCoin()
        fun walletList(page: Int?, size: Int?)
    }
}
