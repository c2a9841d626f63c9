/*
 * Declares a paged market query by integer type and limit, returning a nullable
 * FuturesMarketResult on success or a message on failure.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.FuturesMarketResult

interface UserMarketTypeContract {
    interface Presenter : BasePresenter {
        fun getUserMarket(type: Int?, page: Int?, limit: Int?)
    }

    interface View : BaseView {
        fun getUserMarketSuccess(result: FuturesMarketResult?)
        fun getUserMarketFailed(message: String)
    }
}
