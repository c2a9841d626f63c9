/*
 * Loads UserStarCoin data and a page of WalletList entries; walletList takes a nullable page and
 * size, so handling of null is left to the implementation. Each request has its own success and
 * failure callback.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList

interface MyAccountContract {
    interface Presenter : BasePresenter {
        fun getUserStarCoin()
        fun walletList(page: Int?, size: Int?)
    }

    interface View : BaseView {
        fun getUserStarCoinSuccess(result: UserStarCoin)
        fun getUserStarCoinFailed(message: String)
        fun walletListSuccess(result: WalletList)
        fun walletListFailed(message: String)
    }
}
