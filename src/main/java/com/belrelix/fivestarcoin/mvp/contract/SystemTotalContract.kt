/*
 * Contract for wallet administration: the Presenter declares read requests for system totals,
 * state coin, user star coin and country money info, and write requests that create son wallets,
 * set and rename grading books, update an area rate and add a country supervisor. Each read has a
 * typed success callback on the View, and each write has a success and a failure callback that
 * both carry only a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin

interface SystemTotalContract {

    interface View : BaseView {
        fun getSystemTotalSuccess(result: SystemTotalResult)
        fun getSystemTotalFailed(message: String)

        fun getStateCoinSuccess(result: StateCoin)
        fun getStateCoinFailed(message: String)

        fun getUserStarCoinSuccess(result: UserStarCoin)
        fun getUserStarCoinFailed(message: String)

        fun getCountryMoneyInfoSuccess(result: Digiccya)
        fun getCountryMoneyInfoFailed(message: String)

        fun createCountryLevelSonWalletSuccess(message: String)
        fun createCountryLevelSonWalletFailed(message: String)

        fun createCountrySonWalletFormMangerSuccess(message: String)
        fun createCountrySonWalletFormMangerFailed(message: String)

        fun setGradingBookSuccess(message: String)
        fun setGradingBookFailed(message: String)


        fun updateAreaRateSuccess(message: String)
        fun updateAreaRateFailed(message: String)
        fun addCountrySupervisorSuccess(message: String)
        fun addCountrySupervisorFailed(message: String)
        fun changeGradingBookNameSuccess(message: String)
        fun changeGradingBookNameFailed(message: String)
        fun changeXDGradingBookNameSuccess(message: String)
        fun changeXDGradingBookNameFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getSystemTotal(page: Int?, size: Int?)
        fun getStateCoin()
        fun getUserStarCoin()
        fun getCountryMoneyInfo()

        /**
         * The two son wallet creation requests take the same amount, userId and name parameters,
         * and their View callbacks are declared separately.
         */
        fun createCountryLevelSonWallet(amount: String?, userId: String?, name: String?)

        fun createCountrySonWalletFormManger(amount: String?, userId: String?, name: String?)

        /**
         * setGradingBook adds a countryMoneyId and a fenjiName to the amount and userId.
         */
        fun setGradingBook(countryMoneyId: String?, amount: String?, userId: String?, fenjiName: String?)

        /**
         * The area rate is passed as a nullable string, not as a number.
         */
        fun updateAreaRate(areaRate: String?)
        /**
         * Two add supervisor requests with the same nullable Int id are declared, while the View
         * has one addCountrySupervisor callback pair.
         */
        fun addCountrySupervisor(id: Int?)
        fun addCountrySupervisor1(id: Int?)
        fun changeGradingBookName(id: String?, gradingBookName: String?)
        /**
         * The two rename requests differ in their name parameter, gradingBookName versus
         * sonWalletName, and each has its own callback pair on the View.
         */
        fun changeXDGradingBookName(id: String?, sonWalletName: String?)
    }
}
