/*
 * Loads one market item by id and buys a quantity of it with a password. buyMarketSuccess carries
 * no data, only the signal that the purchase call succeeded.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.MarketDetail

interface FuturesMarketDetailContract {
    interface View : BaseView {
        fun getMarketDetailSuccess(result: MarketDetail)
        fun getMarketDetailFailed(message: String)
        fun buyMarketSuccess()
        fun buyMarketFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getMarketDetail(id: Int?)
        fun buyMarket(id: Int?, num: Int?, password: String?)
    }
}
