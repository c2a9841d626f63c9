/*
 * Declares the View and Presenter halves of a transfer screen: the Presenter starts two kinds of
 * transfer and loads a wallet list, and the View has one callback for transfer success, one for
 * the DigGjList list and a single failure callback that carries only a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.DigGjList

interface DIGICCYTTransferContract {
    interface View : BaseView {
        fun transferSuccess(message: String)
        fun messageFailed(message: String)
        fun gjListSuccess(message: List<DigGjList>)
    }

    interface Presenter : BasePresenter {
        fun transfer(
            amount: String,
            countryMoneyWalletId: String,
            payPassword: String,
            remark: String,
            targetId: String,
            userMoneyId: String
        )

        /**
         * Every argument is a non-null String, amounts and ids included, and unlike transfer it
         * also takes a user id and a type string.
         */
        fun transfer2FenJi(
            amount: String,
            remark: String,
            countryWalletId: String,
            countryMoneyWalletId: String,
            payPassword: String,
            userId: String,
            userMoneyId: String,
            type: String
        )

        fun userCountryWalletList()

    }
}
