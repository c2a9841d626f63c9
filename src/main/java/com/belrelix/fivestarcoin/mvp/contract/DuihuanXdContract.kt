/*
 * Declares two mirror-named exchange requests that take identical nullable parameters: amount, two
 * wallet ids and a pay password. Each request has its own success callback receiving a
 * DuihuanResult. The View has a single shared failure callback, getPayRechargeFailed, which takes
 * only a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.DuihuanResult

interface DuihuanXdContract {
    interface View : BaseView {
        fun xingDouExchangeCountryMoneySuccess(result: DuihuanResult)
        fun getPayRechargeFailed(message: String)
        fun countryMoneyExchangeXingDouSuccess(result: DuihuanResult)
    }

    interface Presenter : BasePresenter {
        fun countryMoneyExchangeXingDou(
            amount: String?,
            countryWalletId: String?,
            moneyWalletId: String?,
            payPassword: String?
        )
        fun xingDouExchangeCountryMoney(
            amount: String?,
            countryWalletId: String?,
            moneyWalletId: String?,
            payPassword: String?
        )
    }
}
