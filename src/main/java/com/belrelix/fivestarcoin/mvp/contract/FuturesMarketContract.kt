/*
 * Loads a page of futures market data: getFuturesMarket takes nullable page and limit values, and
 * the View receives a FuturesMarketResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.FuturesMarketResult

interface FuturesMarketContract {
    interface View : BaseView {
        fun getFuturesMarketSuccess(result: FuturesMarketResult)
        fun getFuturesMarketFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getFuturesMarket(page: Int?, limit: Int?)
    }
}
