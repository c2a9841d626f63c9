/*
 * Contract for publishing a country money amount: the Presenter takes the amount and a money type
 * id as nullable strings, and the View gets a success or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface SendDigContract {

    interface View : BaseView {
        fun publishCountryMoneySuccess(message :String)
        fun publishCountryMoneyFailed(message :String)

    }

    interface Presenter : BasePresenter  {
        fun publishCountryMoney(countryMoney :String?,moneyTypeId :String?)
    }
}
