/*
 * Declares two independent requests, one for a UserStarCoin and one for a paged WalletList. Each
 * has its own pair of view callbacks, and each success result may be null.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList

interface UserStarCoinContract {
    interface Presenter : BasePresenter {
        fun getUserStarCoin()
        fun walletList(page: Int?, size: Int?)
    }

    interface View : BaseView {
        fun getUserStarCoinSuccess(result: UserStarCoin?)
        fun getUserStarCoinFailed(message: String)
        fun walletListSuccess(result: WalletList?)
        fun walletListFailed(message: String)
    }
}
