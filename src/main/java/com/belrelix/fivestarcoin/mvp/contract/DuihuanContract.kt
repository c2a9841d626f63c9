/*
 * Pairs two Presenter requests with View callbacks of matching names: getSystemTotal with a
 * List<ExchangeCountry> result and getUserStarCoin with a SystemTotalResult, each also having a
 * failure callback that carries a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ExchangeCountry
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult

interface DuihuanContract {
    interface View : BaseView {
        fun getSystemTotalSuccess(result: List<ExchangeCountry>)
        fun getSystemTotalFailed(message: String)
        fun getUserStarCoinSuccess(result: SystemTotalResult)
        fun getUserStarCoinFailed(message: String)

    }

    interface Presenter : BasePresenter {
        /**
         * All four paging and filter values are nullable, so a caller may leave them unset.
         */
        fun getSystemTotal(
            page: Int?,
            size: Int?,
            nationalCredit: Int?,
            areaName: String?
        )
        fun getUserStarCoin()

    }
}
