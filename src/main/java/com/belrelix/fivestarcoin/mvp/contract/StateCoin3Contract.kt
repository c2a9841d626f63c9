/*
 * Contract with paired request variants: getUserStarCoin and getUserStarCoin1 return StateCoin1
 * and Digiccya, getSystemTotal and getSystemTotal1 return a CountryWallet list and a ManageList,
 * and a transaction detail list is fetched by page and mobile.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.ManageList
import com.belrelix.fivestarcoin.mvp.entity.StateCoin1
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO

interface StateCoin3Contract {

    interface View : BaseView {

        fun getUserStarCoinSuccess(result: StateCoin1)
        fun getUserStarCoin1Success(result: Digiccya)
        /**
         * Both user coin success callbacks sit beside this single failure callback.
         */
        fun getUserStarCoinFailed(message: String)

        fun getSystemTotalSuccess(result: List<CountryWallet>)
        fun getSystemTotal1Success(result: ManageList)
        /**
         * Likewise, the CountryWallet list and ManageList successes have this one failure
         * callback.
         */
        fun getSystemTotalFailed(message: String)

        fun getTransactionDetailListSuccess(result: TransationDetailDTO)
        fun getTransactionDetailListFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        fun getUserStarCoin()
        fun getUserStarCoin1()
        /**
         * Only getSystemTotal takes a countryMoneyId; getSystemTotal1 is paged by page and size
         * alone.
         */
        fun getSystemTotal(page: Int?, size: Int?,countryMoneyId :String?)
        fun getSystemTotal1(page: Int?, size: Int?)
        fun getTransactionDetailList(page: Int?,mobile:String?)

    }
}
